/*
 * An output category whose name is always "Summary" and which points at one summary file, fixed at
 * construction because no setter exists.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class OutputSummaryCategory extends OutputCategory {

	public static final String PROP_SUMMARY_FILE = "summaryFile";

	public static final String CATEGORY_NAME = "Summary";

	private NEOPOPFile summaryFile;

	public OutputSummaryCategory(NEOPOPFile summaryFile) {
		super(CATEGORY_NAME);
		this.summaryFile = summaryFile;
	}

	public NEOPOPFile getSummaryFile() {
		return summaryFile;
	}

}
