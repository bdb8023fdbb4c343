package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import org.eclipse.swt.widgets.Spinner;

/**
 * Converts between a Double and an int representing a Spinner selection.
 * 
 */
public class DoubleSpinnerIntConverter extends TwoWayConverter
{
	/**
	 * Constructor.
	 * @param spinner the spinner whose digits are used for the conversion
	 * 
	 */
	public DoubleSpinnerIntConverter(Spinner spinner)
	{
		// Both directions receive the same spinner, so both read the same digits setting.
		super(new DoubleToSpinnerIntConverter(spinner), new SpinnerIntToDoubleConverter(spinner));
	}//end constructor
}//end class DoubleSpinnerIntConverter
