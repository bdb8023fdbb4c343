package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.internal.Var;

/**
 * Class to represent population files.
 *
 */
public class PopulationFiles extends InputElement {

    /**
     * setBasePath below is keyed by the same names as the two path usages.
     */
    public static final String PROP_POPULATION_FILE_PATH = "populationFilePath";
    public static final String PROP_CROSS_REFERENCE_FILE_PATH = "crossReferenceFilePath";
    public static final String PROP_FORMAT = "format";

    protected VarUsage<String> populationFilePath;
    protected VarUsage<String> crossReferenceFilePath;
    protected VarUsage<PopulationFileFormat> format;

    /**
     * The caller supplies the three variables, so this one class backs both the generated and the
     * analysed population file settings.
     */
    protected PopulationFiles(InputElement parent, Var<String> populationFileVar, Var<String> crossReferenceFileVar,
            Var<PopulationFileFormat> fileFormatVar) {
        super(parent);
        init(populationFileVar, crossReferenceFileVar, fileFormatVar);
    }

    /**
     * Same as above, except that filesIndex is passed on to the InputElement constructor.
     */
    protected PopulationFiles(InputElement parent, Var<String> populationFileVar, Var<String> crossReferenceFileVar,
            Var<PopulationFileFormat> fileFormatVar, int filesIndex) {
        super(parent, filesIndex);
        init(populationFileVar, crossReferenceFileVar, fileFormatVar);
    }

    /**
     * Runs after the super constructor, so the VarUsage objects are created with an initialised
     * InputElement as owner.
     */
    private void init(Var<String> populationFileVar, Var<String> crossReferenceFileVar,
            Var<PopulationFileFormat> fileFormatVar) {
        populationFilePath = new VarUsage<>(this, populationFileVar, PROP_POPULATION_FILE_PATH);
        crossReferenceFilePath = new VarUsage<>(this, crossReferenceFileVar, PROP_CROSS_REFERENCE_FILE_PATH);
        format = new VarUsage<>(this, fileFormatVar, PROP_FORMAT);

        // Both path properties resolve against the tool execution directory; the format is not a
        // path and gets no base.
        setBasePath(PROP_POPULATION_FILE_PATH, BasePathType.TOOL_EXEC_DIR);
        setBasePath(PROP_CROSS_REFERENCE_FILE_PATH, BasePathType.TOOL_EXEC_DIR);
    }

    /**
     * Getter for the value of the #populationFilePath variable.
     *
     * @return The Value of the #populationFilePath variable.
     */
    public String getPopulationFilePath() {
        return populationFilePath.get();
    }

    /**
     * Setter to set the the value of #populationFilePath to the value provided as the parameter
     * #populationFilePath.
     *
     * @param populationFilePath Value to set #populationFilePath to.
     */
    public synchronized void setPopulationFilePath(String populationFilePath) {
        this.populationFilePath.set(populationFilePath);
    }

    public boolean checkPopulationFilePath(String populationFilePath) {
        return this.populationFilePath.check(populationFilePath);
    }

    /**
     * Getter for the value of the #crossReferenceFilePath variable.
     *
     * @return The Value of the #crossReferenceFilePath variable.
     */
    public String getCrossReferenceFilePath() {
        return crossReferenceFilePath.get();
    }

    /**
     * Setter to set the the value of #crossReferenceFilePath to the value provided as the parameter
     * #crossReferenceFilePath.
     *
     * @param crossReferenceFilePath Value to set #crossReferenceFilePath to.
     */
    public synchronized void setCrossReferenceFilePath(String crossReferenceFilePath) {
        this.crossReferenceFilePath.set(crossReferenceFilePath);
    }

    public boolean checkCrossReferenceFilePath(String crossReferenceFilePath) {
        return this.crossReferenceFilePath.check(crossReferenceFilePath);
    }

    /**
     * Getter for the value of {@link PopulationFileFormat}.
     *
     * @return The value of {@link PopulationFileFormat}.
     */
    public PopulationFileFormat getFormat() {
        return format.get();
    }

    /**
     * Setter to set the the value #format to the value provided as the parameter #format.
     *
     * @param format Value to set {@link PopulationFileFormat} to.
     */
    public synchronized void setFormat(PopulationFileFormat format) {
        this.format.set(format);
    }

    public boolean checkFormat(PopulationFileFormat format) {
        return this.format.check(format);
    }
}
