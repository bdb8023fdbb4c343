/*
 * Keys for the data map carried with presenter events; PresenterUtil stores the dialog type,
 * default folder and block flag under them. They share their prefix with PresenterEventTopics.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter;

public interface PresenterEventProperties {
	
	public static final String BASE = "de/tu-bs/ilr/esa/estec/neopop/gui/presenter";
	public static final String SEP = "/";
	
	public static final String DIALOG_TYPE = BASE + SEP + "dialogType";
	public static final String DEFAULT_FOLDER_PATH = BASE + SEP + "defaultFolderPath";
	public static final String BLOCK = BASE + SEP + "block";
	public static final String INPUT_CHECK_RESULT = BASE + SEP + "inputCheckResult";
	public static final String INPUT_CHECK_PROBLEM_HINT = BASE + SEP + "inputCheckProblemHint";
	
}
