/*
 * Holds one range filter: an enable switch plus min and max limits, where min and max are slots 1
 * and 2 of the same limits variable. The filter index given at construction goes to InputElement,
 * so many Filter objects can share these Vars entries.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class Filter extends InputElement {

	public static final String PROP_ENABLED = "enabled"; //$NON-NLS-1$
	public static final String PROP_MIN = "min"; //$NON-NLS-1$
	public static final String PROP_MAX = "max"; //$NON-NLS-1$
	
	private VarUsage<Boolean> enabled = new VarUsage<Boolean>(this, Vars.POPGEN_SW_FIL_SWITCH_PAR, PROP_ENABLED); 	
	private VarUsage<Double> min = new VarUsage<Double>(this, Vars.POPGEN_DBL_FIL_LIMITS, PROP_MIN, 1);
	private VarUsage<Double> max = new VarUsage<Double>(this, Vars.POPGEN_DBL_FIL_LIMITS, PROP_MAX, 2);
	
	/**
	 * The two protected constructors restrict the parent to DistanceAtEpochFilter or
	 * PopGenInpFilModule, and both delegate to the private constructor.
	 */
	protected Filter(DistanceAtEpochFilter parent, int filterIndex) {
		// The cast to InputElement selects the private overload. Without it, this call would
		// resolve to this same constructor, which Java rejects as a recursive constructor
		// invocation.
		this((InputElement) parent, filterIndex);
	}
	
	protected Filter(PopGenInpFilModule parent, int filterIndex) {
		this((InputElement) parent, filterIndex);
	}
	
	private Filter(InputElement parent, int filterIndex) {
		super(parent, filterIndex);
	}
		
	public Boolean getEnabled() {
		return this.enabled.get();
	}
	
	public void setEnabled(Boolean enabled) {
		this.enabled.set(enabled);
	}
	
	public boolean checkEnabled(Boolean enabled) {
		return this.enabled.check(enabled);
	}

	public double getMin() {
		return this.min.get();
	}
	
	public void setMin(double min) {
		this.min.set(min);
	}
	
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
		
}
