/*
 * 2D plot over ChangableObsSimAxisType whose enabled flag and axis settings are bound to the
 * OBS_SIM_2D_PLOT Vars constants, passing plotIndex to _2DPlot.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class ObsSim2DPlot extends _2DPlot<ChangableObsSimAxisType>{

	protected  ObsSim2DPlot(InputElement parent, int plotIndex) {
		super(parent, Vars.OBS_SIM_2D_PLOT_ENABLED, Vars.OBS_SIM_2D_PLOT_AXIS_TYPE, Vars.OBS_SIM_2D_PLOT_AXIS_LOGSCALE, Vars.OBS_SIM_2D_PLOT_AXIS_MIN, Vars.OBS_SIM_2D_PLOT_AXIS_MAX, Vars.OBS_SIM_2D_PLOT_AXIS_CLASS_DEFINITION_BY_CLASS_WIDTH, Vars.OBS_SIM_2D_PLOT_AXIS_CLASS_DEFINITION, plotIndex);
	}
}
