/*
 * Holds the source-population settings for the observation simulation: seven boolean switches that
 * choose which object groups to observe, the albedo and its standard deviation, and two sets of
 * selectable population files. Each switch is a VarUsage bound to its own Vars entry and property
 * name, and is reached through matching get, set and check methods. The two albedo elements share
 * the PhysicalSourceData type and differ only in the index 1 or 2 passed to it. The two file sets
 * likewise share the same four Vars and differ only by index 1 or 2.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Model/Input/Observation Simulation/Raw/Source
 */
public class ObsSimRawSrcModule extends InputElement {
    public static final String PROP_OBSERVE_AMORS = "observeAmors";
    public static final String PROP_OBSERVE_APOLLOS = "observeApollos";
    public static final String PROP_OBSERVE_ATENS = "observeAtens";
    public static final String PROP_OBSERVE_ATIRAS = "observeAtiras";
    public static final String PROP_OBSERVE_MAINBELT_ASTEROIDS = "observeMainBeltAsteroids";
    public static final String PROP_OBSERVE_TROJANS = "observeTrojans";
    public static final String PROP_OBSERVE_OTHERS = "observeOthers";
    public static final String PROP_ALBEDO = "albedo";
    public static final String PROP_STD_DEVIATION_OF_ALBEDO = "stdDeviationOfAlbedo";
    public static final String PROP_POPULATION_FILES = "populationFiles";
    public static final String PROP_ADDITIONAL_POPULATION_FILES = "additionalPopulationFiles";

    /**
     * All seven flags follow one pattern: the Vars constant names the backing variable and the
     * PROP_ constant gives the property name; a new flag needs both, plus its own get, set and
     * check trio.
     */
    protected VarUsage<Boolean> observeAmors = new VarUsage<>(this, Vars.OBSERVE_AMORS, PROP_OBSERVE_AMORS);
    protected VarUsage<Boolean> observeApollos = new VarUsage<>(this, Vars.OBSERVE_APOLLOS, PROP_OBSERVE_APOLLOS);
    protected VarUsage<Boolean> observeAtens = new VarUsage<>(this, Vars.OBSERVE_ATENS, PROP_OBSERVE_ATENS);
    protected VarUsage<Boolean> observeAtiras = new VarUsage<>(this, Vars.OBSERVE_ATIRAS, PROP_OBSERVE_ATIRAS);
    protected VarUsage<Boolean> observeMainBeltAsteroids = new VarUsage<>(this, Vars.OBSERVE_MAINBELT_ASTEROIDS, PROP_OBSERVE_MAINBELT_ASTEROIDS);
    protected VarUsage<Boolean> observeTrojans = new VarUsage<>(this, Vars.OBSERVE_TROJANS, PROP_OBSERVE_TROJANS);
    protected VarUsage<Boolean> observeOthers = new VarUsage<>(this, Vars.OBSERVE_OTHERS, PROP_OBSERVE_OTHERS);
    /**
     * Index 1 distinguishes this element from stdDeviationOfAlbedo below, which builds the same
     * type with index 2; swapping the indices would swap which value each getter returns.
     */
    protected InputElementContainer<PhysicalSourceData> albedo = new InputElementContainer<PhysicalSourceData>(this, PROP_ALBEDO,
            new PhysicalSourceData(this, 1));
    protected InputElementContainer<PhysicalSourceData> stdDeviationOfAlbedo = new InputElementContainer<PhysicalSourceData>(this,
            PROP_STD_DEVIATION_OF_ALBEDO, new PhysicalSourceData(this, 2));
    /**
     * Both file sets pass identical Vars for paths, physical property files, formats and selection
     * flags. Only the trailing index, 1 here and 2 for additionalPopulationFiles, separates them,
     * so any change to one Vars argument must be mirrored in the other.
     */
    protected InputElementContainer<SelectablePopulationFiles> populationFiles = new InputElementContainer<SelectablePopulationFiles>(this,
            PROP_POPULATION_FILES,
            new SelectablePopulationFiles(this, Vars.POPULATION_FILE_PATHS, Vars.PHYSICAL_PROPERTY_FILES, Vars.POPULATION_FILE_FORMATS,
                    Vars.POPULATION_FILES_SELECTED, 1));
    protected InputElementContainer<SelectablePopulationFiles> additionalPopulationFiles = new InputElementContainer<SelectablePopulationFiles>(this,
            PROP_ADDITIONAL_POPULATION_FILES, new SelectablePopulationFiles(this, Vars.POPULATION_FILE_PATHS,
                    Vars.PHYSICAL_PROPERTY_FILES, Vars.POPULATION_FILE_FORMATS, Vars.POPULATION_FILES_SELECTED, 2));

    /**
     * The field initialisers above run only after this super call returns, so the InputElement
     * constructor cannot reach any of these VarUsage or container fields.
     */
    protected ObsSimRawSrcModule(Input parent) {
        super(GUIInterfacePart.OBSSIM, parent);
    }

    public Boolean getObserveAmors() {
        return observeAmors.get();
    }

    public void setObserveAmors(Boolean value) {
        observeAmors.set(value);
    }

    /**
     * Tests a candidate value through VarUsage.check as a call separate from set; every other
     * check method in this class uses the same pattern for its own flag.
     */
    public boolean checkObserveAmors(Boolean value) {
        return observeAmors.check(value);
    }

    public Boolean getObserveApollos() {
        return observeApollos.get();
    }

    public void setObserveApollos(Boolean value) {
        observeApollos.set(value);
    }

    public boolean checkObserveApollos(Boolean value) {
        return observeApollos.check(value);
    }

    public Boolean getObserveAtens() {
        return observeAtens.get();
    }

    public void setObserveAtens(Boolean value) {
        observeAtens.set(value);
    }

    public boolean checkObserveAtens(Boolean value) {
        return observeAtens.check(value);
    }

    public Boolean getObserveAtiras() {
        return observeAtiras.get();
    }

    public void setObserveAtiras(Boolean considerAtiras) {
        this.observeAtiras.set(considerAtiras);
    }

    public boolean checkObserveAtiras(Boolean value) {
        return this.observeAtiras.check(value);
    }

    public Boolean getObserveMainBeltAsteroids() {
        return observeMainBeltAsteroids.get();
    }

    public void setObserveMainBeltAsteroids(Boolean value) {
        observeMainBeltAsteroids.set(value);
    }

    public boolean checkObserveMainBeltAsteroids(Boolean value) {
        return observeMainBeltAsteroids.check(value);
    }

    public Boolean getObserveTrojans() {
        return observeTrojans.get();
    }

    public void setObserveTrojans(Boolean value) {
        observeTrojans.set(value);
    }

    public boolean checkObserveTrojans(Boolean value) {
        return observeTrojans.check(value);
    }

    public Boolean getObserveOthers() {
        return observeOthers.get();
    }

    public void setObserveOthers(Boolean value) {
        observeOthers.set(value);
    }

    public boolean checkObserveOthers(Boolean value) {
        return observeOthers.check(value);
    }

    public PhysicalSourceData getAlbedo() {
        return albedo.getElement();
    }

    public PhysicalSourceData getStdDeviationOfAlbedo() {
        return stdDeviationOfAlbedo.getElement();
    }

    public SelectablePopulationFiles getPopulationFiles() {
        return populationFiles.getElement();
    }

    public SelectablePopulationFiles getAdditionalPopulationFiles() {
        return additionalPopulationFiles.getElement();
    }
}
