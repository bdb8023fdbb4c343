package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import java.util.Arrays;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An object of this class is registered as selection listener to a button. When
 * that button is pushed or the method doIt() is called, this class enables a
 * list of components. The components will be enabled/disabled when handling an
 * event if their enabled state does not contradict the enabled settings
 * their children have set from the outside.
 * 
 */
public class EnablementPropagator extends SelectionAdapter
{
	// the slf4j logger
	private Logger	logger	= LoggerFactory.getLogger(this.getClass());
	// the controls to be enabled/disabled
	private Control[]	controls;
	// if true, do the opposite, i.e. disable when button is selected
	private boolean doTheOpposite = false;
	// button we're listening to
	private Button buttonListeningTo;

	/**
	 * Constructor.
	 * 
	 * @param buttonListeningTo
	 *            the button to listen to
	 * @param controls
	 *            the controls to be enabled/disabled
	 */
	public EnablementPropagator(Button buttonListeningTo, Control... controls)
	{
		//the usual thing is: enable if button is selected
		this(false, buttonListeningTo, controls);
	}//end constructor
	
	/**
	 * Constructor.
	 * 
	 * @param doTheOpposite
	 *            if true, disable the controls when the button is selected
	 * @param buttonToListenTo
	 *            the button to listen to
	 * @param controls
	 *            the controls to be enabled/disabled
	 */
	public EnablementPropagator(boolean doTheOpposite, Button buttonToListenTo, Control... controls)
	{
		this.controls = controls;
		this.doTheOpposite = doTheOpposite;
		this.buttonListeningTo = buttonToListenTo;
		// The listener is registered and the current selection applied at once, so the controls
		// match the button from construction on.
		buttonListeningTo.addSelectionListener(this);
		logger.debug("{}: Created", this);
		logger.debug("{}: My controls are {}", this, Arrays.toString(controls));
		doIt();
	}//end constructor

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.
	 * swt.events.SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e)
	{
		logger.debug("Handling SelectionEvent");
		doIt();
	}//end widgetSelected()

	/**
	 * Do the enabling/disabling 
	 */
	private void doIt()
	{
		Boolean enable = buttonListeningTo.getSelection();
		// doTheOpposite inverts the result, disabling the controls while the button is selected.
		enable = (doTheOpposite ? !enable : enable);
		logger.debug("{}abling controls",(enable ? "En" : "Dis"));
		propagateEnablement(controls,enable,true);
	}//end method doIt

	/**
	 * Recursively sets the enablement of the given controls and their children,
	 * remembering the enablement set for own controls.
	 */
    private void propagateEnablement(Control[] controls, boolean enableControls, boolean controlsBelongToMe)
    {
    	for(Control control : controls)
		{
			// Top-level controls are always set and marked with the enablement this propagator
			// chose under the shared key hiddenEnablement; descendants carrying that mark from any
			// propagator are checked below.
			boolean setEnablementOfThisControl = true; //default: set the enablement
			if(controlsBelongToMe)
			{
				 //remember the enablement set by us
				control.setData("hiddenEnablement", enableControls);
			}
			else if(control.getData("hiddenEnablement") != null)
			{
				boolean hiddenEnablement = ((Boolean)control.getData("hiddenEnablement")).booleanValue();
				// Only enabling is held back: a descendant that is currently disabled and whose
				// own mark says disabled stays disabled. Disabling always applies.
				if(enableControls && !control.isEnabled() && !hiddenEnablement)
				{
					//control has been disabled by its own enablement setting,
					//so we don't enable it
					setEnablementOfThisControl = false;
				}
			}
			//iterate recursively
			if(control instanceof Composite)
				propagateEnablement(((Composite)control).getChildren(), enableControls, false);
			// Children were handled before this control's setEnabled, so their isEnabled() check
			// saw the state from before this pass.
			if(setEnablementOfThisControl)
				control.setEnabled(enableControls);
		}
		
    }

	/**
	 * toString
	 */
	public String toString() {
		return getClass().getSimpleName()+"[doTheOpposite=" + doTheOpposite
				+ ", buttonListeningTo=" + buttonListeningTo + ", controls="
				+ Arrays.toString(controls) + "]";
	}


}//end class EnablementPropagator
