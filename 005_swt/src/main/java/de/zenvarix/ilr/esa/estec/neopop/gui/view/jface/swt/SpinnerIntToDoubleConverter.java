/*
 * Turns a spinner's integer selection into a double in its displayed units, reading the spinner's
 * digit count at each conversion.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.swt.widgets.Spinner;

public class SpinnerIntToDoubleConverter implements IConverter {

	private Spinner spinner;
	
	public SpinnerIntToDoubleConverter(Spinner spinner) {
		this.spinner = spinner;
	}
	
	@Override
	public Object getFromType() {
		return Integer.class;
	}

	@Override
	public Object getToType() {
		return Double.class;
	}

	@Override
	public Object convert(Object fromObject) {
		// fromObject must be an Integer, matching getFromType.
		int fromInt = (int) fromObject;
		double fromDouble = Double.valueOf(fromInt);
		// shift by the spinner's number of decimal digits
		fromDouble /= Math.pow(10, spinner.getDigits());
		// With getDigits() returning 2, a selection of 1234 becomes 12.34.
		return fromDouble;
	}

}
