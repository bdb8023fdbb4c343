/*
 * Holds seven double inputs of one physical source data entry, one for each group from Amors to
 * Others. All seven are VarUsage views on the same variable, Vars.PHYSICAL_SOURCE_DATA, and are
 * told apart by an index array that runs from 1 to 7 in declaration order. The parent module and
 * the entry index passed to the constructor place the entry. Each value has a getter, a setter and
 * a check, and all three delegate to its VarUsage.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class PhysicalSourceData extends InputElement {

	public static final String PROP_VALUE_FOR_AMORS = "valueForAmors";

	public static final String PROP_VALUE_FOR_APOLLOS = "valueForApollos";

	public static final String PROP_VALUE_FOR_ATENS = "valueForAtens";

	public static final String PROP_VALUE_FOR_ATIRAS = "valueForAtiras";

	public static final String PROP_VALUE_FOR_MAINBELT_ASTEROIDS = "valueForMainBeltAsteroids";

	public static final String PROP_VALUE_FOR_TROJANS = "valueForTrojans";

	public static final String PROP_VALUE_FOR_OTHERS = "valueForOthers";

	/**
	 * The index array picks the slot inside the shared variable; for example, Apollos uses { 2 }.
	 * Each name string equals the text of its PROP_ constant, including
	 * "valueForMainBeltAsteroids" for PROP_VALUE_FOR_MAINBELT_ASTEROIDS.
	 */
	protected VarUsage<Double> valueForAmors = new VarUsage<>(this, Vars.PHYSICAL_SOURCE_DATA, "valueForAmors", new int[] { 1 });

	protected VarUsage<Double> valueForApollos = new VarUsage<>(this, Vars.PHYSICAL_SOURCE_DATA, "valueForApollos", new int[] { 2 });

	protected VarUsage<Double> valueForAtens = new VarUsage<>(this, Vars.PHYSICAL_SOURCE_DATA, "valueForAtens", new int[] { 3 });

	protected VarUsage<Double> valueForAtiras = new VarUsage<>(this, Vars.PHYSICAL_SOURCE_DATA, "valueForAtiras", new int[] { 4 });

	protected VarUsage<Double> valueForMainBeltAsteroids = new VarUsage<>(this, Vars.PHYSICAL_SOURCE_DATA, "valueForMainBeltAsteroids", new int[] { 5 });

	protected VarUsage<Double> valueForTrojans = new VarUsage<>(this, Vars.PHYSICAL_SOURCE_DATA, "valueForTrojans", new int[] { 6 });

	protected VarUsage<Double> valueForOthers = new VarUsage<>(this, Vars.PHYSICAL_SOURCE_DATA, "valueForOthers", new int[] { 7 });

	/**
	 * The constructor is protected, so only classes in this package or subclasses can create
	 * entries; the parent and the index go straight to InputElement.
	 */
	protected PhysicalSourceData(ObsSimRawSrcModule parent, int physicalSourceDataIndex) {
		super(parent, physicalSourceDataIndex);
	}

	public double getValueForAmors() {
		return valueForAmors.get();
	}

	public void setValueForAmors(double value) {
		valueForAmors.set(value);
	}

	/**
	 * Asks the VarUsage to judge a candidate value and returns its verdict without calling set, so
	 * callers can validate a value before storing it.
	 */
	public boolean checkValueForAmors(double value) {
		return valueForAmors.check(value);
	}

	public double getValueForApollos() {
		return valueForApollos.get();
	}

	public void setValueForApollos(double value) {
		valueForApollos.set(value);
	}

	public boolean checkValueForApollos(double value) {
		return valueForApollos.check(value);
	}

	public double getValueForAtens() {
		return valueForAtens.get();
	}

	public void setValueForAtens(double value) {
		valueForAtens.set(value);
	}

	public boolean checkValueForAtens(double value) {
		return valueForAtens.check(value);
	}

	public double getValueForAtiras() {
		return valueForAtiras.get();
	}

	public void setValueForAtiras(double value) {
		valueForAtiras.set(value);
	}

	public boolean checkValueForAtiras(double value) {
		return valueForAtiras.check(value);
	}

	public double getValueForMainBeltAsteroids() {
		return valueForMainBeltAsteroids.get();
	}

	public void setValueForMainBeltAsteroids(double value) {
		valueForMainBeltAsteroids.set(value);
	}

	public boolean checkValueForMainBeltAsteroids(double value) {
		return valueForMainBeltAsteroids.check(value);
	}

	public double getValueForTrojans() {
		return valueForTrojans.get();
	}

	public void setValueForTrojans(double value) {
		valueForTrojans.set(value);
	}

	public boolean checkValueForTrojans(double value) {
		return valueForTrojans.check(value);
	}

	public double getValueForOthers() {
		return valueForOthers.get();
	}

	public void setValueForOthers(double value) {
		valueForOthers.set(value);
	}

	public boolean checkValueForOthers(double value) {
		return valueForOthers.check(value);
	}

}
