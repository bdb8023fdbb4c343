/*
 * Groups the plot settings for the observation simulation: three lists of plots (2D, 3D and
 * scatter), one PlotLineDefs element, and a boolean switch for drawing solar-system plot axes
 * bound to Vars.OBSSIM_SW_PLT_DRAW_SOLAR_SYSTEM_PLOT_AXES. Each plot list is an
 * InputPlotListContainer whose creator builds the plot with this module as parent and the given
 * index. Unlike the sensor modules, these containers receive only a property name and no count
 * variable. The getters, adders and removers forward to the matching container, and the axes flag
 * goes through VarUsage get, set and check.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.List;

/**
 * Model/Input/Observation Simulation/Raw/Plots
 */
public class ObsSimRawPltModule extends InputElement {
    public static final String PROP_2D_PLOTS = "2dPlots";
    public static final String PROP_3D_PLOTS = "3dPlots";
    public static final String PROP_SCATTER_PLOTS = "scatterPlots";
    public static final String PROP_PLOT_LINE_DEFS = "plotLineDefs";

    public static final String PROP_DRAW_SOLAR_SYSTEM_PLOT_AXES = "drawSolarSystemPlotAxes";

    /**
     * Passed to each of the three plot containers separately, so the limit applies per kind: up to
     * 15 2D, 15 3D and 15 scatter plots.
     */
    public static final int MAX_PLOTS = 15;

    /**
     * Leading underscore because a Java identifier cannot start with a digit.
     */
    private InputPlotListContainer<ObsSim2DPlot> _2dPlots;
    private InputPlotListContainer<ObsSim3DPlot> _3dPlots;
    private InputPlotListContainer<ObsSimScatterPlot> scatterPlots;
    private InputElementContainer<PlotLineDefs> plotLineDefs;

    private VarUsage<Boolean> drawSolarSystemPlotAxes;

    protected ObsSimRawPltModule(Input parent) {
        super(GUIInterfacePart.OBSSIM, parent);
        _2dPlots = new InputPlotListContainer<ObsSim2DPlot>(this, MAX_PLOTS, new InputElementCreator<ObsSim2DPlot>() {

            @Override
            public ObsSim2DPlot create(int additionalIndex) {
                return new ObsSim2DPlot(ObsSimRawPltModule.this, additionalIndex);
            }
        }, PROP_2D_PLOTS);
        _3dPlots = new InputPlotListContainer<ObsSim3DPlot>(this, MAX_PLOTS, new InputElementCreator<ObsSim3DPlot>() {

            @Override
            public ObsSim3DPlot create(int additionalIndex) {
                return new ObsSim3DPlot(ObsSimRawPltModule.this, additionalIndex);
            }
        }, PROP_3D_PLOTS);
        scatterPlots = new InputPlotListContainer<ObsSimScatterPlot>(this, MAX_PLOTS, new InputElementCreator<ObsSimScatterPlot>() {

            @Override
            public ObsSimScatterPlot create(int additionalIndex) {
                return new ObsSimScatterPlot(ObsSimRawPltModule.this, additionalIndex);
            }
        }, PROP_SCATTER_PLOTS);
        // Built once here with this module as parent and wrapped in a container under
        // PROP_PLOT_LINE_DEFS; getPlotLineDefs reads it back through getElement.
        plotLineDefs = new InputElementContainer<PlotLineDefs>(this, PROP_PLOT_LINE_DEFS, new PlotLineDefs(this));

        drawSolarSystemPlotAxes = new VarUsage<Boolean>(this, Vars.OBSSIM_SW_PLT_DRAW_SOLAR_SYSTEM_PLOT_AXES, PROP_DRAW_SOLAR_SYSTEM_PLOT_AXES);
    }

    public List<ObsSim2DPlot> get2dPlots() {
        return _2dPlots.get();
    }

    public ObsSim2DPlot add2dPlot() {
        return _2dPlots.add();
    }

    public void remove2dPlot(ObsSim2DPlot value) {
        _2dPlots.remove(value);
    }

    public List<ObsSim3DPlot> get3dPlots() {
        return _3dPlots.get();
    }

    public ObsSim3DPlot add3dPlot() {
        return _3dPlots.add();
    }

    public void remove3dPlot(ObsSim3DPlot value) {
        _3dPlots.remove(value);
    }

    public List<ObsSimScatterPlot> getScatterPlots() {
        return scatterPlots.get();
    }

    public ObsSimScatterPlot addScatterPlot() {
        return scatterPlots.add();
    }

    public void removeScatterPlot(ObsSimScatterPlot value) {
        scatterPlots.remove(value);
    }

    public PlotLineDefs getPlotLineDefs() {
        return plotLineDefs.getElement();
    }

    public Boolean getDrawSolarSystemPlotAxes() {
        return drawSolarSystemPlotAxes.get();
    }

    public void setDrawSolarSystemPlotAxes(Boolean drawSolarSystemPlotAxes) {
        this.drawSolarSystemPlotAxes.set(drawSolarSystemPlotAxes);
    }

    /**
     * Lets callers test a candidate value through VarUsage.check as a call separate from set.
     */
    public boolean checkDrawSolarSystemPlotAxes(Boolean drawSolarSystemPlotAxes) {
        return this.drawSolarSystemPlotAxes.check(drawSolarSystemPlotAxes);
    }
}
