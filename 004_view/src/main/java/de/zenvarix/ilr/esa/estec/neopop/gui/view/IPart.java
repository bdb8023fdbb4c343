/*
 * Declares the calls each part implementation must answer, none with a body, plus a shared note
 * text about designator changes for parts to display.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view;

/**
 * Basis interface for all parts.
 */
public interface IPart {
	
	public static final String DESIGNATOR_NOTE = "Designator changes do not affect usages of selected element in sensor network definitions.";
	
	// ############################################################################
	// default methods
	
	void doAdditionalStuff();
	void bindGUIElements();
	void focus();
	void finalizeCreation();
	
	// ############################################################################
}
