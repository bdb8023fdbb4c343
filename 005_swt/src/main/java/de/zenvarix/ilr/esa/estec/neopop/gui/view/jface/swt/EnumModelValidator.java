package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import de.zenvarix.ilr.esa.estec.neopop.gui.util.ModelValidator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * A model validator that only validates when its EnumValidationGroup allows
 * it; otherwise it returns OK. This is meant for the validators of a radio
 * group whose buttons correspond to the possible enum values, so that a single
 * selection change does not trigger a separate validation for every button.
 * 
 */
public class EnumModelValidator extends ModelValidator
{
	private EnumValidationGroup enumValidationGroup;

	/**
	 * Constructor.
	 * 
	 * @param modelObject
	 * 
	 * @param propertyName
	 * @param enumValidationGroup
	 *            the enumValidationGroup handling the registered validators to
	 *            make sure the validation is triggered only once
	 */
	public EnumModelValidator(Object modelObject, String propertyName,
			EnumValidationGroup enumValidationGroup)
	{
		super(modelObject, propertyName);
		this.enumValidationGroup = enumValidationGroup;
	}//end constructor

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
		//inform the group of validators that validator has been called
		enumValidationGroup.validationTriggered();
		// The group is notified first: the call completing a round makes the group revalidate all
		// bindings, and those nested calls find the flag set and run the real validation, while
		// this outer call returns OK.
		if(enumValidationGroup.isValidatorsMayValidate())
			return super.validate(value);
		return Status.OK_STATUS;
	}//end method validate()
	
}//end class EnumModelValidator
