package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Represents a class of output plots (e.g. PopAnaPlot1D) in the output tree structure.
 */
public abstract class OutputPlotCategory extends OutputCategory {
	/**
	 * Both constructors only forward to OutputCategory. This one leaves the name null.
	 */
	public OutputPlotCategory() {
		super();
	}
	
	public OutputPlotCategory(String name) {
		super(name);
	}
}
