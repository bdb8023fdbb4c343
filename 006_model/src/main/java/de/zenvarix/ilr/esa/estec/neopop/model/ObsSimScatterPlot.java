/*
 * Defines the observation-simulation scatter plot by handing ScatterPlot the OBS_SIM_SCATTER_PLOT
 * Vars for the enabled flag, axis type, log scale, minimum and maximum, plus the plot index.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Model/Input/Observation Simulation/Raw/Plot/Scatter Plot
 */
public class ObsSimScatterPlot extends ScatterPlot<ChangableObsSimAxisType> {

    protected ObsSimScatterPlot(InputElement parent, int plotIndex) {
        super(parent, Vars.OBS_SIM_SCATTER_PLOT_ENABLED, Vars.OBS_SIM_SCATTER_PLOT_AXIS_TYPE, Vars.OBS_SIM_SCATTER_PLOT_AXIS_LOGSCALE,
                Vars.OBS_SIM_SCATTER_PLOT_AXIS_MIN, Vars.OBS_SIM_SCATTER_PLOT_AXIS_MAX, plotIndex);
    }
}
