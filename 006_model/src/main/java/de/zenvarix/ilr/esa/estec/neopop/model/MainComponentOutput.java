/*
 * Output model element with an optional summary category that fires a property change when set.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class MainComponentOutput extends ModelElement {

	public static final String PROP_SUMMARY_CATEGORY = "summaryCategory";
	private OutputSummaryCategory summaryCategory;
	
	public MainComponentOutput() {}
	
	public MainComponentOutput(OutputSummaryCategory summaryCategory) {
		this.summaryCategory = summaryCategory;
	}
	
	public OutputSummaryCategory getSummaryCategory() {
		return summaryCategory;
	}
	
	public void setSummaryCategory(OutputSummaryCategory value) {
		// Arguments run left to right, so the old value is read before the assignment supplies the
		// new one.
		pcs.firePropertyChange(PROP_SUMMARY_CATEGORY, summaryCategory, summaryCategory = value);
	}

}
