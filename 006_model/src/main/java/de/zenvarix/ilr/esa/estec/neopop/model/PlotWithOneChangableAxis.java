/*
 * Abstract base for a plot with an enabled flag and one exchangeable x axis, whose axis type comes
 * from enum T. Subclasses choose the Var that backs the flag and supply the plot index.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.internal.Var;

public abstract class PlotWithOneChangableAxis<A extends ChangableAxis<T>, T extends Enum<T>> extends InputElement {

	public static final String PROP_ENABLED = "enabled";

	public static final String PROP_X_AXIS = "xAxis";

	private VarUsage<Boolean> enabled;

	protected InputElementContainer<A> xAxis;

	/**
	 * The enabled flag is built in the constructor rather than in a field initializer because it
	 * needs the enabledVar argument.
	 */
	protected PlotWithOneChangableAxis(InputElement parent, Var<Boolean> enabledVar, int plotIndex) {
		super(parent, plotIndex);
		enabled = new VarUsage<>(this, enabledVar, "enabled");
		// Unlike the containers in PlotLineDefs, no element is passed here; getXAxis returns
		// whatever the container holds.
		xAxis = new InputElementContainer<>(this, "xAxis");
	}

	public Boolean getEnabled() {
		return enabled.get();
	}

	public void setEnabled(Boolean enabled) {
		this.enabled.set(enabled);
	}

	public boolean checkEnabled(Boolean enabled) {
		return this.enabled.check(enabled);
	}

	public A getXAxis() {
		return xAxis.getElement();
	}

}
