package de.zenvarix.ilr.esa.estec.neopop.model.internal;

/**
 * One index of a variable. Elements and their usages share VarIndex objects by reference, so
 * setting the value of one re-addresses every usage that holds it. -1 means no index.
 */
public class VarIndex {

	private int value;

	public VarIndex(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void decrement() {
		value--;
	}

	@Override
	public String toString() {
		return Integer.toString(value);
	}

}
