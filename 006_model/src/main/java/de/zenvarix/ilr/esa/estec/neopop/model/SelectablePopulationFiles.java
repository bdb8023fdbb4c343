/*
 * Extends PopulationFiles with a Boolean "selected" flag. Each of the two constructors first calls
 * the matching PopulationFiles constructor, with or without an index, and then calls init, which
 * binds the flag to the Var the caller supplies under PROP_SELECTED.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.internal.Var;

public class SelectablePopulationFiles extends PopulationFiles {

	
	// variables:	
	public static final String PROP_SELECTED = "selected";
	
	/**
	 * Left unassigned at its declaration because the Var it wraps is chosen by each caller of the
	 * constructor.
	 */
	protected VarUsage<Boolean> selected;

	
	// methods:
	
	protected SelectablePopulationFiles(InputElement parent, Var<String> fileNameVar, Var<String> crossReferenceFileNameVar, Var<PopulationFileFormat> fileFormatVar, Var<Boolean> selectedVar) {
		super(parent, fileNameVar, crossReferenceFileNameVar, fileFormatVar);
		init(selectedVar);
	}
	
	protected SelectablePopulationFiles(InputElement parent, Var<String> fileNameVar, Var<String> crossReferenceFileNameVar, Var<PopulationFileFormat> fileFormatVar, Var<Boolean> selectedVar, int index) {
		super(parent, fileNameVar, crossReferenceFileNameVar, fileFormatVar, index);
		init(selectedVar);
	}
		
	/**
	 * Shared by both constructors so the flag is set up the same way whichever one runs; unlike
	 * most VarUsages in the model, it is created without a default value.
	 */
	private void init(Var<Boolean> selectedVar) {
		selected = new VarUsage<>(this, selectedVar, PROP_SELECTED);		
	}

	public Boolean getSelected() {
		return selected.get();
	}
	
	public void setSelected(Boolean selected) {
		this.selected.set(selected);
	}
	
	public boolean checkSelected(Boolean selected) {
		return this.selected.check(selected);
	}

}
