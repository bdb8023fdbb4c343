package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Model element representing all NEOPOP output items of a single run
 */
public class Output extends ModelElement {
	public static final String PROP_RUN_ID="runId";
	public static final String PROP_POP_GEN_OUTPUT="popGenOutput";
	public static final String PROP_POP_ANA_OUTPUT="popAnaOutput";
	public static final String PROP_OBS_SIM_OUTPUT="obsSimOutput";
	public static final String PROP_OBS_ANA_OUTPUT="obsAnaOutput";
	public static final String PROP_CURRENT_COMPONENT_OUTPUT="currentComponentOutput";

	/**
	 * Population generation and observation simulation share the MainComponentOutput type, while
	 * both analysis results have types of their own.
	 */
	private MainComponentOutput popGenOutput;
	// population analysis results
	private PopAnaOutput popAnaOutput;
	private MainComponentOutput obsSimOutput;
	// observation analysis results
	private ObsAnaOutput obsAnaOutput;
	// the component that is currently added to the output
	private MainComponentOutput currentComponentOutput;

	private String runId;

	/**
	 * @return the runId
	 */
	public String getRunId() {
		return runId;
	}

	/**
	 * @param runId the runId to set
	 */
	public void setRunId(String runId) {
		// Arguments are evaluated left to right, so the old runId is read before the assignment
		// replaces it. Every setter in this class relies on the same order to report both old and
		// new values.
		this.pcs.firePropertyChange(Output.PROP_RUN_ID, this.runId, this.runId=runId);
	}

	/**
	 * @return the popGenOutput
	 */
	public MainComponentOutput getPopGenOutput() {
		return popGenOutput;
	}

	/**
	 * @param popGenOutput the popGenOutput to set
	 */
	public void setPopGenOutput(MainComponentOutput popGenOutput) {
		this.pcs.firePropertyChange(Output.PROP_POP_GEN_OUTPUT, this.popGenOutput, this.popGenOutput=popGenOutput);
	}

	/**
	 * @return the popAnaOutput
	 */
	public PopAnaOutput getPopAnaOutput() {
		return popAnaOutput;
	}

	/**
	 * @param popAnaOutput the popAnaOutput to set
	 */
	public void setPopAnaOutput(PopAnaOutput popAnaOutput) {
		this.pcs.firePropertyChange(Output.PROP_POP_ANA_OUTPUT, this.popAnaOutput, this.popAnaOutput=popAnaOutput);
	}

	/**
	 * @return the obsSimOutput
	 */
	public MainComponentOutput getObsSimOutput() {
		return obsSimOutput;
	}

	/**
	 * @param obsSimOutput the obsSimOutput to set
	 */
	public void setObsSimOutput(MainComponentOutput obsSimOutput) {
		this.pcs.firePropertyChange(Output.PROP_OBS_SIM_OUTPUT, this.obsSimOutput, this.obsSimOutput=obsSimOutput);
	}

	/**
	 * @return the obsAnaOutput
	 */
	public ObsAnaOutput getObsAnaOutput() {
		return obsAnaOutput;
	}

	/**
	 * @param obsAnaOutput the obsAnaOutput to set
	 */
	public void setObsAnaOutput(ObsAnaOutput obsAnaOutput) {
		this.pcs.firePropertyChange(Output.PROP_OBS_ANA_OUTPUT, this.obsAnaOutput, this.obsAnaOutput=obsAnaOutput);
	}

	/**
	 * @return the currentComponentOutput
	 */
	public MainComponentOutput getCurrentComponentOutput() {
		return currentComponentOutput;
	}

	/**
	 * @param currentComponentOutput the currentComponentOutput to set
	 */
	public void setCurrentComponentOutput(MainComponentOutput currentComponentOutput) {
		this.pcs.firePropertyChange(Output.PROP_CURRENT_COMPONENT_OUTPUT, this.currentComponentOutput, this.currentComponentOutput=currentComponentOutput);
	}
}
