/*
 * Holds the six orbital elements of one indexed set as a child InputElement. All six VarUsage
 * entries refer to the same Vars entry and differ only in a two-part index: the element's position
 * from 1 to 6, then the set index given to the constructor. The accessors use primitive double, so
 * values are boxed on set and check and unboxed on get.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Model element corresponding to a set of six orbital elements.
 */
public class OrbitalElements extends InputElement {
	public static final String PROP_SEMI_MAJOR_AXIS="semiMajorAxis";
	public static final String PROP_ECCENTRICITY="eccentricity";
	public static final String PROP_INCLINATION="inclination";
	public static final String PROP_LONG_OF_ASC_NODE="longOfAscNode";
	public static final String PROP_ARG_OF_PERIHEL="argOfPerihel";
	public static final String PROP_MEAN_ANOMALY="meanAnomaly";

	/**
	 * These fields are assigned in the constructor rather than inline because each one needs
	 * orbitalElementsIndex, which field initializers cannot see.
	 */
	private VarUsage<Double> semiMajorAxis;
	private VarUsage<Double> eccentricity;
	private VarUsage<Double> inclination;
	private VarUsage<Double> longOfAscNode;
	private VarUsage<Double> argOfPerihel;
	private VarUsage<Double> meanAnomaly;

	/**
	 * Unlike OpticalTelescopeErrorRate, this class does not pass the index to super; the index is
	 * only folded into the index arrays below.
	 */
	protected OrbitalElements(InputElement parent, int orbitalElementsIndex) {
		super(parent);
		// Index pairs are {position, set}: with orbitalElementsIndex 3, semiMajorAxis uses {1, 3},
		// eccentricity uses {2, 3}, and so on up to meanAnomaly at {6, 3}. Changing a first number
		// changes which element a property reads and writes.
		semiMajorAxis=new VarUsage<>(this, Vars.POPGEN_DBL_INP_FICELELIM, PROP_SEMI_MAJOR_AXIS, new int[]{1, orbitalElementsIndex});
		eccentricity=new VarUsage<>(this, Vars.POPGEN_DBL_INP_FICELELIM, PROP_ECCENTRICITY, new int[]{2, orbitalElementsIndex});
		inclination=new VarUsage<>(this, Vars.POPGEN_DBL_INP_FICELELIM, PROP_INCLINATION, new int[]{3, orbitalElementsIndex});
		longOfAscNode=new VarUsage<>(this, Vars.POPGEN_DBL_INP_FICELELIM, PROP_LONG_OF_ASC_NODE, new int[]{4, orbitalElementsIndex});
		argOfPerihel=new VarUsage<>(this, Vars.POPGEN_DBL_INP_FICELELIM, PROP_ARG_OF_PERIHEL, new int[]{5, orbitalElementsIndex});
		meanAnomaly=new VarUsage<>(this, Vars.POPGEN_DBL_INP_FICELELIM, PROP_MEAN_ANOMALY, new int[]{6, orbitalElementsIndex});
	}

	/**
	 * Unboxes the Double from VarUsage, so a null there would throw a NullPointerException here.
	 */
	public double getSemiMajorAxis() {
		return semiMajorAxis.get();
	}

	public void setSemiMajorAxis(double semiMajorAxis) {
		this.semiMajorAxis.set(semiMajorAxis);
	}

	public boolean checkSemiMajorAxis(double semiMajorAxis) {
		return this.semiMajorAxis.check(semiMajorAxis);
	}

	public double getEccentricity() {
		return eccentricity.get();
	}

	public void setEccentricity(double eccentricity) {
		this.eccentricity.set(eccentricity);
	}

	public boolean checkEccentricity(double eccentricity) {
		return this.eccentricity.check(eccentricity);
	}

	public double getInclination() {
		return inclination.get();
	}

	public void setInclination(double inclination) {
		this.inclination.set(inclination);
	}

	public boolean checkInclination(double inclination) {
		return this.inclination.check(inclination);
	}

	public double getLongOfAscNode() {
		return longOfAscNode.get();
	}

	public void setLongOfAscNode(double longOfAscNode) {
		this.longOfAscNode.set(longOfAscNode);
	}

	public boolean checkLongOfAscNode(double longOfAscNode) {
		return this.longOfAscNode.check(longOfAscNode);
	}

	public double getArgOfPerihel() {
		return argOfPerihel.get();
	}

	public void setArgOfPerihel(double argOfPerihel) {
		this.argOfPerihel.set(argOfPerihel);
	}

	public boolean checkArgOfPerihel(double argOfPerihel) {
		return this.argOfPerihel.check(argOfPerihel);
	}

	public double getMeanAnomaly() {
		return meanAnomaly.get();
	}

	public void setMeanAnomaly(double meanAnomaly) {
		this.meanAnomaly.set(meanAnomaly);
	}

	public boolean checkMeanAnomaly(double meanAnomaly) {
		return this.meanAnomaly.check(meanAnomaly);
	}
}
