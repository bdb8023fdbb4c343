package org.eclipse.nebula.jface.cdatetime;

import java.util.Date;
import java.util.Objects;

import org.eclipse.core.databinding.observable.Diffs;
import org.eclipse.core.databinding.observable.value.AbstractObservableValue;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.nebula.widgets.cdatetime.CDateTime;
import org.eclipse.swt.events.SelectionListener;

/**
 * Stand-in for Nebula's org.eclipse.nebula.jface.cdatetime.CDateTimeObservableValue: only the members this
 * project calls. Observes the selection of a {@link CDateTime} in the realm of the widget's display: the
 * value is the selected date; a selection the user makes fires a value change with the old and the new date.
 */
public class CDateTimeObservableValue extends AbstractObservableValue<Date> {

	/** The observed widget. */
	protected final CDateTime dateTime;

	/** The value last reported, the old value of the next change. */
	private Date value;

	private final SelectionListener selectionListener = SelectionListener.widgetSelectedAdapter(e -> selectionChanged());

	public CDateTimeObservableValue(CDateTime dateTime) {
		super(DisplayRealm.getRealm(dateTime.getDisplay()));
		this.dateTime = dateTime;
		this.value = dateTime.getSelection();
		dateTime.addSelectionListener(selectionListener);
	}

	@Override
	public Object getValueType() {
		return Date.class;
	}

	@Override
	protected Date doGetValue() {
		return dateTime.getSelection();
	}

	/** Sets the widget's selection (which tells no selection listener) and fires the value change. */
	@Override
	protected void doSetValue(Date newValue) {
		Date oldValue = value;
		dateTime.setSelection(newValue);
		value = dateTime.getSelection();
		if (!Objects.equals(oldValue, value)) {
			fireValueChange(Diffs.createValueDiff(oldValue, value));
		}
	}

	private void selectionChanged() {
		Date oldValue = value;
		value = dateTime.getSelection();
		if (!Objects.equals(oldValue, value)) {
			fireValueChange(Diffs.createValueDiff(oldValue, value));
		}
	}

	@Override
	public synchronized void dispose() {
		if (!dateTime.isDisposed()) {
			dateTime.removeSelectionListener(selectionListener);
		}
		super.dispose();
	}
}
