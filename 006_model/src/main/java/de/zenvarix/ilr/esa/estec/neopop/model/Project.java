package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

import java.nio.file.Path;

/**
 * Class that represents the NEOPOP project.
 *
 */
public class Project extends ModelElement {

    public static final String PROP_PATH = "path";
    public static final String PROP_NAME = "name";
    public static final String PROP_INPUT = "input";
    public static final String PROP_OUTPUT = "output";
    public static final String PROP_USE_GENERATED_POPULATION_AS_OBSERVATION_SIMULATOR_INPUT = "useGeneratedPopulationAsObservationSimulatorInput";

    private Path path;
    private String name;
    private Input input;
    private Output output;
    private boolean useGeneratedPopulationAsObservationSimulatorInput;

    /**
     * Only Input receives the connector; Output is built without it. Path and name stay null until
     * set, and the flag starts false.
     */
    public Project(IModelConnector connector) {
        super();

        this.input = new Input(connector);
        this.output = new Output();
    }

    /**
     * Bean getter to get the project path.
     *
     * @return The path to the project.
     */
    public Path getPath() {
        return path;
    }

    /**
     * Bean setter to set PROP_PATH to the value provided as the parameter #value.
     *
     * @param value The path to set the project to.
     */
    public void setPath(Path value) {
        // Java evaluates arguments left to right, so the old path is read before the assignment
        // stores the new one, and both values reach the event.
        this.pcs.firePropertyChange(PROP_PATH, this.path, this.path = value);
    }

    /**
     * Bean getter to get the project input.
     *
     * @return {@link Input}
     */
    public Input getInput() {
        return input;
    }

    /**
     * Getter for the Output class.
     *
     * @return {@link Output}
     */
    public Output getOutput() {
        return output;
    }

    /**
     * Bean getter to to get the project name.
     *
     * @return A String representing the name of this project.
     */
    public String getName() {
        return name;
    }

    /**
     * Bean setter to set PROP_NAME to the value provided as the parameter #value.
     *
     * @param value A String value representing the name to set this project to.
     */
    public void setName(String value) {
        // Same pattern: the old name is read first, then the new value is assigned and passed as
        // the new value.
        this.pcs.firePropertyChange(PROP_NAME, this.name, this.name = value);
    }

    /**
     * Bean getter for the flag indicating if the generated population is to be used as observation simulator input.
     *
     * @return The flag indicating if the generated population is to be used as observation simulator input.
     */
    public Boolean getUseGeneratedPopulationAsObservationSimulatorInput() {
        // The primitive field is autoboxed, so this never returns null.
        return useGeneratedPopulationAsObservationSimulatorInput;
    }

    /**
     * Bean setter to set PROP_USE_GENERATED_POPULATION_AS_OBSERVATION_SIMULATOR_INPUT to the value
     * provided as the parameter #value.
     *
     * @param value A value to set PROP_USE_GENERATED_POPULATION_AS_OBSERVATION_SIMULATOR_INPUT to.
     */
    public void setUseGeneratedPopulationAsObservationSimulatorInput(Boolean value) {
        // A null value throws NullPointerException at booleanValue() before the field is assigned,
        // so the stored flag stays unchanged.
        this.pcs.firePropertyChange(PROP_USE_GENERATED_POPULATION_AS_OBSERVATION_SIMULATOR_INPUT,
                this.useGeneratedPopulationAsObservationSimulatorInput,
                this.useGeneratedPopulationAsObservationSimulatorInput = value.booleanValue());
    }
}
