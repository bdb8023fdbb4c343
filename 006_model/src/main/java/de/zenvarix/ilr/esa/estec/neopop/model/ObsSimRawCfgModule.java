/*
 * Holds the observation-simulation configuration as string properties: a run ID, the project,
 * input, output and data directory paths, the SPK, OCL, TLS and PCK data files, the configuration
 * file path and seven input file paths. The constructor puts each property in its own VarUsage and
 * binds it to this element, to a Vars entry and to one of the PROP_ names declared here. Callers
 * read and write values only through the get, set and check methods, and each of these is a
 * one-line delegation. The constructor also tags every path property with a BasePathType, so
 * directory properties hang on the tool execution or project directory and file properties hang on
 * the data or input directory. A Comment bound to its own Vars entry is created alongside the
 * properties and exposed through getComment.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * This element holds the configuration for the observation simulation.
 */
public class ObsSimRawCfgModule extends InputElement {
	
	// Property names
	public static final String PROP_RUN_ID = "runId";
	/**
	 * These strings are the property names the constructor gives to each VarUsage and passes to
	 * setBasePath to pick the property to tag. PROP_RUN_ID is the only VarUsage property name that
	 * never reaches setBasePath.
	 */
	public static final String PROP_CFG_FILE_PATH = "cfgFilePath";
	public static final String PROP_PROJECT_DIR_PATH = "projectDirPath";
	public static final String PROP_INPUT_DIR = "inputDir";
	public static final String PROP_OUTPUT_DIR = "outputDir";
	public static final String PROP_DATA_DIR = "dataDir";
	public static final String PROP_SPK_DATA_FILE = "spkDataFile";
	public static final String PROP_OCL_DATA_FILE = "oclDataFile";
	public static final String PROP_TLS_DATA_FILE = "tlsDataFile";
	public static final String PROP_PCK_DATA_FILE = "pckDataFile";
	public static final String PROP_MAIN_INPUT_FILE = "mainInputFile";
	public static final String PROP_SOURCES_INPUT_FILE = "sourcesInputFile";
	public static final String PROP_NETWORKS_INPUT_FILE = "networksInputFile";
	public static final String PROP_GROUND_LOCATIONS_INPUT_FILE = "groundLocationsInputFile";
	public static final String PROP_SPACE_LOCATIONS_INPUT_FILE = "spaceLocationsInputFile";
	public static final String PROP_OPTICAL_SENSORS_INPUT_FILE = "opticalSensorsInputFile";
	public static final String PROP_RADAR_SENSORS_INPUT_FILE = "radarSensorsInputFile";
	public static final String PROP_COMMENT = "comment";
	
	/**
	 * One VarUsage per property. The String type parameter means every getter returns and every
	 * setter takes a plain String, whether it holds an ID, a directory or a file name.
	 */
	private VarUsage<String> runId;
	private VarUsage<String> projectDirPath;
	private VarUsage<String> inputDir;
	private VarUsage<String> outputDir;
	private VarUsage<String> dataDir;
	private VarUsage<String> spkDataFile;
	private VarUsage<String> oclDataFile;
	private VarUsage<String> tlsDataFile;
	private VarUsage<String> pckDataFile;
	private VarUsage<String> cfgFilePath;
	private VarUsage<String> mainInputFile;
	private VarUsage<String> sourcesInputFile;
	private VarUsage<String> networksInputFile;
	private VarUsage<String> groundLocationsInputFile;
	private VarUsage<String> spaceLocationsInputFile;
	private VarUsage<String> opticalSensorsInputFile;
	private VarUsage<String> radarSensorsInputFile;
	
