/*
 * Models a plot axis with a user-settable quantity, log-scale flag and min/max range, where the
 * quantity is taken from an enum type T. All four values are VarUsage objects that init builds
 * from Var instances the caller supplies, so one class serves any axis whose variables differ.
 * Each property has get, set and check methods that forward to its VarUsage.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.internal.Var;

public class ChangableAxis<T extends Enum<T>> extends InputElement {
	
	public static final String PROP_TYPE = "type"; //$NON-NLS-1$	
	public static final String PROP_LOG_SCALE = "logScale"; //$NON-NLS-1$	
	public static final String PROP_MIN = "min"; //$NON-NLS-1$	
	public static final String PROP_MAX = "max"; //$NON-NLS-1$		
	
	private VarUsage<T> type;
	private VarUsage<Boolean> logScale;
	private VarUsage<Double> min;
	private VarUsage<Double> max;
	
	/**
	 * This overload is for an axis that needs no index of its own; the one below also passes
	 * axisIndex to the InputElement super constructor.
	 */
	protected ChangableAxis(InputElement parent, Var<T> axisTypeVar, Var<Boolean> logScaleVar, Var<Double> minVar, Var<Double> maxVar) {
		super(parent);
		init(axisTypeVar, logScaleVar, minVar, maxVar);
	}
	
	protected ChangableAxis(InputElement parent, Var<T> axisTypeVar, Var<Boolean> logScaleVar, Var<Double> minVar, Var<Double> maxVar, int axisIndex) {
		super(parent, axisIndex);
		init(axisTypeVar, logScaleVar, minVar, maxVar);
	}
	
	/**
	 * Both constructors call this after super returns. The VarUsage fields cannot be initialized
	 * inline because their Var objects arrive only as constructor arguments.
	 */
	private void init(Var<T> axisTypeVar, Var<Boolean> logScaleVar, Var<Double> minVar, Var<Double> maxVar) {
		this.type = new VarUsage<T>(this, axisTypeVar, PROP_TYPE);
		this.logScale = new VarUsage<Boolean>(this, logScaleVar, PROP_LOG_SCALE);
		this.min = new VarUsage<Double>(this, minVar, PROP_MIN);
		this.max = new VarUsage<Double>(this, maxVar, PROP_MAX);	
	}
	
	public Boolean getLogScale() {
		return this.logScale.get();
	}
	
	public void setLogScale(Boolean log) {
		this.logScale.set(log);
	}
	
	public boolean checkLogScale(Boolean log) {
		return this.logScale.check(log);
	}
	
	public double getMin() {
		return this.min.get();
	}
	
	public void setMin(double min) {
		this.min.set(min);
	}
	
	/**
	 * The primitive double argument is boxed to a Double before it is handed to the
	 * VarUsage<Double>.
	 */
	public boolean checkMin(double min) {
		return this.min.check(min);
	}
	
	public double getMax() {
		return this.max.get();
	}
	
	public void setMax(double max) {
		this.max.set(max);
	}
	
	public boolean checkMax(double max) {
		return this.max.check(max);
	}
	
	public T getType() {
		return this.type.get();
	}
	
	public void setType(T type) {
		this.type.set(type);
	}
	
	public boolean checkType(T type) {
		return this.type.check(type);
	}

}
