package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.internal.Var;

/** Scatter plot with two changeable axes that share the same variables.
 *
 * @param <T> Type of the property for the changeable axes.
 */
public abstract class ScatterPlot<T extends Enum<T>> extends PlotWithTwoChangableAxes<ChangableAxis<T>, T> {
	
	// methods:
	
	protected ScatterPlot(InputElement parent,
			Var<Boolean> isPlotActivated,
			Var<T> varType,
			Var<Boolean> varIsLogarithmic,
			Var<Double> varMin,
			Var<Double> varMax,
			int plotDataIndex) {
		super(parent, isPlotActivated, plotDataIndex);
		
		// Both axes use the same variable set and differ only in index: 1 for x, 2 for y. The
		// xAxis and yAxis containers must already exist from super.
		xAxis.setElement(new ChangableAxis<T>(this, varType, varIsLogarithmic, varMin, varMax, 1));
		yAxis.setElement(new ChangableAxis<T>(this, varType, varIsLogarithmic, varMin, varMax, 2));
}
	
}
