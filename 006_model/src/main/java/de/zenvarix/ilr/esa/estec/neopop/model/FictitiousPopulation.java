/*
 * Holds one fictitious population's enable switch and object count as VarUsage values. All
 * instances share the same Vars entries and differ by the population index passed to InputElement.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class FictitiousPopulation extends InputElement {

	public static final String PROP_ENABLED = "enabled"; //$NON-NLS-1$	
	public static final String PROP_AMOUNT = "amount"; //$NON-NLS-1$
	
	private VarUsage<Boolean> enabled = new VarUsage<Boolean>(this, Vars.POPGEN_SW_INP_FICSRC, PROP_ENABLED);
	private VarUsage<Integer> amount = new VarUsage<Integer>(this, Vars.POPGEN_INT_INP_FICNUM, PROP_AMOUNT);
	
	/**
	 * This constructor is protected, so instances are created by subclasses such as
	 * FictitiousPHOPopulation or by same-package code, each supplying its own index.
	 */
	protected FictitiousPopulation(PopulationGeneration parent, int popIndex) {
		super(parent, popIndex);
	}
	
	public Boolean getEnabled() {
		return this.enabled.get();
	}
	
	public void setEnabled(Boolean enabled) {
		this.enabled.set(enabled);
	}
	
	public boolean checkEnabled(Boolean enabled) {
		return this.enabled.check(enabled);
	}
		
	/**
	 * Unboxes the Integer held by the VarUsage into an int.
	 */
	public int getAmount() {
		return this.amount.get();
	}
		
	public void setAmount(int amount) {
		this.amount.set(amount);
	}
	
	public boolean checkAmount(int amount) {
		return this.amount.check(amount);
	}
	
}
