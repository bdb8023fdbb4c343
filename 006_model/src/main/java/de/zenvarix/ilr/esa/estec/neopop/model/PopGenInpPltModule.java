/*
 * Holds the POPGEN plot settings: three lists of plots (2D, 3D and scatter) and two Boolean
 * switches backed by VarUsage. Each list is managed by an InputPlotListContainer that builds new
 * entries through an InputElementCreator. The public methods only forward to these objects: get
 * returns a list, add returns the newly created plot, and remove hands the given plot back to its
 * container.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.List;

public class PopGenInpPltModule extends InputElement
{
	public static final String PROP_2D_PLOTS = "2dPlots";
	public static final String PROP_3D_PLOTS = "3dPlots";
	public static final String PROP_SCATTER_PLOTS = "scatterPlots";
	public static final String PROP_DRAW_SOLAR_SYSTEM_PLOT_AXES = "drawSolarSystemPlotAxes";
	public static final String PROP_PLOT_SOURCES_IN_2D_PLOTS = "plotSourcesIn2DPlots";
	
	/**
	 * Passed as the same size argument to all three plot list containers, so the 2D, 3D and
	 * scatter lists share this value.
	 */
	public static final int NUMBER_OF_PLOTS = 15;
	
	private InputPlotListContainer<PopGen2DPlot> _2dPlots;
	private InputPlotListContainer<PopGen3DPlot> _3dPlots;
	private InputPlotListContainer<PopGenScatterPlot> scatterPlots;
	
	private VarUsage<Boolean> drawSolarSystemPlotAxes;
	private VarUsage<Boolean> plotSourcesIn2DPlots;
	
	protected PopGenInpPltModule(Input parent)
	{
		super(GUIInterfacePart.POPGEN, parent);
		
		// Inside the anonymous creators below, this would mean the creator itself, so the module
		// is held in a local variable and captured as the parent of each new plot.
		PopGenInpPltModule module = this;
		_2dPlots = new InputPlotListContainer<PopGen2DPlot>(this, NUMBER_OF_PLOTS, new InputElementCreator<PopGen2DPlot>()
		{
			// The container supplies additionalIndex, and it becomes the plot index given to the
			// new plot's constructor.
			@Override
			public PopGen2DPlot create(int additionalIndex)
			{
				return new PopGen2DPlot(module, additionalIndex);
			}
		}, PROP_2D_PLOTS);
		
		_3dPlots = new InputPlotListContainer<PopGen3DPlot>(this, NUMBER_OF_PLOTS, new InputElementCreator<PopGen3DPlot>()
		{
			@Override
			public PopGen3DPlot create(int additionalIndex)
			{
				return new PopGen3DPlot(module, additionalIndex);
			}
		}, PROP_3D_PLOTS);
		
		scatterPlots = new InputPlotListContainer<PopGenScatterPlot>(this, NUMBER_OF_PLOTS, new InputElementCreator<PopGenScatterPlot>()
		{
			@Override
			public PopGenScatterPlot create(int additionalIndex)
			{
				return new PopGenScatterPlot(module, additionalIndex);
			}
		}, PROP_SCATTER_PLOTS);
		
		// Unlike the filter switches, these two VarUsage objects take no position number.
		drawSolarSystemPlotAxes = new VarUsage<Boolean>(this, Vars.POPGEN_SW_PLT_DRAW_SOLAR_SYSTEM_PLOT_AXES, PROP_DRAW_SOLAR_SYSTEM_PLOT_AXES);
		plotSourcesIn2DPlots = new VarUsage<Boolean>(this, Vars.POPGEN_SW_PLT_SRC_SWITCH, PROP_PLOT_SOURCES_IN_2D_PLOTS);
	}

	public List<PopGen2DPlot> get2dPlots() {return _2dPlots.get();}
	public PopGen2DPlot add2dPlot() {return _2dPlots.add();}
	public void remove2dPlot(PopGen2DPlot value) {_2dPlots.remove(value);}
	
	public List<PopGen3DPlot> get3dPlots() {return _3dPlots.get();}
	public PopGen3DPlot add3dPlot() {return _3dPlots.add();}
	public void remove3dPlot(PopGen3DPlot value) {_3dPlots.remove(value);}
	
	public List<PopGenScatterPlot> getScatterPlots() {return scatterPlots.get();}
	public PopGenScatterPlot addScatterPlot() {return scatterPlots.add();}
	public void removeScatterPlot(PopGenScatterPlot value) { scatterPlots.remove(value);}
	
	public Boolean getDrawSolarSystemPlotAxes() {return drawSolarSystemPlotAxes.get();}
	public void setDrawSolarSystemPlotAxes(Boolean drawSolarSystemPlotAxes) {this.drawSolarSystemPlotAxes.set(drawSolarSystemPlotAxes);}
	public boolean checkDrawSolarSystemPlotAxes(Boolean drawSolarSystemPlotAxes) {return this.drawSolarSystemPlotAxes.check(drawSolarSystemPlotAxes);}

	public Boolean getPlotSourcesIn2DPlots() {return plotSourcesIn2DPlots.get();}
	public void setPlotSourcesIn2DPlots(Boolean plotSourcesIn2DPlots) {this.plotSourcesIn2DPlots.set(plotSourcesIn2DPlots);}
	public boolean checkPlotSourcesIn2DPlots(Boolean plotSourcesIn2DPlots) {return this.plotSourcesIn2DPlots.check(plotSourcesIn2DPlots);}
	
}
