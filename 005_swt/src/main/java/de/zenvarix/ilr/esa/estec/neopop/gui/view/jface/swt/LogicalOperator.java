package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import java.util.List;

/**
 * A logical operator
 * 
 */
public enum LogicalOperator
{
	AND,
	OR;

	/**
	 * Apply this logical operator to an expression
	 * 
	 * @param values
	 * @return <code>true</code> if the application of this operator to values
	 *         yields true
	 */
	public boolean apply(List<Boolean> values)
	{
		// Every constant other than AND is treated as OR. Empty lists give true for AND and false
		// for OR; null elements throw on unboxing.
		if (this == AND)
		{
			for (boolean value : values)
				if (value == false)
					return false;
			return true;
		} else
		{
			for (boolean value : values)
				if (value == true)
					return true;
			return false;
		}
	}// end method apply
}//end enum LogicalOperator
