/*
 * Output built from PopAnaOutputPlotCategory plot categories, created with or without a summary
 * category.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class PopAnaOutput extends MainComponentOutputWithPlotCategories<PopAnaOutputPlotCategory> {
	
	public PopAnaOutput() {
	}

	public PopAnaOutput(OutputSummaryCategory summaryCategory) {
		super(summaryCategory);
	}

}
