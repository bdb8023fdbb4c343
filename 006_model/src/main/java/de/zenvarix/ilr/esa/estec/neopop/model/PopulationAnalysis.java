package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Class to represent the population analysis settings of the population generation input.
 *
 */
public class PopulationAnalysis extends InputElement {

    /**
     * These strings are the property names handed to each VarUsage and container, so renaming one
     * changes the name under which its changes are reported.
     */
    public static final String PROP_MODE = "mode";
    public static final String PROP_ANALYSIS_EPOCH = "analysisEpoch";
    public static final String PROP_CLOSE_APPROACH_ANALYSIS = "closeApproachAnalysis";
    public static final String PROP_POPULATION_DUMP = "populationDump";
    public static final String PROP_ANALYSED_POPULATION_FILES = "analysedPopulationFiles";

    private VarUsage<PopulationAnalysisMode> mode;
    private InputElementContainer<AnalysisEpoch> analysisEpoch;
    private InputElementContainer<CloseApproachAnalysis> closeApproachAnalysis;
    private InputElementContainer<SelectablePopulationFiles> populationDump;
    private InputElementContainer<PopulationFiles> analysedPopulationFiles;

    /**
     * Every child is created here with this element as parent, and the private fields are never
     * reassigned, so the containers are never null after construction.
     */
    protected PopulationAnalysis(PopGenInpInpModule parent) {
        super(parent);
        mode = new VarUsage<>(this, Vars.POPGEN_CHOICE_INP_POPANA, PROP_MODE);
        analysisEpoch = new InputElementContainer<>(this, PROP_ANALYSIS_EPOCH, new AnalysisEpoch(this));
        closeApproachAnalysis = new InputElementContainer<>(this, PROP_CLOSE_APPROACH_ANALYSIS,
                new CloseApproachAnalysis(this));
        // The dump uses SelectablePopulationFiles, which takes a fourth variable, the switch
        // POPGEN_SW_INP_DUMP_SUBPOP, besides the path, cross-reference path and format variables.
        populationDump = new InputElementContainer<>(this, PROP_POPULATION_DUMP,
                new SelectablePopulationFiles(this, Vars.POPGEN_STR_INP_FILEPATH_SUBPOP,
                        Vars.POPGEN_STR_INP_FILEPATH_SUBPPF, Vars.POPGEN_CHOICE_INP_FORMAT_SUBPOP,
                        Vars.POPGEN_SW_INP_DUMP_SUBPOP));
        // The analysed files use their own three variables, so they stay independent of the dump
        // files and of the generated population files.
        analysedPopulationFiles = new InputElementContainer<>(this, PROP_ANALYSED_POPULATION_FILES,
                new PopulationFiles(this, Vars.POPGEN_STR_INP_FILEPATH_ANA_POP, Vars.POPGEN_STR_INP_FILEPATH_ANA_PPF,
                        Vars.POPGEN_CHOICE_INP_FORMAT_ANA_POP));
    }

    /**
     * Getter for the POPGEN_CHOICE_INP_POPANA variable.
     *
     * @return The POPGEN_CHOICE_INP_POPANA variable.
     */
    public PopulationAnalysisMode getMode() {
        return mode.get();
    }

    /**
     * Setter to set POPGEN_CHOICE_INP_POPANA to the value provided as the parameter #mode.
     *
     * @param mode Value to set POPGEN_CHOICE_INP_POPANA to.
     */
    public void setMode(PopulationAnalysisMode mode) {
        this.mode.set(mode);
    }
    
    public boolean checkMode(PopulationAnalysisMode mode) {
        return this.mode.check(mode);
    }

    /**
     * Getter for {@link AnalysisEpoch}.
     *
     * @return {@link AnalysisEpoch}
     */
    public AnalysisEpoch getAnalysisEpoch() {
        return analysisEpoch.getElement();
    }

    /**
     * Getter for {@link CloseApproachAnalysis}.
     *
     * @return {@link CloseApproachAnalysis}
     */
    public CloseApproachAnalysis getCloseApproachAnalysis() {
        return closeApproachAnalysis.getElement();
    }

    /**
     * Getter for the population dump files.
     *
     * @return {@link SelectablePopulationFiles}
     */
    public SelectablePopulationFiles getPopulationDump() {
        return populationDump.getElement();
    }

    /**
     * Getter for the analysed population files.
     *
     * @return {@link PopulationFiles}
     */
    public PopulationFiles getAnalysedPopulationFiles() {
        return analysedPopulationFiles.getElement();
    }
}
