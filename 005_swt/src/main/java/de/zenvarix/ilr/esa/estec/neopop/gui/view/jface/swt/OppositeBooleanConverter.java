/*
 * Converts a Boolean to its negation in both declared types.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import org.eclipse.core.databinding.conversion.IConverter;

public class OppositeBooleanConverter implements IConverter
{

	@Override
	public Object getFromType()
	{
		return Boolean.class;
	}

	@Override
	public Object getToType()
	{
		return Boolean.class;
	}

	@Override
	public Object convert(Object fromObject)
	{
		// A null input fails on unboxing with NullPointerException, and any non-Boolean with
		// ClassCastException.
		boolean booleanValue = (Boolean) fromObject;
		return !booleanValue;
	}

}
