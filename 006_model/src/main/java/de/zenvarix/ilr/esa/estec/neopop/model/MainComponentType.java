/*
 * Enumerates four main component kinds, POP_GEN through OBS_ANA.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public enum MainComponentType {
	POP_GEN,
	POP_ANA,
	OBS_SIM,
	OBS_ANA;
}
