package de.zenvarix.ilr.esa.estec.neopop.gui.presenter;

public interface PresenterEventTopics {

	public static final String SEP = "/";
	
	/**
	 * Same value as BASE in PresenterEventProperties but defined separately, so a change to one
	 * does not reach the other.
	 */
	public static final String BASE = "de/tu-bs/ilr/esa/estec/neopop/gui/presenter";
	
	public static final String HELP = BASE + SEP + "help";
	public static final String PLOT_HELP = BASE + SEP + "plotHelp";
	public static final String SHOW_PROJECT_NAME = BASE + SEP + "showProjectName";
	/**
	 * Shares the name used for the stream wrapper that Activator installs on System.out.
	 */
	public static final String REDIRECT_SYSTEM_OUT_ON_REQUEST = BASE + SEP + "redirectSystemOutOnRequest";
	public static final String PROJECT_OPENED = BASE + SEP + "projectOpened";
	public static final String REPLOT = BASE + SEP + "replot";
	public static final String REPLOT_ALL = BASE + SEP + "replotAll";
	public static final String REPLOT_SINGLE = BASE + SEP + "replotSingle";
	public static final String UNDO_GNUPLOT_FILE = BASE + SEP + "undoGnuplotFile";
	
	/**
	 * Every *_BASE constant is only a prefix. For example, MODEL_PRINT ends in
	 * "/presenter/model/print".
	 */
	public static final String MODEL_BASE = BASE + SEP + "model";
	public static final String MODEL_PRINT = MODEL_BASE + SEP + "print";
	
	public static final String PROJECT_BASE = BASE + SEP + "project";
	public static final String PROJECT_CREATE = PROJECT_BASE + SEP + "create";
	public static final String PROJECT_SAVE = PROJECT_BASE + SEP + "save";
	public static final String PROJECT_OPEN_CURRENT = PROJECT_BASE + SEP + "openCurrent";
	public static final String PROJECT_RUN = PROJECT_BASE + SEP + "run";
	public static final String PROJECT_READ_OUTPUT = PROJECT_BASE + SEP + "readOutput";
	
	public static final String WORKSPACE_BASE = BASE + SEP + "workspace";
	public static final String WORKSPACE_OPEN_CURRENT = WORKSPACE_BASE + SEP + "openCurrent";
	
	public static final String DIALOG_BASE = BASE + SEP + "dialog";
	/**
	 * PresenterUtil publishes this topic with the dialog type, default folder path and block flag
	 * in its data map.
	 */
	public static final String DIALOG_CREATE_AND_OPEN = DIALOG_BASE + SEP + "createAndOpen";
	public static final String DIALOG_CREATE = DIALOG_BASE + SEP + "create";
	/**
	 * Its last path segment is "destroy". PresenterUtil.rebound sends it with no data.
	 */
	public static final String DIALOG_DESTROY_CURRENT = DIALOG_BASE + SEP + "destroy";
	public static final String DIALOG_OPEN_PREVIOUSLY_CREATED = DIALOG_BASE + SEP + "openPreviouslyCreated";
	
	/**
	 * Its value ends in "input", so INPUT_CHECK and INPUT_CHECKED sit under ".../presenter/input".
	 */
	public static final String INTPUT_BASE = BASE + SEP + "input";
	public static final String INPUT_CHECK = INTPUT_BASE + SEP + "check";
	public static final String INPUT_CHECKED = INTPUT_BASE + SEP + "checked";
	
	public static final String OUTPUT_BASE = BASE + SEP + "output";
	public static final String OUTPUT_REFRESH_IF_REQUIRED = OUTPUT_BASE + SEP + "refreshIfRequired";
	
	public static final String PREFERENCES_BASE = BASE + SEP + "preferences";
	/**
	 * Load and save share PREFERENCES_BASE, so one wildcard subscription receives both.
	 */
	public static final String PREFERENCES_LOAD = PREFERENCES_BASE + SEP + "load";
	public static final String PREFERENCES_SAVE = PREFERENCES_BASE + SEP + "save";
	
}
