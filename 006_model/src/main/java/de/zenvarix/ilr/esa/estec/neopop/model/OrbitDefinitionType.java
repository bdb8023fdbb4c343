package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Enumeration of possible orbit definition types.
 */
public enum OrbitDefinitionType {
	/**
	 * Code that switches on this enum has to handle all three values.
	 */
	ORBITAL_ELEMENTS,
	STATE_VECTOR,
	SPK_KERNEL;
}
