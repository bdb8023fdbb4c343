/*
 * Holds the analysis-epoch settings of a population analysis, which are an on/off switch and a
 * reference date. Each setting is a VarUsage bound to an entry in Vars, with this element as its
 * owner and a property name constant. The getters, setters and check methods all forward to that
 * VarUsage.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.Date;

public class AnalysisEpoch extends InputElement {
	
	public static final String PROP_ENABLED = "enabled"; //$NON-NLS-1$	
	public static final String PROP_REFERENCE_EPOCH = "referenceEpoch"; //$NON-NLS-1$
	
	/**
	 * These field initializers pass this, but they run only after super(parent) has returned, so
	 * the parent link is already set when each VarUsage is built.
	 */
	private VarUsage<Boolean> enabled = new VarUsage<Boolean>(this, Vars.POPGEN_SW_INP_ANA_EPOCH, PROP_ENABLED);
	private VarUsage<Date> referenceEpoch = new VarUsage<Date>(this, Vars.POPGEN_INT_INP_ANA_EPOCH, PROP_REFERENCE_EPOCH);
	
	protected AnalysisEpoch(PopulationAnalysis parent) {
		super(parent);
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
		
	public Date getReferenceEpoch() {
		return this.referenceEpoch.get();
	}
	
	public void setReferenceEpoch(Date referenceEpoch) {
		this.referenceEpoch.set(referenceEpoch);
	}
	
	public boolean checkReferenceEpoch(Date referenceEpoch) {
		return this.referenceEpoch.check(referenceEpoch);
	}

}
