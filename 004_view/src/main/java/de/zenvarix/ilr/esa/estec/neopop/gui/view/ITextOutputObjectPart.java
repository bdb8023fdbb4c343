package de.zenvarix.ilr.esa.estec.neopop.gui.view;

/**
 * basis interface for part views showing texts
 */
public interface ITextOutputObjectPart extends IPart {
	
	// ############################################################################
	// default methods
	
	String getText();
	/**
	 * Unlike plot parts, text parts also hand out their content through getText.
	 */
	void reloadText();
	
	// ############################################################################
}
