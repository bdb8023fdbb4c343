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

/**
 * This class takes the ModelElementValues passed as constructor parameters and
 * treats them as an array of inputs for an aggregation function. The method
 * doGetValue() reads the current values of the observed model elements and
 * uses them as parameters for an equation implemented by subclasses.
 * ValueChangeEvent()s of the inputs are handled here to inform listeners that
 * the output value of the equation has been changed.
 * 
 */
public abstract class Copy_2_of_ObservableValueAggregator extends AbstractObservableValue implements
		IValueChangeListener, IDisposeListener
{
	// aggregation function AND for Booleans.
	public static Copy_2_of_ObservableValueAggregator	AND_BOOLEANS				= new Copy_2_of_ObservableValueAggregator()
																					{
																						// Empty input yields true; returns at the first
																						// false, and a null or non-Boolean input throws on
																						// the cast. These static instances have no inputs,
																						// so their value is always the empty-input result,
																						// and they are built when the class loads, which
																						// needs a default realm.
																						@Override
																						protected Object aggregate(
																								List<Object> values)
																						{
																							for (Object value : values)
																								if ((Boolean) value == false)
																									return false;
																							return true;
																						}
																					};
	// aggregation function OR for Booleans.
	public static Copy_2_of_ObservableValueAggregator	OR_BOOLEANS				= new Copy_2_of_ObservableValueAggregator()
																					{
																						// Empty input yields false; returns at the first
																						// true.
																						@Override
																						protected Object aggregate(
																								List<Object> values)
																						{
																							for (Object value : values)
																								if ((Boolean) value == true)
																									return true;
																							return false;
																						}
																					};
	// the ObservableValue instances corresponding to the passed
	// ModelElementValue instances.
	private List<IObservableValue>						inputObservables		= new ArrayList<>();

	// current and former output values
	private boolean oldOutputValue, newOutputValue;

	/**
	 * Constructor. Creates observables for all passed-in ModelElementValue
	 * instances and uses these (in a simple implementation) to aggregate a
	 * single value.
	 * 
	 * @param inputValues
	 *            the values which constitute the basis of the values returned
	 *            by doGetValue().
	 */
	public Copy_2_of_ObservableValueAggregator(ModelElementValue... inputValues)
	{
		// Input order is kept, so aggregate receives values in the order the ModelElementValues
		// were passed.
		for (ModelElementValue inputValue : inputValues)
		{
			// create an own observable for each ModelElementValue
			inputObservables.add(BeanProperties.value(
					inputValue.getProperty()).observe(
					inputValue.getModelElement()));
		}
		// Listeners are attached only after every observable exists. The initial output is then
		// computed so the first change event has an old value; aggregate runs here before subclass
		// fields are initialised and must already return a non-null Boolean.
		for (IObservableValue inputObservable : inputObservables)
		{
			inputObservable.addValueChangeListener(this);
			inputObservable.addDisposeListener(this);
		}
		// set newOutputValue so that oldOutputValue can be properly set
		newOutputValue = (boolean) getValue();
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
		return Object.class;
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
		// Values are read fresh on every call; nothing is cached.
		List<Object> inputValues = new ArrayList<>();
		for (IObservableValue inputObservable : inputObservables)
		{
			// get value for input number i... 
			Object value = inputObservable.getValue();
			// ... and add the input to the aggregation input
			inputValues.add(value);
		}
		return aggregate(inputValues);
	}

	/**
	 * Abstract method for aggregation. Must be implemented by subclasses.
	 * 
	 * @param values
	 *            the list of values that shall constitute the aggregation input
	 * @return the aggregated value
	 */
	protected abstract Object aggregate(List<Object> values);

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.databinding.observable.IDisposeListener#handleDispose
	 * (org.eclipse.core.databinding.observable.DisposeEvent)
	 */
	@Override
	public void handleDispose(DisposeEvent event)
	{
		// remove from observables
		for (IObservableValue value : inputObservables)
		{
			// A dispose of any single input detaches from all inputs, so none of them triggers
			// change events afterwards.
			value.removeValueChangeListener(this);
			value.removeDisposeListener(this);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.databinding.observable.AbstractObservable#dispose()
	 */
	@Override
	public synchronized void dispose()
	{
		// the input observables were created here, so they are disposed here
		for (IObservableValue inputObservable : inputObservables)
			inputObservable.dispose();
		super.dispose();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.databinding.observable.value.IValueChangeListener#handleValueChange
	 * (org.eclipse.core.databinding.observable.value.ValueChangeEvent)
	 */
	@Override
	public void handleValueChange(ValueChangeEvent event)
	{
		// take the old value
		oldOutputValue = newOutputValue;
		// grab the new value
		newOutputValue = (boolean) getValue();
		// notify listeners
		fireValueChange(new ValueDiff()
		{
			// We can only handle Boolean changes here.
			@Override
			public Object getOldValue()
			{
				// A change event is fired for every input change, even when the aggregated output
				// stays the same, so old and new may be equal.
				return oldOutputValue;
			}

			// We can only handle Boolean changes here.
			@Override
			public Object getNewValue()
			{
				return newOutputValue;
			}
		});
	}

}