	/**
	 * Holds the configuration comment line. Unlike the other values it is a Comment object
	 * returned whole by getComment, so callers edit it through that object, since there is no
	 * setter here.
	 */
	private Comment comment;
	/**
	 * Instantiates a new ObsSimRawCfgModule object.
	 *
	 * @param parent the parent input of the ObsSimRawCfgModule object
	 */
	protected ObsSimRawCfgModule(Input parent) {
		// Passes the OBSSIM interface part and the parent up to InputElement. Every property built
		// below is then given this element as its owner.
		super(GUIInterfacePart.OBSSIM, parent);
		
		// The comment line is tied to its own Vars entry but gets no PROP_ name and no base path.
		comment   = new Comment(this,Vars.OBSSIM_STR_CFG_COMMENT_LINE);
		
		// Each VarUsage links this element, the Vars entry holding the value and the PROP_ name.
		// The order of these assignments differs from the declaration order, but each of the
		// seventeen fields is assigned exactly once.
		this.runId = new VarUsage<>(this, Vars.OBSSIM_STR_CFG_RUNID, PROP_RUN_ID);
		this.projectDirPath = new VarUsage<>(this, Vars.PROJECT_DIR_PATH, PROP_PROJECT_DIR_PATH);
		this.inputDir = new VarUsage<>(this, Vars.INPUT_DIR, PROP_INPUT_DIR);
		this.outputDir = new VarUsage<>(this, Vars.OUTPUT_DIR, PROP_OUTPUT_DIR);
		this.dataDir = new VarUsage<>(this, Vars.OBSSIM_DATA_DIR, PROP_DATA_DIR);
		this.spkDataFile = new VarUsage<>(this, Vars.OBSSIM_STR_CFG_FILENAME_SPK, PROP_SPK_DATA_FILE);
		this.oclDataFile = new VarUsage<>(this, Vars.OBSSIM_STR_CFG_FILENAME_OCL, PROP_OCL_DATA_FILE);
		this.tlsDataFile = new VarUsage<>(this, Vars.OBSSIM_STR_CFG_FILENAME_TLS, PROP_TLS_DATA_FILE);
		this.pckDataFile = new VarUsage<>(this, Vars.OBSSIM_STR_CFG_FILENAME_PCK, PROP_PCK_DATA_FILE);
		this.cfgFilePath = new VarUsage<>(this, Vars.OBSERVATION_SIMULATOR_CFG_FILE_PATH_IN_OBSERVATION_SIMULATOR_COMPONENT, PROP_CFG_FILE_PATH);
		this.sourcesInputFile = new VarUsage<>(this, Vars.OBSSIM_STR_CFG_FILENAME_SRC, PROP_SOURCES_INPUT_FILE);
		this.mainInputFile = new VarUsage<>(this, Vars.MAIN_INPUT_FILE, PROP_MAIN_INPUT_FILE);
		this.networksInputFile = new VarUsage<>(this, Vars.OBSSIM_STR_CFG_FILENAME_NET, PROP_NETWORKS_INPUT_FILE);
		this.groundLocationsInputFile = new VarUsage<>(this, Vars.OBSSIM_STR_CFG_FILENAME_G_B, PROP_GROUND_LOCATIONS_INPUT_FILE);
		this.spaceLocationsInputFile = new VarUsage<>(this, Vars.OBSSIM_STR_CFG_FILENAME_S_B, PROP_SPACE_LOCATIONS_INPUT_FILE);
		this.opticalSensorsInputFile = new VarUsage<>(this, Vars.OBSSIM_STR_CFG_FILENAME_OPT, PROP_OPTICAL_SENSORS_INPUT_FILE);
		this.radarSensorsInputFile = new VarUsage<>(this, Vars.OBSSIM_STR_CFG_FILENAME_RAD, PROP_RADAR_SENSORS_INPUT_FILE);

		// Tags each path property with a BasePathType, and read together the tags form levels. The
		// configuration file, project directory and data directory carry TOOL_EXEC_DIR. The input
		// and output directories carry OBSSIM_PROJECT_DIR. The file names carry OBSSIM_DATA_DIR or
		// OBSSIM_INPUT_DIR. For example, mainInputFile carries OBSSIM_INPUT_DIR while inputDir
		// itself carries OBSSIM_PROJECT_DIR.
		this.setBasePath(PROP_CFG_FILE_PATH, BasePathType.TOOL_EXEC_DIR);
		this.setBasePath(PROP_PROJECT_DIR_PATH, BasePathType.TOOL_EXEC_DIR);
		this.setBasePath(PROP_DATA_DIR, BasePathType.TOOL_EXEC_DIR);
		this.setBasePath(PROP_INPUT_DIR, BasePathType.OBSSIM_PROJECT_DIR);
		this.setBasePath(PROP_OUTPUT_DIR, BasePathType.OBSSIM_PROJECT_DIR);
		// The four data files (SPK, OCL, TLS and PCK) share the OBSSIM_DATA_DIR tag.
		this.setBasePath(PROP_SPK_DATA_FILE, BasePathType.OBSSIM_DATA_DIR);
		this.setBasePath(PROP_OCL_DATA_FILE, BasePathType.OBSSIM_DATA_DIR);
		this.setBasePath(PROP_TLS_DATA_FILE, BasePathType.OBSSIM_DATA_DIR);
		this.setBasePath(PROP_PCK_DATA_FILE, BasePathType.OBSSIM_DATA_DIR);
		this.setBasePath(PROP_SPK_DATA_FILE, BasePathType.OBSSIM_DATA_DIR);
		// All seven input file names, from the main input file to the radar sensors file, share
		// the OBSSIM_INPUT_DIR tag.
		this.setBasePath(PROP_MAIN_INPUT_FILE, BasePathType.OBSSIM_INPUT_DIR);
		this.setBasePath(PROP_SOURCES_INPUT_FILE, BasePathType.OBSSIM_INPUT_DIR);
		this.setBasePath(PROP_NETWORKS_INPUT_FILE, BasePathType.OBSSIM_INPUT_DIR);
		this.setBasePath(PROP_GROUND_LOCATIONS_INPUT_FILE, BasePathType.OBSSIM_INPUT_DIR);
		this.setBasePath(PROP_SPACE_LOCATIONS_INPUT_FILE, BasePathType.OBSSIM_INPUT_DIR);
		this.setBasePath(PROP_OPTICAL_SENSORS_INPUT_FILE, BasePathType.OBSSIM_INPUT_DIR);
		this.setBasePath(PROP_RADAR_SENSORS_INPUT_FILE, BasePathType.OBSSIM_INPUT_DIR);
	}
	
