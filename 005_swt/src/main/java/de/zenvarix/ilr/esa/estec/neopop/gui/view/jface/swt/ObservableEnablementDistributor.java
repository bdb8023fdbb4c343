package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.databinding.observable.value.AbstractObservableValue;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * An observable whose only purpose is setting a value. Setting true or false enables or disables a
 * set of controls, and reading the value always gives null.
 */
public class ObservableEnablementDistributor extends AbstractObservableValue
{
	private Composite composite = null;
	private Control beginControl = null;
	private Control endControl = null;
	/**
	 * In range mode this starts false. It turns true at beginControl and back to false after
	 * endControl, in depth-first child order.
	 */
	private boolean doSet;
	private Control[] controls = null;


	private List<Control> controlsToBeIgnored = Collections.emptyList();

	/**
	 * Distributes the observable value's enablement value to all controls on the composite.
	 */
	public ObservableEnablementDistributor(Composite composite)
	{
		this.composite = composite;
		doSet = true;
	}

	/**
	 * Distributes the observable value's enablement value to all controls in the given controls array.
	 * @param controls
	 */
	public ObservableEnablementDistributor(Control... controls)
	{
		super();
		this.controls = controls;
		doSet = true;
	}

	/**
	 * Distributes the observable value's enablement value from and to the given control objects. All children of composites positioned between the given controls are included.
	 */
	public ObservableEnablementDistributor(Composite composite, Control beginControl, Control endControl)
	{
		this.composite = composite;
		this.beginControl = beginControl;
		this.endControl = endControl;
		doSet = false;
	}

	@Override
	protected void doSetValue(Object value)
	{
		// A null value throws a NullPointerException when it is unboxed.
		boolean enabled = (Boolean) value;
		if (composite != null) {
			if (beginControl != null) {
				doSet = false;
			}
			// The composite itself may be the start of the range.
			if (beginControl != null && beginControl == composite) {
				doSet = true;
			}
			if (doSet && !controlsToBeIgnored.contains(composite))
			{
				composite.setEnabled(enabled);
			}
			// The end check runs only in range mode, so the other modes never stop partway.
			if (beginControl != null && endControl == composite) {
				doSet = false;
			}
			// The composite's children are visited even when the composite itself is ignored.
			doSetValue(enabled, composite.getChildren());
		}
		if (controls != null) {
			doSetValue(enabled, controls);
		}
	}

	private void doSetValue(boolean enabled, Control[] controls)
	{
		for (Control control: controls) {
			// An ignored control is skipped together with all its descendants, even inside the
			// active range.
			if (!controlsToBeIgnored.contains(control))
			{
				if (beginControl != null && beginControl == control) {
					doSet = true;
				}
				if (doSet) {
					control.setEnabled(enabled);
					if (beginControl != null && endControl == control) {
						doSet = false;
					}
				}
				if (control instanceof Composite) {
					doSetValue(enabled, ((Composite) control).getChildren());
				}
			}
			else if (beginControl != null && endControl == control) {
				doSet = false;
			}
		}
	}

	@Override
	public Object getValueType()
	{
		return Boolean.class;
	}

	@Override
	protected Object doGetValue()
	{
		// No enablement state is tracked, so reads always return null.
		return null;
	}

	/**
	 * Controls in the list are not affected by this object.
	 * @param controlsToBeIgnored
	 */
	public void setControlsToBeIgnored(Control... controlsToBeIgnored)
	{
		// Replaces, not extends, any earlier list. Matching uses equals.
		this.controlsToBeIgnored = Arrays.asList(controlsToBeIgnored);
	}

}
