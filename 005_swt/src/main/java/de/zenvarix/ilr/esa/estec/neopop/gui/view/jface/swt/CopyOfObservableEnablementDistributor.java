package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.databinding.observable.value.AbstractObservableValue;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * We have a Composite with some Controls.
 * A master (probably a button) notifies us about a enabled/disabled state
 * change. We must receive this change and modify
 * the states residing in the widgets according to the change.
 * For this to work, a one-way binding must exist between us and the master button.
 * 
 */
public class CopyOfObservableEnablementDistributor extends AbstractObservableValue
{
	// the composite containing the controls to be enabled/disabled
	private Composite			composite				= null;
	// if the composite does not contain all controls that should be
	// enabled/disabled but only a subset thereof, then we need a start control
	// thereof
	private Control				beginControl			= null;
	// if the composite does not contain all controls that should be
	// enabled/disabled but only a subset thereof, then we need an end control
	// thereof
	private Control				endControl				= null;
	// controls to be enabled/disabled
	private Control[]			controls				= null;
	// flag to indicate whether setValue() shall set the enabled flag of its
	// controls.
	private boolean				doSet;
	// controls to be ignored when setting value
	private List<Control>		controlsToBeIgnored		= Collections
																.emptyList();

	/**
	 * Constructor in case the composite contains all controls that should be
	 * enabled/disabled.
	 * 
	 * @param composite
	 *            the composite containing the controls that should be
	 *            enabled/disabled
	 */
	public CopyOfObservableEnablementDistributor(Composite composite)
	{
		this.composite = composite;
		// Whole-composite mode: setting is on from the start and never switched off, since no
		// begin or end control exists.
		this.doSet = true;
	}

	/**
	 * Constructor in case exactly the passed controls should be
	 * enablable/disablable. No start and end controls must now be
	 * specified.
	 * @param controls the controls to be enabled/disabled
	 */
	public CopyOfObservableEnablementDistributor(Control... controls)
	{
		this.controls = controls;
		this.doSet = true;
	}

	/**
	 * Constructor in case the composite does not contain all controls that
	 * should be enabled/disabled but only a subset thereof.
	 * 
	 * @param composite
	 *            the composite containing the relevant controls
	 * @param beginControl
	 *            the first control residing in composite that should be
	 *            enabled/disabled
	 * @param endControl
	 *            the last control residing in composite that should be
	 *            enabled/disabled
	 */
	public CopyOfObservableEnablementDistributor(Composite composite,
			Control beginControl, Control endControl)
	{
		this.composite = composite;
		this.beginControl = beginControl;
		this.endControl = endControl;
		// Range mode: nothing is set until beginControl is met during traversal.
		this.doSet = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.databinding.observable.value.AbstractObservableValue#
	 * doSetValue(java.lang.Object)
	 */
	@Override
	protected void doSetValue(Object value)
	{
		// The unboxing cast throws NullPointerException on a null value.
		boolean enableControls = (boolean) value;
		if (composite != null)
		{
			if (beginControl != null)
				doSet = false;
			// set enabled flag of composite,
			// if no controls have been passed to us and we have landed at
			// the beginControl,
			// or if controls have been passed to us but we have found the
			// beginControl
			// in the list of composite.
			if (beginControl != null && beginControl == composite)
				doSet = true;
			if (doSet)
			{
				// if we are ignoring this control, do not set it
				if (controlsToBeIgnored.contains(composite) == false)
					composite.setEnabled(enableControls);
			}
			// if no controls have been passed to us and we have landed at the
			// endControl,
			// or if controls have been passed to us and we have found the
			// endControl
			// in the list of composite, set doSet to false to stop processing
			// possible further controls.
			if (beginControl != null && endControl == composite)
				doSet = false;
			// do the same for all children controls
			doSetValue(enableControls, composite.getChildren());
		}
		// Each constructor sets exactly one of composite and controls, so only one branch runs.
		if (controls != null)
			doSetValue(enableControls, controls);
	}

	/**
	 * Sets the enabled flag of all controls contained in the passed-in array.
	 * 
	 * @param enableControls
	 *            true if the controls shall be enabled
	 * @param controls
	 *            the controls contained in the composite
	 */
	private void doSetValue(boolean enableControls, Control[] controls)
	{
		// doSet is instance state carried across siblings and recursion; range mode switches it
		// off at endControl, ignored or not, and again at the start of each call.
		for (Control control : controls)
		{
			// Nested levels are only visited while doSet is true, so beginControl must be
			// composite itself or one of its direct children to be found.
			if (beginControl != null && beginControl == control)
				doSet = true;
			if (doSet)
			{
				// An ignored control is skipped together with all its descendants.
				if (controlsToBeIgnored.contains(control) == false)
				{
					control.setEnabled(enableControls);
					// The end check runs before recursing, so when endControl is a Composite its
					// children are not changed.
					if (beginControl != null && endControl == control)
						doSet = false;
					if (control instanceof Composite)
						doSetValue(enableControls,
								((Composite) control).getChildren());
				}
				else if (beginControl != null && endControl == control)
					doSet = false;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.databinding.observable.value.IObservableValue#
	 * getValueType()
	 */
	@Override
	public Object getValueType()
	{
		return Boolean.class;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.databinding.observable.value.AbstractObservableValue#
	 * doGetValue()
	 */
	@Override
	protected Object doGetValue()
	{
		// Write-only: reads always yield null.
		return null;
	}

	/**
	 * Sets the controlsToBeIgnored property.
	 * 
	 * @param controlsToBeIgnored
	 *            the new controlsToBeIgnored value
	 */
	public void setControlsToBeIgnored(Control... controlsToBeIgnored)
	{
		// Arrays.asList gives a fixed-size view backed by the passed array; contains() compares
		// with equals().
		this.controlsToBeIgnored = Arrays.asList(controlsToBeIgnored);
	}
}
