package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * A broken power-law size distribution: one parameter applies below breakingPoint and another
 * applies from it on.
 */
public class SlopeDefinition extends InputElement {

	public static final String PROP_PARAMETER_UP_TO_BREAKING_POINT = "parameterUpToBreakingPoint";
	public static final String PROP_BREAKING_POINT = "breakingPoint";
	public static final String PROP_PARAMETER_FROM_BREAKING_POINT = "parameterFromBreakingPoint";

	private VarUsage<Double> parameterUpToBreakingPoint;
	private VarUsage<Double> breakingPoint;
	private VarUsage<Double> parameterFromBreakingPoint;

	/**
	 * None of these usages gets a default value, so setDefaultValue leaves all three unchanged.
	 */
	public SlopeDefinition(final PopulationGeneration parent) {

		super(parent);

		this.parameterUpToBreakingPoint = new VarUsage<Double>(this,
				Vars.PARAMETER_UP_TO_BREAKING_POINT, PROP_PARAMETER_UP_TO_BREAKING_POINT);
		this.breakingPoint = new VarUsage<Double>(this,
				Vars.BREAKING_POINT, PROP_BREAKING_POINT);
		this.parameterFromBreakingPoint = new VarUsage<Double>(this,
				Vars.PARAMETER_FROM_BREAKING_POINT, PROP_PARAMETER_FROM_BREAKING_POINT);
		
	}

	/**
	 * The parameter of a power-law description of the size distribution up to
	 * the {@link #breakingPoint} (i.e., for the smaller objects).
	 *
	 */
	public double getParameterUpToBreakingPoint() {
		// The stored Double is unboxed here, so a null stored value throws NullPointerException.
		return parameterUpToBreakingPoint.get();
	}

	public void setParameterUpToBreakingPoint(final double parameterUpToBreakingPoint) {
		// The primitive is autoboxed before it is stored.
		this.parameterUpToBreakingPoint.set(parameterUpToBreakingPoint);
	}

	public boolean checkParameterUpToBreakingPoint(final double parameterUpToBreakingPoint) {
		return this.parameterUpToBreakingPoint.check(parameterUpToBreakingPoint);
	}

	/**
	 * Where the size distribution has its «break».
	 *
	 */
	public double getBreakingPoint() {
		return breakingPoint.get();
	}

	public void setBreakingPoint(final double breakingPoint) {
		this.breakingPoint.set(breakingPoint);
	}

	public boolean checkBreakingPoint(final double breakingPoint) {
		return this.breakingPoint.check(breakingPoint);
	}

	/**
	 * The parameter of a power-law description of the size distribution from
	 * {@link #breakingPoint} on (i.e., for the bigger objects).
	 *
	 */
	public double getParameterFromBreakingPoint() {
		return parameterFromBreakingPoint.get();
	}

	public void setParameterFromBreakingPoint(final double parameterFromBreakingPoint) {
		this.parameterFromBreakingPoint.set(parameterFromBreakingPoint);
	}

	public boolean checkParameterFromBreakingPoint(final double parameterFromBreakingPoint) {
		return this.parameterFromBreakingPoint.check(parameterFromBreakingPoint);
	}

}
