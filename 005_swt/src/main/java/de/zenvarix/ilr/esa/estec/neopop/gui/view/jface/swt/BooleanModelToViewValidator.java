package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import de.zenvarix.ilr.esa.estec.neopop.gui.util.ModelValidator;

import org.eclipse.core.runtime.IStatus;

/**
 * A specialised model validator that remembers if it tried to validate a null
 * value
 * 
 */
public class BooleanModelToViewValidator extends ModelValidator
{
	// true if value is invalid for this validator
	private boolean	valueInvalid	= false;

	/**
	 * Constructor.
	 * 
	 * @param modelObject
	 *            The model element for which this validator shall be validate
	 * @param propertyName
	 *            The name of the property of the model element which will be
	 *            validated
	 */
	public BooleanModelToViewValidator(Object modelObject, String propertyName)
	{
		super(modelObject, propertyName);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.zenvarix.ilr.esa.estec.neopop.gui.util.ModelValidator#validate(java.lang
	 * .Object)
	 */
	@Override
	public IStatus validate(Object value)
	{
		// Stored before delegating and overwritten on every call, so it reflects only the latest
		// value; BooleanViewToModelValidator reads it to decide whether to substitute null.
		valueInvalid = (value == null);
		return super.validate(value);
	}

	/**
	 * Returns true if value is invalid for this validator
	 * 
	 * @return true if the last validated value was null
	 */
	public boolean isValueInvalid()
	{
		return valueInvalid;
	}
}
