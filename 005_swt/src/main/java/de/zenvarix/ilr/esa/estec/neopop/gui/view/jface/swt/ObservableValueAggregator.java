/*
 * Combines several observable values into one derived value. Each input is registered through
 * addObservable, and any input change recomputes the output from all current input values with the
 * configured equation and fires a change event. Inputs can come from model element properties at
 * construction, from a detail property of a WritableValue, or straight from the caller; only the
 * first two kinds are disposed along with the aggregator.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import de.zenvarix.ilr.esa.estec.neopop.model.ModelElementValue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.DisposeEvent;
import org.eclipse.core.databinding.observable.IDisposeListener;
import org.eclipse.core.databinding.observable.value.AbstractObservableValue;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.IValueChangeListener;
import org.eclipse.core.databinding.observable.value.ValueChangeEvent;
import org.eclipse.core.databinding.observable.value.ValueDiff;
import org.eclipse.core.databinding.observable.value.WritableValue;

/**
 * Fires a value change event as soon as one of the given observables fires such an event.
 *
 */
public class ObservableValueAggregator extends AbstractObservableValue implements IValueChangeListener, IDisposeListener
{

	/**
	 * All inputs in registration order; doGetValue hands their values to the equation in this
	 * order.
	 */
	private List<IObservableValue> inputObservables = new ArrayList<IObservableValue>();
	/**
	 * Inputs created by this aggregator itself; they are disposed together with it.
	 */
	private List<IObservableValue> ownObservables = new ArrayList<IObservableValue>();
	/**
	 * Output stored by the previous change event, null until the first one.
	 */
	private Object oldOutputValue;
	private Object newOutputValue;
	private IAggregationEquation equation = IAggregationEquation.AND_BOOLEANS;



	/**
	 * Observes the named bean property of each model element and registers it as an owned input.
	 */
	public ObservableValueAggregator(ModelElementValue... inputValues)
	{
		for (ModelElementValue inputValue: inputValues) {
			IObservableValue observable = BeanProperties.value(inputValue.getProperty()).observe(inputValue.getModelElement());
			ownObservables.add(observable);
			addObservable(observable);
		}
	}

	/**
	 * Detaches from every input but disposes only owned ones, so observables passed to
	 * addObservable stay usable by whoever created them.
	 */
	@Override
	public synchronized void dispose()
	{
		for (IObservableValue value: inputObservables) {
			value.removeValueChangeListener(this);
			value.removeDisposeListener(this);
		}
		for (IObservableValue value: ownObservables) {
			value.dispose();
		}
		ownObservables.clear();
		super.dispose();
	}

	@Override
	public Object getValueType()
	{
		return Object.class;
	}

	/**
	 * Computed afresh on each call; with no inputs the equation receives an empty list.
	 */
	@Override
	protected Object doGetValue()
	{
		List<Object> inputValues = new ArrayList<>();
		for (IObservableValue inputObservable: inputObservables) {
			inputValues.add(inputObservable.getValue());
		}
		return equation.aggregate(new HeteroList<Object>(inputValues));
	}

	/**
	 * Disposal of any single input detaches this aggregator from all inputs, so it stops reacting
	 * to the others too.
	 */
	@Override
	public void handleDispose(DisposeEvent event)
	{
		for (IObservableValue value: inputObservables) {
			value.removeValueChangeListener(this);
			value.removeDisposeListener(this);
		}
	}

	/**
	 * Fires on every input change, even when the output is unchanged; the diff reads the fields
	 * when queried, so it reports the pair stored by the latest event.
	 */
	@Override
	public void handleValueChange(ValueChangeEvent event)
	{
		oldOutputValue = newOutputValue;
		newOutputValue = getValue();
		fireValueChange(new ValueDiff() {

			@Override
			public Object getOldValue()
			{
				return oldOutputValue;
			}

			@Override
			public Object getNewValue()
			{
				return newOutputValue;
			}

		});
	}

	/**
	 * Takes effect on the next computation; switching fires no event itself.
	 */
	public void setAggregationEquation(IAggregationEquation eq)
	{
		this.equation = eq;
	}

	/**
	 * adds the observable value to the list of wrapped observable values and listens to its changes
	 */
	public void addObservable(IObservableValue value)
	{
		inputObservables.add(value);
		value.addValueChangeListener(this);
		value.addDisposeListener(this);
	}

	/**
	 * observes the detail value and adds it to the list of wrapped observable values
	 */
	public void addWritableValue(WritableValue writableValue, String property)
	{
		IObservableValue observable = BeanProperties.value(property).observeDetail(writableValue);
		ownObservables.add(observable);
		addObservable(observable);
	}

}