	/**
	 * Returns the same Comment instance created in the constructor on every call; no setter
	 * exists, so the reference is not replaced through this class.
	 */
	public Comment getComment() {
		return comment;
	}
	
	// Run ID
	public String getRunId() {
		// Like every getter in this class, returns whatever VarUsage.get yields, with no default
		// or null handling added here.
		return this.runId.get();
	}
	public void setRunId(String value) {
		// Setters hand the value straight to VarUsage.set without calling check first, so callers
		// that need validation call the matching check method themselves.
		this.runId.set(value);
	}
	public boolean checkRunId(String value) {
		// Check methods return the boolean from VarUsage.check for a candidate value and never
		// call set, so nothing is stored.
		return this.runId.check(value);
	}

	// Project directory
	public String getProjectDirPath() {
		// Tagged against the tool execution directory, and the input and output directories are in
		// turn tagged with OBSSIM_PROJECT_DIR.
		return this.projectDirPath.get();
	}
	public void setProjectDirPath(String value) {
		this.projectDirPath.set(value);
	}
	public boolean checkProjectDirPath(String value) {
		return this.projectDirPath.check(value);
	}

	// Input directory
	public String getInputDir() {
		// The input file names all carry the OBSSIM_INPUT_DIR tag, which places them under this
		// directory level.
		return this.inputDir.get();
	}
	public void setInputDir(String value) {
		this.inputDir.set(value);
	}
	public boolean checkInputDir(String value) {
		return this.inputDir.check(value);
	}

	// Output directory
	public String getOutputDir() {
		// Shares the OBSSIM_PROJECT_DIR tag with the input directory.
		return this.outputDir.get();
	}
	public void setOutputDir(String value) {
		this.outputDir.set(value);
	}
	public boolean checkOutputDir(String value) {
		return this.outputDir.check(value);
	}

	// Data directory
	public String getDataDir() {
		// Tagged against the tool execution directory, while the SPK, OCL, TLS and PCK file names
		// carry the OBSSIM_DATA_DIR tag.
		return this.dataDir.get();
	}
	public void setDataDir(String value) {
		this.dataDir.set(value);
	}
	public boolean checkDataDir(String value) {
		return this.dataDir.check(value);
	}

