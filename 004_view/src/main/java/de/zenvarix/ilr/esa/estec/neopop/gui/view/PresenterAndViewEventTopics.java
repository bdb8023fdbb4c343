/*
 * Event topic strings for messages between presenter and view, built as slash-separated paths:
 * each group declares a *_BASE and its topics append one more segment, so related topics share a
 * common prefix. Every topic here extends BASE except the preferences group, which hangs off
 * PRESENTER_BASE.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view;

/**
 * Contains the event-related string constants regarding the presenter and the view.
 */
public interface PresenterAndViewEventTopics {
	
	static final String SEP = "/";
	
	/**
	 * Longer than the BASE of PresenterAndViewEventProperties; the two interfaces each declare
	 * their own BASE and SEP, so a class implementing both must qualify these names to avoid an
	 * ambiguous reference.
	 */
	static final String BASE = "de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView";
	
	static final String TEST = BASE + SEP + "test";
	
	static final String NEOPOP_CLT_EXECUTION_COMPLETED = BASE + SEP + "neopopCLTExecutionCompleted";
	static final String PROJECT_RUN_COMPLETED = BASE + SEP + "projectRunCompleted";
	static final String CAUGHT_NEOPOP_OUTPUT_LINE = BASE + SEP + "caughtNEOPOPOutputLine";
	static final String EDIT_FILE = BASE + SEP + "editFile";
	static final String BROWSE_FILE = BASE + SEP + "browseFile";
	static final String BROWSE_DIR = BASE + SEP + "browseDir";
	static final String RUN_CANCELLATION_REQUESTED = BASE + SEP + "runCancellationRequested";
	static final String CAUGHT_NEOPOP_REMAIN_TIME = BASE + SEP + "caughtNEOPOPRemainTime";
	
	static final String SENSOR_NETWORK_BASE = BASE + SEP + "sensorNetwork";
	/**
	 * Resolves to "de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/sensorNetwork/added";
	 * SENSOR_NETWORK_REMOVED differs only in the last segment.
	 */
	static final String SENSOR_NETWORK_ADDED = SENSOR_NETWORK_BASE + SEP + "added";
	static final String SENSOR_NETWORK_REMOVED = SENSOR_NETWORK_BASE + SEP + "removed";

	static final String OPTIONS_BASE = BASE + SEP + "options";
	static final String OPTIONS_EDIT = OPTIONS_BASE + SEP + "edit";
	
	static final String PROJECT_BASE = BASE + SEP + "project";
	static final String PROJECT_CREATE_AND_OPEN = PROJECT_BASE + SEP + "createAndOpen";
	static final String PROJECT_OPEN = PROJECT_BASE + SEP + "open";
	static final String PROJECT_SAVE_AS = PROJECT_BASE + SEP + "saveAs";
	static final String PROJECT_REMOVE = PROJECT_BASE + SEP + "remove";
	static final String PROJECT_EXPORT = PROJECT_BASE + SEP + "exoort";
	static final String PROJECT_IMPORT = PROJECT_BASE + SEP + "import";
	static final String PROJECT_SAVE_AS_PDF = PROJECT_BASE + SEP + "saveAsPDF";
	
	static final String SETTINGS_BASE = BASE + SEP + "settings";
	static final String SETTINGS_SELECT = SETTINGS_BASE + SEP + "select";
	static final String SETTINGS_RESET = SETTINGS_BASE + SEP + "reset";
	
	/**
	 * QUIT, READ_NEOPOP_ERROR_LOG and RELOAD_CURRENT_PLOT sit directly under BASE without a group
	 * prefix; the error-log topic's last segment is "readErrorLog", not the constant's name.
	 */
	static final String QUIT = BASE + SEP + "quit";
	static final String READ_NEOPOP_ERROR_LOG = BASE + SEP + "readErrorLog";
	static final String RELOAD_CURRENT_PLOT = BASE + SEP + "reloadCurrentPlot";
	
	static final String INPUT_BASE = BASE + SEP + "input";
	static final String INPUT_RESET = INPUT_BASE + SEP + "reset";
	
	static final String WORKSPACE_BASE = BASE + SEP + "workspace";
	static final String WORKSPACE_SELECTED = WORKSPACE_BASE + SEP + "selected";
	static final String WORKSPACE_OPEN_DIFFERENT = WORKSPACE_BASE + SEP + "openDifferent";
	static final String WORKSPACE_OPEN = WORKSPACE_BASE + SEP + "open";
	
	static final String OUTPUT_BASE = BASE + SEP + "output";
	/**
	 * Each output topic appends its segment to OUTPUT_BASE, so OUTPUT_DESTROY is
	 * ".../presenterAndView/output/destroy".
	 */
	static final String OUTPUT_MAIN_COMPONENT_SELECTED = OUTPUT_BASE + SEP + "mainComponentSelected";
	static final String OUTPUT_SHOW_MAIN_COMPONENT = OUTPUT_BASE + SEP + "showMainComponent";
	static final String OUTPUT_CATEGORY_SELECTED = OUTPUT_BASE + SEP + "categorySelected";
	static final String OUTPUT_PLOT_PICTURE_SELECTED = OUTPUT_BASE + SEP + "plotPictureSelected";
	static final String OUTPUT_SUBJECT_SELECTED = OUTPUT_BASE + SEP + "subjectSelected";
	static final String OUTPUT_DESTROY = OUTPUT_BASE + SEP + "destroy";
	static final String OUTPUT_SHOW_DEFAULT_SUBJECT = OUTPUT_BASE + SEP + "showDefaultSubject";
	
	static final String WINDOW_LAYOUT_RESET = BASE + SEP + "windowLayoutReset";
	
	/**
	 * A separate root not derived from BASE, so PREFERENCES_SAVE resolves to
	 * "de/tu-bs/ilr/esa/estec/neopop/gui/presenter/preferences/save", outside the presenterAndView
	 * prefix.
	 */
	static final String PRESENTER_BASE = "de/tu-bs/ilr/esa/estec/neopop/gui/presenter";
	
	static final String PREFERENCES_BASE = PRESENTER_BASE + SEP + "preferences";
	static final String PREFERENCES_SAVE = PREFERENCES_BASE + SEP + "save";

}
