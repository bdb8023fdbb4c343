/*
 * Enumerates two constants, OPM1 and OPM2.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public enum OPM{
	OPM1,
	OPM2
}
