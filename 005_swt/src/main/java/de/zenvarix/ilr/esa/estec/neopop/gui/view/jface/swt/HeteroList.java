package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import java.util.ArrayList;
import java.util.Collection;

/**
 * List of values of different types, handed to an {@link IAggregationEquation} in the order of
 * the aggregator's observables. {@link #getTyped(int)} returns an element as the type the
 * equation expects.
 */
public class HeteroList<T> extends ArrayList<T>
{
	private static final long serialVersionUID = 1L;

	public HeteroList(Collection<? extends T> values)
	{
		super(values);
	}

	@SuppressWarnings("unchecked")
	public <S> S getTyped(int index)
	{
		return (S) get(index);
	}
}
