/*
 * Input element for the NEOPOP part of the GUI interface, exposing three config file paths and
 * four enable flags. Each property is a VarUsage bound to this element, a Vars constant and its
 * property name; every getter, setter and check method delegates to get, set or check of the
 * matching VarUsage. The constructor passes GUIInterfacePart.NEOPOP and the parent Input to
 * InputElement and marks the three path properties as relative to TOOL_EXEC_DIR. The four flag
 * setters are synchronized on the module, while getters, check methods and path setters are not.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class NEOPOPModule extends InputElement{

	public static final String PROP_NEOPOP_CFG_FILE_PATH = "neopopCfgFilePath";
	public static final String PROP_POPULATION_GENERATOR_CFG_FILE_PATH = "populationGeneratorCfgFilePath";
	public static final String PROP_OBSERVATION_SIMULATOR_CFG_FILE_PATH = "observationSimulatorCfgFilePath";
	public static final String PROP_POPULATION_GENERATION_ENABLED = "populationGenerationEnabled";
	public static final String PROP_POPULATION_ANALYSIS_ENABLED = "populationAnalysisEnabled";
	public static final String PROP_OBSERVATION_SIMULATION_ENABLED = "observationSimulationEnabled";
	public static final String PROP_OBSERVATION_ANALYSIS_ENABLED = "observationAnalysisEnabled";
	
	/**
	 * Field initialisers run after the InputElement constructor returns, so each VarUsage receives
	 * an already built parent.
	 */
	private VarUsage<String> neopopCfgFilePath = new VarUsage<String>(this, Vars.NEOPOP_CFG_FILE_PATH, PROP_NEOPOP_CFG_FILE_PATH);
	private VarUsage<String> populationGeneratorCfgFilePath = new VarUsage<String>(this, Vars.POPULATION_GENERATOR_CFG_FILE_PATH_IN_NEOPOP_COMPONENT, PROP_POPULATION_GENERATOR_CFG_FILE_PATH);
	private VarUsage<String> observationSimulatorCfgFilePath = new VarUsage<String>(this, Vars.OBSERVATION_SIMULATOR_CFG_FILE_PATH_IN_NEOPOP_COMPONENT, PROP_OBSERVATION_SIMULATOR_CFG_FILE_PATH);
	private VarUsage<Boolean> populationGenerationEnabled = new VarUsage<Boolean>(this, Vars.POPULATION_GENERATION_ENABLED, PROP_POPULATION_GENERATION_ENABLED);
	private VarUsage<Boolean> populationAnalysisEnabled = new VarUsage<Boolean>(this, Vars.POPULATION_ANALYSIS_ENABLED, PROP_POPULATION_ANALYSIS_ENABLED);
	private VarUsage<Boolean> observationSimulationEnabled = new VarUsage<Boolean>(this, Vars.OBSERVATION_SIMULATION_ENABLED, PROP_OBSERVATION_SIMULATION_ENABLED);
	private VarUsage<Boolean> observationAnalysisEnabled = new VarUsage<Boolean>(this, Vars.OBSERVATION_ANALYSIS_ENABLED, PROP_OBSERVATION_ANALYSIS_ENABLED);

	protected NEOPOPModule(Input parent){
		super(GUIInterfacePart.NEOPOP, parent);
		// Only the three path properties get a base path; the flags are plain values.
		setBasePath(PROP_NEOPOP_CFG_FILE_PATH, BasePathType.TOOL_EXEC_DIR);
		setBasePath(PROP_POPULATION_GENERATOR_CFG_FILE_PATH, BasePathType.TOOL_EXEC_DIR);
		setBasePath(PROP_OBSERVATION_SIMULATOR_CFG_FILE_PATH, BasePathType.TOOL_EXEC_DIR);
	}

	public String getPopulationGeneratorCfgFilePath() {
		return populationGeneratorCfgFilePath.get();
	}

	public void setPopulationGeneratorCfgFilePath(String populationGeneratorCfgFilePath) {
		// Storage and any event are left to VarUsage.set.
		this.populationGeneratorCfgFilePath.set(populationGeneratorCfgFilePath);
	}
	
	public boolean checkPopulationGeneratorCfgFilePath(String populationGeneratorCfgFilePath){
		// Passes the candidate value to VarUsage.check and returns its answer; nothing here stores
		// it.
		return this.populationGeneratorCfgFilePath.check(populationGeneratorCfgFilePath);
	}


	public Boolean getObservationAnalysisEnabled() {
		return observationAnalysisEnabled.get();
	}


	/**
	 * Locks the module instance, so concurrent flag setters run one at a time, but readers are not
	 * blocked.
	 */
	public synchronized void setObservationAnalysisEnabled(Boolean observationAnalysisEnabled) {
		this.observationAnalysisEnabled.set(observationAnalysisEnabled);
	}
	
	public boolean checkObservationAnalysisEnabled(Boolean observationAnalysisEnabled){
		return this.observationAnalysisEnabled.check(observationAnalysisEnabled);
	}


	public String getObservationSimulatorCfgFilePath() {
		return observationSimulatorCfgFilePath.get();
	}


	public void setObservationSimulatorCfgFilePath(String relativeObservationSimulatorCfgFilePath) {
		// The value is passed as given; resolving it against TOOL_EXEC_DIR is left to the base
		// path registered in the constructor.
		this.observationSimulatorCfgFilePath.set(relativeObservationSimulatorCfgFilePath);
	}
	
	public boolean checkObservationSimulatorCfgFilePath(String relativeObservationSimulatorCfgFilePath) {
		return observationSimulatorCfgFilePath.check(relativeObservationSimulatorCfgFilePath);
	}


	public Boolean getPopulationGenerationEnabled() {
		return populationGenerationEnabled.get();
	}

	public synchronized void setPopulationGenerationEnabled(Boolean populationGenerationEnabled) {
		this.populationGenerationEnabled.set(populationGenerationEnabled);
	}
	
	public boolean checkPopulationGenerationEnabled(Boolean populationGenerationEnabled){
		return this.populationGenerationEnabled.check(populationGenerationEnabled);
	}
	
	public Boolean getPopulationAnalysisEnabled() {
		return populationAnalysisEnabled.get();
	}

	public synchronized void setPopulationAnalysisEnabled(Boolean populationAnalysisEnabled) {
		this.populationAnalysisEnabled.set(populationAnalysisEnabled);
	}
	
	public boolean checkPopulationAnalysisEnabled(Boolean populationAnalysisEnabled){
		return this.populationAnalysisEnabled.check(populationAnalysisEnabled);
	}

	public Boolean getObservationSimulationEnabled() {
		return observationSimulationEnabled.get();
	}

	public synchronized void setObservationSimulationEnabled(Boolean observationSimulationEnabled) {
		this.observationSimulationEnabled.set(observationSimulationEnabled);
	}
	
	public boolean checkObservationSimulationEnabled(Boolean observationSimulationEnabled){
		return this.observationSimulationEnabled.check(observationSimulationEnabled);
	}

	public String getNeopopCfgFilePath() {
		return neopopCfgFilePath.get();
	}

	public void setNeopopCfgFilePath(String neopopCfgFilePath) {
		this.neopopCfgFilePath.set(neopopCfgFilePath);
	}
	
	public boolean checkNeopopCfgFilePath(String neopopCfgFilePath){
		return this.neopopCfgFilePath.check(neopopCfgFilePath);
	}
	
}
