/*
 * Holds five settings: a config file path, a run id, a project folder and a data directory, each a
 * string VarUsage on its own Vars entry, plus a Comment child built on Vars.POP_GEN_COMMENT_LINE.
 * The constructor tags the module with GUIInterfacePart.POPGEN. It also registers
 * BasePathType.TOOL_EXEC_DIR as the base path of the three path settings, while the run id and the
 * comment get no base path.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Input configuration module of the population generator component.
 */
public class PopGenInpCfgModule extends InputElement {

	public static final String PROP_CFG_FILE_PATH = "cfgFilePath";

	public static final String PROP_PROJECT_FOLDER = "projectFolder";

	public static final String PROP_DATA_DIR = "dataDir";

	public static final String PROP_RUN_ID = "runId";

	public static final String PROP_COMMENT = "comment";

	private VarUsage<String> cfgFilePath = new VarUsage<>(this, Vars.POPULATION_GENERATOR_CFG_FILE_PATH_IN_POPULATION_GENERATOR_COMPONENT, "cfgFilePath");

	private VarUsage<String> runId = new VarUsage<>(this, Vars.POP_GEN_RUN_ID, "runId");

	/**
	 * The comment is a child element held in a container, not a VarUsage, so it has a getter but
	 * no setter or check.
	 */
	private InputElementContainer<Comment> comment = new InputElementContainer<>(this, "comment", new Comment(this, Vars.POP_GEN_COMMENT_LINE));

	private VarUsage<String> projectFolder = new VarUsage<>(this, Vars.POP_GEN_PROJECT_FOLDER, "projectFolder");

	private VarUsage<String> dataDir = new VarUsage<>(this, Vars.POPGEN_DATA_DIR, "dataDir");

	protected PopGenInpCfgModule(Input parent) {
		super(GUIInterfacePart.POPGEN, parent);
		// Field initializers have already run at this point, so the VarUsages exist. setBasePath
		// is keyed by the PROP_ text, which equals the name each VarUsage was given, e.g.
		// "dataDir".
		setBasePath(PROP_CFG_FILE_PATH, BasePathType.TOOL_EXEC_DIR);
		setBasePath(PROP_PROJECT_FOLDER, BasePathType.TOOL_EXEC_DIR);
		setBasePath(PROP_DATA_DIR, BasePathType.TOOL_EXEC_DIR);
	}

	public String getDataDir() {
		return dataDir.get();
	}

	public void setDataDir(String value) {
		dataDir.set(value);
	}

	public boolean checkDataDir(String value) {
		return dataDir.check(value);
	}

	public String getProjectFolder() {
		return projectFolder.get();
	}

	public void setProjectFolder(String projectFolder) {
		this.projectFolder.set(projectFolder);
	}

	public boolean checkProjectFolder(String projectFolder) {
		return this.projectFolder.check(projectFolder);
	}

	public String getRunId() {
		return runId.get();
	}

	public void setRunId(String runId) {
		this.runId.set(runId);
	}

	public boolean checkRunId(String runId) {
		return this.runId.check(runId);
	}

	public String getCfgFilePath() {
		return cfgFilePath.get();
	}

	public void setCfgFilePath(String cfgFilePath) {
		this.cfgFilePath.set(cfgFilePath);
	}

	public boolean checkCfgFilePath(String cfgFilePath) {
		return this.cfgFilePath.check(cfgFilePath);
	}

	public Comment getComment() {
		return comment.getElement();
	}

}
