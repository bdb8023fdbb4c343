package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

/**
 * Interface of classes that provide an aggregation equation for the
 * ObservableValueAggregator.
 *
 */
public interface IAggregationEquation 
{
	/**
	 * aggregation function AND in an anonymous inner class that
	 * is assigned to the interface for reuse in the application.
	 */
	public static IAggregationEquation AND_BOOLEANS = new IAggregationEquation() 
	{
		// Empty input yields true; stops at the first false. The cast unboxes, so a null input
		// throws NullPointerException and a non-Boolean throws ClassCastException.
		@Override
		public Object aggregate(HeteroList values)
		{
			for (Object value : values)
				if ((boolean)value == false)
					return false;
			return true;
		}//end method aggregate
	};
	/**
	 * aggregation function OR in an anonymous inner class that
	 * is assigned to the interface for reuse in the application.
	 */
	public static IAggregationEquation OR_BOOLEANS = new IAggregationEquation() 
	{
		// Empty input yields false; stops at the first true.
		@Override
		public Object aggregate(HeteroList values)
		{
			for (Object value : values)
				if ((boolean)value == true)
					return true;
			return false;
		}//end method aggregate
	};
	
	/**
	 * Implementors of this method provide the equation to aggregate the values
	 * in parameter values.
	 * 
	 * @param values
	 *            the list of values that shall constitute the aggregation input
	 * @return the aggregated value
	 */
	public Object aggregate(HeteroList values);

}//end interface IAggregationEquation
