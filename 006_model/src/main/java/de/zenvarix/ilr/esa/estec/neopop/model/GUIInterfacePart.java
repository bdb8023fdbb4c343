/*
 * Distinguishes three interface parts: NEOPOP, POPGEN and OBSSIM.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public enum GUIInterfacePart {
	NEOPOP, 
	POPGEN, 
	OBSSIM;
}
