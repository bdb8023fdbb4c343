package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import org.eclipse.jface.databinding.swt.ISWTObservable;
import org.eclipse.nebula.jface.cdatetime.CDateTimeObservableValue;
import org.eclipse.nebula.widgets.cdatetime.CDateTime;
import org.eclipse.swt.widgets.Widget;

/**
 * A specialised version of CDateTimeObservableValue that implements ISWTObservable
 * for Widget binding comprehension.
 * 
 */
public class CDateTimeSWTObservableValue extends CDateTimeObservableValue
		implements ISWTObservable
{
	/**
	 * Constructor
	 * @param widget
	 */
	public CDateTimeSWTObservableValue(CDateTime widget)
	{
		super(widget);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.databinding.swt.ISWTObservable#getWidget()
	 */
	@Override
	public Widget getWidget()
	{
		// dateTime is the inherited field holding the widget given to the constructor; exposing it
		// lets SWT-aware binding code find the widget behind this observable.
		return dateTime;
	}

}
