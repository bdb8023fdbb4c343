/*
 * Adds a y axis container beside the inherited x axis. Its field initializer runs after the
 * superclass constructor, so xAxis and enabled already exist by then.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.internal.Var;

public abstract class PlotWithTwoChangableAxes<A extends ChangableAxis<T>, T extends Enum<T>> extends PlotWithOneChangableAxis<A, T> {

	public static final String PROP_Y_AXIS = "yAxis";

	protected InputElementContainer<A> yAxis = new InputElementContainer<>(this, "yAxis");

	protected PlotWithTwoChangableAxes(InputElement parent, Var<Boolean> enabledVar, int plotIndex) {
		super(parent, enabledVar, plotIndex);
	}

	public A getYAxis() {
		return yAxis.getElement();
	}

}
