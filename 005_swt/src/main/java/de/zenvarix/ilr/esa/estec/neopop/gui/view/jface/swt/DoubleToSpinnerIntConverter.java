package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import java.math.BigDecimal;

import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.swt.widgets.Spinner;

/**
 * Converts a Double to an int representing a Spinner selection.
 * 
 */
public class DoubleToSpinnerIntConverter implements
		IConverter
{
	// spinner
	private Spinner	spinner;

	/**
	 * Constructor.
	 * @param spinner the spinner whose digits are used for the conversion
	 * 
	 */
	public DoubleToSpinnerIntConverter(Spinner spinner)
	{
		this.spinner = spinner;
	}//end constructor

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#getFromType()
	 */
	@Override
	public Object getFromType()
	{
		return Double.class;
	}//end method getFromType
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#getToType()
	 */
	@Override
	public Object getToType()
	{
		return Integer.class;
	}//end method getToType

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.databinding.conversion.IConverter#convert(java.lang.
	 * Object)
	 */
	@Override
	public Object convert(Object fromObject)
	{
		// A null input throws NullPointerException on unboxing.
		double fromDouble = (double) fromObject;
		// Digits are read at each conversion. Example: with digits 2, 1.239 becomes 123.9, then
		// 123; the cast truncates toward zero, so -1.239 gives -123.
		fromDouble = BigDecimal.valueOf(fromDouble).movePointRight(spinner.getDigits()).doubleValue();
		int fromInt = (int)fromDouble; 
		return fromInt;
	}//end convert()
}//end class DoubleToSpinnerIntConverter