	// SPK data file
	public String getSpkDataFile() {
		// Tagged with OBSSIM_DATA_DIR, like the PCK, TLS and OCL files that follow.
		return this.spkDataFile.get();
	}
	public void setSpkDataFile(String value) {
		this.spkDataFile.set(value);
	}
	public boolean checkSpkDataFile(String value) {
		return this.spkDataFile.check(value);
	}

	// PCK data file
	public String getPckDataFile() {
		return this.pckDataFile.get();
	}
	public void setPckDataFile(String value) {
		this.pckDataFile.set(value);
	}
	public boolean checkPckDataFile(String value) {
		return this.pckDataFile.check(value);
	}

	// TLS data file
	public String getTlsDataFile() {
		return this.tlsDataFile.get();
	}
	public void setTlsDataFile(String value) {
		this.tlsDataFile.set(value);
	}
	public boolean checkTlsDataFile(String value) {
		return this.tlsDataFile.check(value);
	}

	// OCL data file
	public String getOclDataFile() {
		return this.oclDataFile.get();
	}
	public void setOclDataFile(String value) {
		this.oclDataFile.set(value);
	}
	public boolean checkOclDataFile(String value) {
		return this.oclDataFile.check(value);
	}

	// Config file path
	public String getCfgFilePath() {
		// Tagged against the tool execution directory, the same base as the project and data
		// directories.
		return this.cfgFilePath.get();
	}
	public void setCfgFilePath(String value) {
		this.cfgFilePath.set(value);
	}
	public boolean checkCfgFilePath(String value) {
		return this.cfgFilePath.check(value);
	}
	
	// Sources input file
	public String getSourcesInputFile() {
		return this.sourcesInputFile.get();
	}
	public void setSourcesInputFile(String value) {
		this.sourcesInputFile.set(value);
	}
	public boolean checkSourcesInputFile(String value) {
		return this.sourcesInputFile.check(value);
	}
	
	// Main input file
	public String getMainInputFile() {
		// Although bound after the sources file in the constructor, it is the same kind of
		// OBSSIM_INPUT_DIR-tagged file name as the other input files.
		return this.mainInputFile.get();
	}
	public void setMainInputFile(String value) {
		this.mainInputFile.set(value);
	}
	public boolean checkMainInputFile(String value) {
		return this.mainInputFile.check(value);
	}
	
	// Networks input file
	public String getNetworksInputFile() {
		return this.networksInputFile.get();
	}
	public void setNetworksInputFile(String value) {
		this.networksInputFile.set(value);
	}
	public boolean checkNetworksInputFile(String value) {
		return this.networksInputFile.check(value);
	}
	
	// Ground locations input file
	public String getGroundLocationsInputFile() {
		return this.groundLocationsInputFile.get();
	}
	public void setGroundLocationsInputFile(String value) {
		this.groundLocationsInputFile.set(value);
	}
	public boolean checkGroundLocationsInputFile(String value) {
		return this.groundLocationsInputFile.check(value);
	}
	
	// Space locations input file
	public String getSpaceLocationsInputFile() {
		return this.spaceLocationsInputFile.get();
	}
	public void setSpaceLocationsInputFile(String value) {
		this.spaceLocationsInputFile.set(value);
	}
	public boolean checkSpaceLocationsInputFile(String value) {
		return this.spaceLocationsInputFile.check(value);
	}
	
	// Optical sensors input file
	public String getOpticalSensorsInputFile() {
		return this.opticalSensorsInputFile.get();
	}
	public void setOpticalSensorsInputFile(String value) {
		this.opticalSensorsInputFile.set(value);
	}
	public boolean checkOpticalSensorsInputFile(String value) {
		return this.opticalSensorsInputFile.check(value);
	}
	
	// Radar sensors input file
	public String getRadarSensorsInputFile() {
		// This is the last of the seven OBSSIM_INPUT_DIR-tagged input file names. Adding another
		// input file needs a PROP_ name, a field, a constructor binding, a setBasePath call and
		// its get, set and check methods.
		return this.radarSensorsInputFile.get();
	}
	public void setRadarSensorsInputFile(String value) {
		this.radarSensorsInputFile.set(value);
	}
	public boolean checkRadarSensorsInputFile(String value) {
		return this.radarSensorsInputFile.check(value);
	}
}
