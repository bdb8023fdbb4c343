/*
 * Lists the two extrapolation choices for a new model. toString returns the readable label, such
 * as User-defined slope, instead of the constant name.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public enum ExtrapolationMethodForNewModel {
	@SuppressWarnings("nls")
	BASED_ON_EVENTS_OBSERVED_FROM_SATELLITES("Based on events observed from satellites"),
	
	@SuppressWarnings("nls")
	USER_DEFINED_SLOPE("User-defined slope");
	
	private String name;

	private ExtrapolationMethodForNewModel(String name) {
		this.name = name;
	}
	
	public String toString() {
		return this.name;
	}
}
