/*
 * Ties a scatter plot over ChangablePopGenAxisType axes to the POP_GEN scatter plot variables for
 * enabling, axis type, log scale, minimum and maximum, and passes plotIndex through to the
 * superclass.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class PopGenScatterPlot extends ScatterPlot<ChangablePopGenAxisType>
{
	protected PopGenScatterPlot(InputElement parent, int plotIndex)
	{
		super(parent,
				Vars.POP_GEN_SCATTER_PLOT_ENABLED,
				Vars.POP_GEN_SCATTER_PLOT_AXIS_TYPE,
				Vars.POP_GEN_SCATTER_PLOT_AXIS_LOGSCALE,
				Vars.POP_GEN_SCATTER_PLOT_AXIS_MIN,
				Vars.POP_GEN_SCATTER_PLOT_AXIS_MAX,
				plotIndex);
	}

}
