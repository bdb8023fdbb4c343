package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import org.eclipse.core.databinding.observable.DisposeEvent;
import org.eclipse.core.databinding.observable.IDisposeListener;
import org.eclipse.core.databinding.observable.value.AbstractObservableValue;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.IValueChangeListener;
import org.eclipse.core.databinding.observable.value.ValueChangeEvent;
import org.eclipse.core.databinding.observable.value.ValueDiff;

/**
 * Abstract base that listens to a fixed array of input observables and re-fires a change whenever
 * its own value, computed by the subclass in doGetValue, differs after an input event.
 */
public abstract class ObservableValueAggregatorOld extends AbstractObservableValue implements IValueChangeListener, IDisposeListener
{

	private IObservableValue[] inputObservables;

	private Object oldValue;

	public ObservableValueAggregatorOld(IObservableValue... inputObservables)
	{
		super();
		this.inputObservables = inputObservables;
		for(IObservableValue value : this.inputObservables)
		{
			value.addValueChangeListener(this);
			value.addDisposeListener(this);
		}
	}

	@Override
	public void handleValueChange(ValueChangeEvent event)
	{
		Object newValue = getValue();
		Object previousValue = oldValue;
		oldValue = newValue;
		// Compares by reference, so two distinct but equal objects still fire; the first event
		// compares against null and fires unless the new value is null.
		if(newValue != previousValue)
			fireValueChange(new ValueDiff() {

			@Override
			public Object getOldValue()
			{
				return previousValue;
			}

			@Override
			public Object getNewValue()
			{
				return newValue;
			}
		});
	}

	/**
	 * When any one input is disposed, removes the change listener from all inputs; dispose
	 * listeners stay registered.
	 */
	@Override
	public void handleDispose(DisposeEvent event)
	{
		for(IObservableValue value : inputObservables)
			value.removeValueChangeListener(this);
	}

	@Override
	public Object getValueType()
	{
		return null;
	}

}
