package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.internal.Var;

/**
 * A ground-based or space-based location of the observation simulator, known to the network by its name.
 */
public abstract class Location extends InputElement {

	public static final String PROP_NAME = "name";

	protected VarUsage<String> name;

	protected Location(InputElement parent, Var<String> nameVar, String defaultName, int... additionalIndexes) {
		super(parent, additionalIndexes);
		name = new VarUsage<String>(this, nameVar, PROP_NAME, defaultName);
	}

	public String getName() {
		return name.get();
	}

	public void setName(String value) {
		name.set(value);
	}

	public boolean checkName(String value) {
		return name.check(value);
	}

}
