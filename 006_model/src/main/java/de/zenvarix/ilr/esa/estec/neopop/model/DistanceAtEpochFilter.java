/*
 * Groups a distance filter applied at one epoch: a date VarUsage and two child Filter objects, one
 * relative to the Sun and one relative to Earth. Each child is wrapped in an InputElementContainer
 * under its property name, and the getters return the contained Filter.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.Date;

public class DistanceAtEpochFilter extends InputElement {
	
	public static final String PROP_EPOCH = "epoch"; //$NON-NLS-1$
	public static final String PROP_RELATIVE_TO_SUN_FILTER = "relativeToSunFilter"; //$NON-NLS-1$
	public static final String PROP_RELATIVE_TO_EARTH_FILTER = "relativeToEarthFilter"; //$NON-NLS-1$
	
	private VarUsage<Date> epoch = new VarUsage<Date>(this, Vars.POPGEN_INT_FIL_DISTANCE_EPOCH, PROP_EPOCH);
	/**
	 * The indexes 13 and 14 reach each Filter's InputElement constructor and keep the two children
	 * apart. Because this is passed, the Filter constructor taking a DistanceAtEpochFilter is the
	 * one chosen.
	 */
	private InputElementContainer<Filter> relativeToSunFilter = new InputElementContainer<Filter>(this, PROP_RELATIVE_TO_SUN_FILTER, new Filter(this, 13));
	private InputElementContainer<Filter> relativeToEarthFilter = new InputElementContainer<Filter>(this, PROP_RELATIVE_TO_EARTH_FILTER, new Filter(this, 14));
	
	protected DistanceAtEpochFilter(PopGenInpFilModule parent) {
		super(parent);
	}
	
	public Date getEpoch() {
		return this.epoch.get();
	}
	
	public void setEpoch(Date epoch) {
		this.epoch.set(epoch);
	}

	public boolean checkEpoch(Date epoch) {
		return this.epoch.check(epoch);
	}
	
	public Filter getRelativeToSunFilter() {
		return this.relativeToSunFilter.getElement();
	}
	
	public Filter getRelativeToEarthFilter() {
		return this.relativeToEarthFilter.getElement();
	}

}
