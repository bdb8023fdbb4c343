package de.zenvarix.ilr.esa.estec.neopop.gui.view;

/**
 * basis interface for part views showing plot pictures
 */
public interface IPlotOutputObjectPart extends IPart
{
	// ############################################################################
	// default methods
	
	void reloadPlots();
	
	// ############################################################################
}
