/*
 * Groups up to three plots of one quantity: differential, cumulative and reverse cumulative. Each
 * slot is null until it is set, and the one-argument constructor fills only the differential slot.
 * Each setter fires a change event carrying the old and the new plot.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class OutputPlotSet extends ModelElement {

	public static final String PROP_DIFFERENTIAL_PLOT = "differentialPlot";

	public static final String PROP_CUMULATIVE_PLOT = "cumulativePlot";

	public static final String PROP_REVERSE_CUMULATIVE_PLOT = "reverseCumulativePlot";

	private OutputPlot differentialPlot = null;

	private OutputPlot cumulativePlot = null;

	private OutputPlot reverseCumulativePlot = null;

	public OutputPlotSet() {
	}

	public OutputPlotSet(OutputPlot differentialPlot) {
		this.differentialPlot = differentialPlot;
	}

	public OutputPlot getDifferentialPlot() {
		return differentialPlot;
	}

	public void setDifferentialPlot(OutputPlot value) {
		// The old plot is read before the inline assignment replaces it, so listeners receive both
		// values.
		pcs.firePropertyChange(PROP_DIFFERENTIAL_PLOT, differentialPlot, differentialPlot = value);
	}

	public OutputPlot getCumulativePlot() {
		return cumulativePlot;
	}

	public void setCumulativePlot(OutputPlot value) {
		pcs.firePropertyChange(PROP_CUMULATIVE_PLOT, cumulativePlot, cumulativePlot = value);
	}

	public OutputPlot getReverseCumulativePlot() {
		return reverseCumulativePlot;
	}

	public void setReverseCumulativePlot(OutputPlot value) {
		pcs.firePropertyChange(PROP_REVERSE_CUMULATIVE_PLOT, reverseCumulativePlot, reverseCumulativePlot = value);
	}

	@Override
	public String toString() {
		// Prints the simple class name and the hash code in hex, e.g. OutputPlotSet@1b6d3586, and
		// nothing about the plots it holds.
		return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
	}

}
