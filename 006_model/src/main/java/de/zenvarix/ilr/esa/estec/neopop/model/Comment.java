/*
 * Holds a two-line text comment attached to an input element, with both lines stored in one String
 * variable that the caller supplies.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.internal.Var;

public class Comment extends InputElement {
	
	public static final String PROP_LINE0 = "line0"; //$NON-NLS-1$
	public static final String PROP_LINE1 = "line1"; //$NON-NLS-1$
	
	private VarUsage<String> line0;
	private VarUsage<String> line1;
	
	/**
	 * The varargs indexes go to the InputElement super constructor. line0 then uses extra index 1
	 * and line1 uses index 2 of the same commentVar, so the two lines are separate slots of one
	 * variable.
	 */
	protected Comment(InputElement parent, Var<String> commentVar, int... indexes) {
		super(parent, indexes);
		this.line0 = new VarUsage<String>(this, commentVar, PROP_LINE0, 1);
		this.line1 = new VarUsage<String>(this, commentVar, PROP_LINE1, 2);
	}
	
	public String getLine0() {
		return this.line0.get();
	}
	
	public void setLine0(String line) {
		this.line0.set(line);
	}
	
	public boolean checkLine0(String line) {
		return this.line0.check(line);
	}
	
	public String getLine1() {
		return this.line1.get();
	}
	
	public void setLine1(String line) {
		this.line1.set(line);
	}
	
	public boolean checkLine1(String line) {
		return this.line1.check(line);
	}

}
