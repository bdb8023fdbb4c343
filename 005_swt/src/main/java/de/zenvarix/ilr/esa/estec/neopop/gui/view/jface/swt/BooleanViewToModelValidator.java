package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import de.zenvarix.ilr.esa.estec.neopop.gui.util.ModelValidator;

import org.eclipse.core.runtime.IStatus;

/**
 * A specialised model validator that checks if its pendant has validated null.
 * In this case, it will validate null on its first call.
 * 
 */
public class BooleanViewToModelValidator extends ModelValidator
{
	// the pendant validator
	private BooleanModelToViewValidator	pendant;
	// true if this is the first validate call after the config files have been
	// read and the model values have been shown in the view.
	private boolean						firstValidationAfterConfigFilesReading	= true;

	/**
	 * Constructor.
	 * 
	 * @param modelObject
	 *            The model element for which this validator shall be validate
	 * @param propertyName
	 *            The name of the property of the model element which will be
	 *            validated
	 * @param pendant
	 *            The pendant validator
	 */
	public BooleanViewToModelValidator(Object modelObject, String propertyName,
			BooleanModelToViewValidator pendant)
	{
		super(modelObject, propertyName);
		this.pendant = pendant;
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
		// Only the first call is redirected: the flag is cleared before delegating, so every later
		// call validates the given value even if the pendant still reports null.
		if (firstValidationAfterConfigFilesReading)
		{
			// This is the first validate call after the config files have been
			// read. Check if pendant has validated null. In that case,
			// validate null as well
			firstValidationAfterConfigFilesReading = false;
			// The pendant is read at this moment, so its model-to-view validation must already
			// have run for null to be substituted.
			return super.validate((pendant.isValueInvalid() ? null : value));
		}
		return super.validate(value);
	}
}
