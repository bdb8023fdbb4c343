package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Enumeration of possible orbit types.
 */
public enum OrbitType {
	/**
	 * Code that switches on this enum has to handle both values.
	 */
	GEOCENTRIC,
	HELIOCENTRIC;
}
