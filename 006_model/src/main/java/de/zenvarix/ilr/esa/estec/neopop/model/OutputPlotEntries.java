/*
 * Holds one output entry of each plot kind: a 2D entry of type _2dOutputPlotEntry, plus a 3D entry
 * and a scatter entry, both of type OutputPlotSet. Each setter reports the change under its own
 * PROP_ constant.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class OutputPlotEntries extends ModelElement {

	public static final String PROP_2D_PLOT_ENTRY = "2dPlotEntry";

	public static final String PROP_3D_PLOT_ENTRY = "3dPlotEntry";

	public static final String PROP_SCATTER_PLOT_ENTRY = "scatterPlotEntry";

	private _2dOutputPlotEntry _2dPlotEntry;

	private OutputPlotSet _3dPlotEntry;

	private OutputPlotSet scatterPlotEntry;

	public _2dOutputPlotEntry get2dPlotEntry() {
		return _2dPlotEntry;
	}

	public void set2dPlotEntry(_2dOutputPlotEntry value) {
		// Arguments are evaluated left to right, so the old value is read before the inline
		// assignment stores the new one and passes it on.
		pcs.firePropertyChange(PROP_2D_PLOT_ENTRY, _2dPlotEntry, _2dPlotEntry = value);
	}

	public OutputPlotSet get3dPlotEntry() {
		return _3dPlotEntry;
	}

	public void set3dPlotEntry(OutputPlotSet value) {
		pcs.firePropertyChange(PROP_3D_PLOT_ENTRY, _3dPlotEntry, _3dPlotEntry = value);
	}

	public OutputPlotSet getScatterPlotEntry() {
		return scatterPlotEntry;
	}

	public void setScatterPlotEntry(OutputPlotSet value) {
		pcs.firePropertyChange(PROP_SCATTER_PLOT_ENTRY, scatterPlotEntry, scatterPlotEntry = value);
	}

}
