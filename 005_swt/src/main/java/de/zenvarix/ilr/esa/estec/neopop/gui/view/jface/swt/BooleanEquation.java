package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

/**
 * Implementations compute their result anew on each call of getValue.
 */
public interface BooleanEquation
{
	/**
	 * Returns the value of the equation
	 * 
	 * @return the value of the equation
	 */
	public boolean getValue();
}
