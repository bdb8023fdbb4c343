/*
 * A named plot category that holds one OutputPlotSet. The setter reads the old set before
 * assigning the new one, so the change event carries both.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class PopAnaOutputPlotCategory extends OutputPlotCategory {
	
	public static final String PROP_PLOT_SET = "plotSet";

	private OutputPlotSet plotSet;
	
	public PopAnaOutputPlotCategory() {
	}

	public PopAnaOutputPlotCategory(String name, OutputPlotSet plotSet) {
		super(name);
		this.plotSet = plotSet;
	}

	public OutputPlotSet getPlotSet() {
		return plotSet;
	}

	public void setPlotSet(OutputPlotSet plotSet) {
		pcs.firePropertyChange(PROP_PLOT_SET, this.plotSet, this.plotSet = plotSet);
	}
	
}
