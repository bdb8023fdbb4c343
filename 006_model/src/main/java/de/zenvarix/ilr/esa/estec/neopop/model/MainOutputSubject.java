/*
 * Declares an empty class with no fields or methods.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class MainOutputSubject {
	
}
