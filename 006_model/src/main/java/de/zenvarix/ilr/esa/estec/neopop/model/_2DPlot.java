/*
 * Sets up a plot with one changeable x-axis whose type is the enum T. The superclass takes the
 * enabled variable and the plot index. The constructor then fills the inherited xAxis container
 * with an axis built from the axis type, log-scale, range and class-definition variables.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.internal.Var;

public abstract class _2DPlot<T extends Enum<T>> extends
		PlotWithOneChangableAxis<ChangableAxisWithClassDefinition<T>, T> {

	protected _2DPlot(final InputElement parent, final Var<Boolean> enabledVar,
			final Var<T> axisTypeVar, final Var<Boolean> logScaleVar,
			final Var<Double> minVar, final Var<Double> maxVar,
			final Var<Boolean> classDefinitionByClassWidthVar,
			final Var<Double> classDefinitionVar, final int plotIndex) {

		super(parent, enabledVar, plotIndex);

		xAxis.setElement(new ChangableAxisWithClassDefinition<T>(this,
				axisTypeVar, logScaleVar, minVar, maxVar,
				classDefinitionByClassWidthVar, classDefinitionVar));

	}

}
