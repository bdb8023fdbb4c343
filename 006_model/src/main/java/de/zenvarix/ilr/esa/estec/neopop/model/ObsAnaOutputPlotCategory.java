/*
 * Plot category mapping each output subject to one plot set in a HashMap. addPlotSet replaces an
 * earlier set for the same subject, and getPlotSet returns null for unknown subjects.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.HashMap;
import java.util.Map;

public class ObsAnaOutputPlotCategory extends OutputPlotCategory {
	
	public static final String PROP_PLOT_SETS = "plotSets";
	private Map<OutputSubject, OutputPlotSet> plotSets = new HashMap<OutputSubject, OutputPlotSet>();
	
	public ObsAnaOutputPlotCategory(){}
	
	public ObsAnaOutputPlotCategory(String name) {
		super(name);
	}
	
	public OutputPlotSet getPlotSet(OutputSubject subject) {
		return plotSets.get(subject);
	}
	
	public void addPlotSet(OutputSubject subject, OutputPlotSet plotSet) {
		plotSets.put(subject, plotSet);
	}
	
	public Map<OutputSubject, OutputPlotSet> getPlotSets() {
		// Live map; changes through it bypass addPlotSet.
		return plotSets;
	}

}
