package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.databinding.Binding;

/**
 * A collection of Bindings with EnumModelValidator's that ensures that
 * their validators only validate once all of them have been triggered.
 */
public class EnumValidationGroup
{
	// the bindings
	private Set<Binding>	bindings				= new HashSet<>();
	// counts the number of triggered validations
	private int triggeredValidations = 0;

	//if true, the validators may validate
	private boolean				validatorsMayValidate	= false;

	//if true, this validation group is activated
	private boolean activated = false;

	/**
	 * Adds a Binding object.
	 * 
	 * @param e The Binding object to be added
	 * 
	 * @return true if the binding was not already contained
	 */
	public boolean add(Binding e)
	{
		// Duplicates are ignored by the set, so each binding counts once toward the round size.
		return bindings.add(e);
	}//end method add()

	/**
	 * @return true if validators may validate
	 */
	public boolean isValidatorsMayValidate()
	{
		return validatorsMayValidate;
	}//end method isValidatorsMayValidate()

	/** 
	 * Method to be called when a validation is triggered.
	 * It counts the event, and when all bindings have triggered,
	 * the method lets them validate and resets the triggered
	 * validations count.
	 */
	public void validationTriggered()
	{
		// Before activate() nothing is counted; while a round is validating, the nested calls from
		// validateTargetToModel return here without counting.
		if(!activated || validatorsMayValidate)
		//not activated, or we are already validating
			return;
		// Counts calls, not distinct bindings, so one binding triggering twice counts twice.
		triggeredValidations++;
		if(triggeredValidations == bindings.size())
		{
			//all bindings have triggered, so let them validate now
			validatorsMayValidate = true;
			for(Binding binding : bindings)
				binding.validateTargetToModel();
			validatorsMayValidate = false;
			triggeredValidations = 0;
		}
	}//end method validationTriggered

	/**
	 * @return the activated
	 */
	public boolean isActivated()
	{
		return activated;
	}//end method isActivated()

	/**
	 * Enables the activated flag and lets all bindings validate once
	 * 
	 */
	public void activate()
	{
		// The flag is set around the loop so EnumModelValidator runs its real validation for every
		// binding.
		activated = true;
		validatorsMayValidate = true;
		for(Binding binding : bindings)
			binding.validateTargetToModel();
		validatorsMayValidate = false;
	}//end method activate()
}//end class EnumValidationGroup
