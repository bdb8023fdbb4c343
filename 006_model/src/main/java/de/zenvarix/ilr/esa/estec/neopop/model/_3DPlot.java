/*
 * Abstract plot whose x and y axes are both changeable axes with a class definition over the enum
 * T. The superclass sets up the plot first, then the constructor fills both axis slots.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.internal.Var;

public abstract class _3DPlot<T extends Enum<T>> extends PlotWithTwoChangableAxes<ChangableAxisWithClassDefinition<T>, T> {

	protected _3DPlot(InputElement parent, Var<Boolean> enabledVar, Var<T> axisTypeVar, Var<Boolean> logScaleVar,
			Var<Double> minVar, Var<Double> maxVar, Var<Boolean> classDefinitionByClassWidthVar,
			Var<Double> classDefinitionVar, int plotIndex) {
		super(parent, enabledVar, plotIndex);

		// Both axes get the same Var objects and differ only in the last argument: 1 for x, 2 for
		// y.
		xAxis.setElement(new ChangableAxisWithClassDefinition<>(this, axisTypeVar, logScaleVar, minVar, maxVar,
				classDefinitionByClassWidthVar, classDefinitionVar, 1));
		yAxis.setElement(new ChangableAxisWithClassDefinition<>(this, axisTypeVar, logScaleVar, minVar, maxVar,
				classDefinitionByClassWidthVar, classDefinitionVar, 2));
	}
}
