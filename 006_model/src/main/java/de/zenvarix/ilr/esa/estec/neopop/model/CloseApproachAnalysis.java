/*
 * Holds the close-approach analysis settings of a population analysis: an enable switch, a from
 * date, a to date and a maximum distance to Earth. Each value is a VarUsage bound to a Vars entry.
 * The from and to dates share one variable and differ only by the extra index passed to VarUsage,
 * which is 1 for from and 2 for to. All accessors forward to the matching VarUsage.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.Date;

public class CloseApproachAnalysis extends InputElement {
	
	public static final String PROP_ENABLED = "enabled"; //$NON-NLS-1$	
	public static final String PROP_FROM = "from"; //$NON-NLS-1$
	public static final String PROP_TO = "to"; //$NON-NLS-1$
	public static final String PROP_MAX_DISTANCE_TO_EARTH = "maxDistanceToEarth"; //$NON-NLS-1$
	
	private VarUsage<Boolean> enabled = new VarUsage<Boolean>(this, Vars.POPGEN_SW_INP_CAA, PROP_ENABLED);
	/**
	 * Both dates use POPGEN_INT_INP_CAA_EPOCH, and the trailing index selects the slot, so
	 * swapping 1 and 2 would swap the meaning of from and to.
	 */
	private VarUsage<Date> from = new VarUsage<Date>(this, Vars.POPGEN_INT_INP_CAA_EPOCH, PROP_FROM, 1);
	private VarUsage<Date> to = new VarUsage<Date>(this, Vars.POPGEN_INT_INP_CAA_EPOCH, PROP_TO, 2);
	private VarUsage<Double> maxDistanceToEarth = new VarUsage<Double>(this, Vars.POPGEN_DBL_INP_CAA_MAXDIST, PROP_MAX_DISTANCE_TO_EARTH);
	
	protected CloseApproachAnalysis(PopulationAnalysis parent) {
		super(parent);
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
		
	public Date getFrom() {
		return this.from.get();
	}
	
	public void setFrom(Date from) {
		this.from.set(from);
	}
	
	public boolean checkFrom(Date from) {
		return this.from.check(from);
	}
		
	public Date getTo() {
		return this.to.get();
	}
	
	public void setTo(Date to) {
		this.to.set(to);
	}
	
	public boolean checkTo(Date to) {
		return this.to.check(to);
	}

	public double getMaxDistanceToEarth() {
		return this.maxDistanceToEarth.get();
	}
	
	public void setMaxDistanceToEarth(double maxDistanceToEarth) {
		this.maxDistanceToEarth.set(maxDistanceToEarth);
	}
	
	/**
	 * The primitive argument is boxed to a Double for the VarUsage comparison.
	 */
	public boolean checkMaxDistanceToEarth(double maxDistanceToEarth) {
		return this.maxDistanceToEarth.check(maxDistanceToEarth);
	}	

}
