package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import de.zenvarix.ilr.esa.estec.neopop.model.ModelElementValue;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Combines an aggregator with a distributor.
 * 
 */
public class Enabler
{
	// aggregates some values from input observables by putting them through an
	// equation
	private ObservableValueAggregator	aggregator;
	// distributes the output from the aggregated to the listening components
	private ObservableEnablementDistributor	distributor;

	/**
	 * Constructor.
	 * 
	 * @param outputComposite
	 *            a Composite containing the Controls that will obtain the
	 *            enablement state
	 * 
	 */
	public Enabler(Composite outputComposite)
	{
		distributor = new ObservableEnablementDistributor(outputComposite);
	}// end constructor

	/**
	 * Constructor.
	 * 
	 * @param outputComposite
	 *            a Composite containing only some of its Controls that will
	 *            obtain the enablement state
	 * @param beginControl
	 *            the first control contained in outputComposite that will obtain
	 *            the emablement state
	 * @param endControl 
	 *            the last control contained in outputComposite that will obtain
	 *            the emablement state
	 * 
	 */
	public Enabler(Composite outputComposite, Control beginControl, Control endControl)
	{
		// Range mode: only controls from beginControl through endControl inside outputComposite
		// are changed.
		distributor = new ObservableEnablementDistributor(outputComposite, beginControl, endControl);
	}//end constructor
	
	/**
	 * Constructor.
	 * 
	 * @param outputControls
	 *            a list of controls  that
	 *            obtain the enablement state
	 */
	public Enabler(Control... outputControls)
	{
		distributor = new ObservableEnablementDistributor(outputControls);
	}//end constructor

	/**
	 * Sets the input model element values
	 * 
	 * @param values
	 */
	public void setInputModelElementValues(ModelElementValue... values)
	{
		// Replaces any earlier aggregator, dropping observables and the equation added to it. Must
		// be called before bind, setAggregationEquation, addObservable or addWritableValue, which
		// otherwise throw NullPointerException on the null aggregator.
		aggregator = new ObservableValueAggregator(values);
	}//end method setInputModelElementValues

	/**
	 * Binds (=connects) the enabler
	 * 
	 * @param dbc
	 */
	public void bind(DataBindingContext dbc)
	{
		// distributor is the target and aggregator the model, so the aggregated value is pushed
		// into the controls, first when the binding is created.
		dbc.bindValue(distributor, aggregator);
	}//end method bind

	/**
	 * Delegates to the setControlsToBeIgnored method of the contained distributor.
	 * 
	 * @param controls
	 */
	public void setOutputControlsToBeIgnored(Control... controls)
	{
		// Works before or after the inputs are set, since every constructor creates the
		// distributor.
		distributor.setControlsToBeIgnored(controls);
	}//end method setOutputControlsToBeIgnored
	
	/**
	 * Sets the equation used to aggregate input value 
	 * @param eq The equation used to aggregate input values
	 */
	public void setAggregationEquation(IAggregationEquation eq)
	{
		aggregator.setAggregationEquation(eq);
	}//end method setAggregationEquation

	/**
	 * Adds an observable to the aggregator
	 * 
	 * @param value
	 */
	public void addObservable(IObservableValue value)
	{
		aggregator.addObservable(value);
	}//end method addObservable
	
	/**
	 * Adds a writable value to the aggregator
	 * 
	 * @param writableValue The value to be added
	 * @param property
	 */
	public void addWritableValue(WritableValue writableValue, String property)
	{
		aggregator.addWritableValue(writableValue,property);
	}//end method addWritableValue
}//end class Enabler
