/*
 * Lists the GUI settings kept as preferences, each with the string key that PrefUtil stores it
 * under. Renaming a key leaves values saved under the old key unread.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter;

public enum PreferenceEntry {

	WORKSPACE_PATH("workspacePath"),
	PROJECT_PATH("projectPath"),
	PROJECT_NAME("projectName"),
	NEOPOP_EXE_FILE_PATH("neopopExeFilePath"),
	GNUPLOT_EXE_FILE_PATH("gnuplotExeFilePath"),
	PDF_VIEWER_EXE_FILE_PATH("pdfViewerExeFilePath"),
	USE_GENERATED_POPULATION_AS_OBSERVATION_SIMULATOR_INPUT("useGeneratedPopulationAsObservationSimulatorInput"),
	TEXT_EDITOR_FILE_PATH("textEditorExeFilePath");
	
	private String key;
	
	private PreferenceEntry (String key) {
		this.key = key;
	}
	
	public String getKey() {
		return key;
	}
}
