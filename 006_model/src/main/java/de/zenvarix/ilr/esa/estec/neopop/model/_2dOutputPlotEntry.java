/*
 * Holds a cumulative and a reverse cumulative output plot, each with a property-name constant;
 * only the cumulative plot has a getter.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class _2dOutputPlotEntry {
	private OutputPlot cumulativePlot;
	public static final String PROP_CUMULATIVE_PLOT = "cumulativePlot";
	private OutputPlot reverseCumulativePlot;
	public static final String PROP_REVERSE_CUMULATIVE_PLOT = "reverseCumulativePlot";

	public OutputPlot getCumulativePlot() {
		return cumulativePlot;
	}
}
