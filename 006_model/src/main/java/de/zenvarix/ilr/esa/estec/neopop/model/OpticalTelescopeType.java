package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Enumeration of possible optical telescope types.
 */
public enum OpticalTelescopeType {
	/**
	 * OpticalSensor passes VISIBLE_LIGHT when it creates its type usage.
	 */
	VISIBLE_LIGHT,
	THERMAL_INFRARED;
}
