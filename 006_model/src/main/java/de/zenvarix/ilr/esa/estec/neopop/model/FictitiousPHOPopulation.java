/*
 * A fictitious population that adds a maximum distance at close approach to the enable switch and
 * amount it inherits.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class FictitiousPHOPopulation extends FictitiousPopulation {
	
	public static final String PROP_MAX_DISTANCE_AT_CLOSE_APPROACH = "maxDistanceAtCloseApproach"; //$NON-NLS-1$
	
	private VarUsage<Double> maxDistanceAtCloseApproach = new VarUsage<Double>(this, Vars.POPGEN_DBL_INP_MAX_PHO_DIST, PROP_MAX_DISTANCE_AT_CLOSE_APPROACH);
	
	public FictitiousPHOPopulation(PopulationGeneration parent) {
		// Fixes the population index at 5, which the superclass constructor passes on to
		// InputElement, so callers supply only the parent.
		super(parent, 5);
	}
	
	public double getMaxDistanceAtCloseApproach() {
		return this.maxDistanceAtCloseApproach.get();
	}
	
	public void setMaxDistanceAtCloseApproach(double maxDistanceAtCloseApproach) {
		this.maxDistanceAtCloseApproach.set(maxDistanceAtCloseApproach);
	}	
	
	public boolean checkMaxDistanceAtCloseApproach(double maxDistanceAtCloseApproach) {
		return this.maxDistanceAtCloseApproach.check(maxDistanceAtCloseApproach);
	}
	
}
