package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.Date;

/**
 * Class to represent the population generation settings of the input files.
 *
 */
public class PopulationGeneration extends InputElement {

    /**
     * These strings are the property names handed to each VarUsage and container, so renaming one
     * changes the name under which its changes are reported.
     */
    public static final String PROP_MODE = "mode";
    public static final String PROP_MIN_H_VALUE_OF_GENERATED_OBJECTS = "minHValueOfGeneratedObjects";
    public static final String PROP_MAX_H_VALUE_OF_GENERATED_OBJECTS = "maxHValueOfGeneratedObjects";
    public static final String PROP_SCALING_FACTOR_OF_POPULATION = "scalingFactorOfPopulation";
    public static final String PROP_RANDOM_GENERATOR_SEED = "randomGeneratorSeed";
    public static final String PROP_COMPUTE_MOID = "computeMOID";
    public static final String PROP_COMPUTE_STATISTICAL_COLLISION_PROBABILITY = "computeStatisticalCollisionProbability";
    public static final String PROP_EPOCH = "epoch";
    public static final String PROP_ORBITAL_ELEMENT_MINIMUMS = "orbitalElementMinimums";
    public static final String PROP_ORBITAL_ELEMENT_MAXIMUMS = "orbitalElementMaximums";
    public static final String PROP_EXTRAPOLATION_METHOD = "extrapolationMethod";
    public static final String PROP_SLOPE_DEFINITION = "slopeDefinition";
    public static final String PROP_GENERATED_POPULATION_FILES = "generatedPopulationFiles";
    public static final String PROP_FICTITIOUS_ARMOR_POPULATION = "fictitiousArmorPopulation";
    public static final String PROP_FICTITIOUS_APOLLO_POPULATION = "fictitiousApolloPopulation";
    public static final String PROP_FICTITIOUS_ATEN_POPULATION = "fictitiousAtenPopulation";
    public static final String PROP_FICTITIOUS_ATIRA_POPULATION = "fictitiousAtiraPopulation";
    public static final String PROP_FICTITIOUS_PHO_POPULATION = "fictitiousPHOPopulation";

    /**
     * Each field pairs one Vars entry with one PROP_ name. That pairing is made only in the
     * constructor.
     */
    private VarUsage<PopulationGenerationMode> mode;
    private VarUsage<Double> minHValueOfGeneratedObjects;
    private VarUsage<Double> maxHValueOfGeneratedObjects;
    private VarUsage<Double> scalingFactorOfPopulation;
    private VarUsage<Integer> randomGeneratorSeed;
    private VarUsage<Boolean> computeMOID;
    private VarUsage<Boolean> computeStatisticalCollisionProbability;
    private VarUsage<Date> epoch;
    private VarUsage<ExtrapolationMethodForNewModel> extrapolationMethod;
    private InputElementContainer<PopulationFiles> generatedPopulationFiles;
    private InputElementContainer<FictitiousPopulation> fictitiousArmorPopulation;
    private InputElementContainer<FictitiousPopulation> fictitiousApolloPopulation;
    private InputElementContainer<FictitiousPopulation> fictitiousAtenPopulation;
    private InputElementContainer<FictitiousPopulation> fictitiousAtiraPopulation;
    private InputElementContainer<FictitiousPHOPopulation> fictitiousPHOPopulation;
    private InputElementContainer<OrbitalElements> oritalElementMinimums;
    private InputElementContainer<OrbitalElements> oritalElementMaximums;
    private InputElementContainer<SlopeDefinition> slopeDefinition;

    protected PopulationGeneration(PopGenInpInpModule parent) {
        super(parent);

        // The Vars constant decides which input variable each property reads and writes. Swapping
        // two constants of the same value type, such as the min and max H values, still compiles
        // but swaps them in the input.
        mode = new VarUsage<>(this, Vars.POPGEN_CHOICE_INP_POPGEN, PROP_MODE);
        minHValueOfGeneratedObjects = new VarUsage<>(this, Vars.POPGEN_DBL_INP_MIN_H_VALUE,
                PROP_MIN_H_VALUE_OF_GENERATED_OBJECTS);
        maxHValueOfGeneratedObjects = new VarUsage<>(this, Vars.POPGEN_DBL_INP_MAX_H_VALUE,
                PROP_MAX_H_VALUE_OF_GENERATED_OBJECTS);
        scalingFactorOfPopulation = new VarUsage<>(this, Vars.POPGEN_DBL_INP_SCALINGFACTOR,
                PROP_SCALING_FACTOR_OF_POPULATION);
        randomGeneratorSeed = new VarUsage<>(this, Vars.POPGEN_INT_INP_RNGSEED, PROP_RANDOM_GENERATOR_SEED);
        computeMOID = new VarUsage<>(this, Vars.POPGEN_SW_INP_MOID, PROP_COMPUTE_MOID);
        computeStatisticalCollisionProbability = new VarUsage<>(this, Vars.POPGEN_SW_INP_STAT_COLL_PROB,
                PROP_COMPUTE_STATISTICAL_COLLISION_PROBABILITY);
        epoch = new VarUsage<>(this, Vars.POPGEN_INT_INP_GEN_EPOCH, PROP_EPOCH);
        extrapolationMethod = new VarUsage<>(this, Vars.POPGEN_CHOICE_INP_EXTRAPOLATION, PROP_EXTRAPOLATION_METHOD);
        // The generated files get their own three variables, separate from the analysed population
        // files.
        generatedPopulationFiles = new InputElementContainer<>(this, PROP_GENERATED_POPULATION_FILES, new PopulationFiles(this,
                Vars.POPGEN_STR_INP_FILEPATH_GEN_POP, Vars.POPGEN_STR_INP_FILEPATH_GEN_PPF, Vars.POPGEN_CHOICE_INP_FORMAT_GEN_POP));
        // The second argument tells the four FictitiousPopulation instances apart: 1 for Armor, 2
        // for Apollo, 3 for Aten and 4 for Atira. Each getter below returns the instance built
        // with the matching index.
        fictitiousArmorPopulation = new InputElementContainer<>(this, PROP_FICTITIOUS_ARMOR_POPULATION, new FictitiousPopulation(this, 1));
        fictitiousApolloPopulation = new InputElementContainer<>(this, PROP_FICTITIOUS_APOLLO_POPULATION, new FictitiousPopulation(this, 2));
        fictitiousAtenPopulation = new InputElementContainer<>(this, PROP_FICTITIOUS_ATEN_POPULATION, new FictitiousPopulation(this, 3));
        fictitiousAtiraPopulation = new InputElementContainer<>(this, PROP_FICTITIOUS_ATIRA_POPULATION, new FictitiousPopulation(this, 4));
        // The PHO population has its own type and takes no index.
        fictitiousPHOPopulation = new InputElementContainer<>(this, PROP_FICTITIOUS_PHO_POPULATION, new FictitiousPHOPopulation(this));
        // Index 1 builds the minimums and index 2 the maximums. getOrbitalElementMinimums and
        // getOrbitalElementMaximums rely on that pairing.
        oritalElementMinimums = new InputElementContainer<>(this, PROP_ORBITAL_ELEMENT_MINIMUMS, new OrbitalElements(this, 1));
        oritalElementMaximums = new InputElementContainer<>(this, PROP_ORBITAL_ELEMENT_MAXIMUMS, new OrbitalElements(this, 2));
        slopeDefinition = new InputElementContainer<>(this, PROP_SLOPE_DEFINITION, new SlopeDefinition(this));
    }

    /**
     * Getter for the POPGEN_DBL_INP_MIN_H_VALUE variable.
     *
     * @return The POPGEN_DBL_INP_MIN_H_VALUE variable.
     */
    public double getMinHValueOfGeneratedObjects() {
        // The Double held by the usage is unboxed to double here, so a null value throws
        // NullPointerException.
        return minHValueOfGeneratedObjects.get();
    }

    /**
     * Setter to set POPGEN_DBL_INP_MIN_H_VALUE to the value provided as the parameter #minHValueOfGeneratedObjects.
     *
     * @param minHValueOfGeneratedObjects Value to set POPGEN_DBL_INP_MIN_H_VALUE to.
     */
    public void setMinHValueOfGeneratedObjects(double minHValueOfGeneratedObjects) {
        this.minHValueOfGeneratedObjects.set(minHValueOfGeneratedObjects);
    }

    public boolean checkMinHValueOfGeneratedObjects(double minHValueOfGeneratedObjects) {
        return this.minHValueOfGeneratedObjects.check(minHValueOfGeneratedObjects);
    }

    /**
     * Getter for the POPGEN_DBL_INP_MAX_H_VALUE variable.
     *
     * @return The POPGEN_DBL_INP_MAX_H_VALUE variable.
     */
    public double getMaxHValueOfGeneratedObjects() {
        // Unboxed like the minimum, so a null value throws NullPointerException here.
        return maxHValueOfGeneratedObjects.get();
    }

    /**
     * Setter to set POPGEN_DBL_INP_MAX_H_VALUE to the value provided as the parameter #maxHValueOfGeneratedObjects.
     *
     * @param maxHValueOfGeneratedObjects Value to set POPGEN_DBL_INP_MAX_H_VALUE to.
     */
    public void setMaxHValueOfGeneratedObjects(double maxHValueOfGeneratedObjects) {
        this.maxHValueOfGeneratedObjects.set(maxHValueOfGeneratedObjects);
    }

    public boolean checkMaxHValueOfGeneratedObjects(double maxHValueOfGeneratedObjects) {
        return this.maxHValueOfGeneratedObjects.check(maxHValueOfGeneratedObjects);
    }

    /**
     * Getter for the POPGEN_CHOICE_INP_POPGEN variable.
     *
     * @return The POPGEN_CHOICE_INP_POPGEN variable.
     */
    public PopulationGenerationMode getMode() {
        return mode.get();
    }

    /**
     * Setter to set POPGEN_CHOICE_INP_POPGEN to the value provided as the parameter #mode.
     *
     * @param mode Value to set POPGEN_CHOICE_INP_POPGEN to.
     */
    public void setMode(PopulationGenerationMode mode) {
        this.mode.set(mode);
    }

    public boolean checkMode(PopulationGenerationMode mode) {
        return this.mode.check(mode);
    }

    /**
     * Getter for the POPGEN_CHOICE_INP_EXTRAPOLATION variable.
     *
     * @return The POPGEN_CHOICE_INP_EXTRAPOLATION variable.
     */
    public ExtrapolationMethodForNewModel getExtrapolationMethod() {
        return extrapolationMethod.get();
    }

    /**
     * Setter to set POPGEN_CHOICE_INP_EXTRAPOLATION to the value provided as the parameter #extrapolationMethod.
     *
     * @param extrapolationMethod Value to set POPGEN_CHOICE_INP_EXTRAPOLATION to.
     */
    public void setExtrapolationMethod(ExtrapolationMethodForNewModel extrapolationMethod) {
        this.extrapolationMethod.set(extrapolationMethod);
    }

    public boolean checkExtrapolationMethod(ExtrapolationMethodForNewModel extrapolationMethod) {
        return this.extrapolationMethod.check(extrapolationMethod);
    }

    /**
     * Getter for the POPGEN_DBL_INP_SCALINGFACTOR variable.
     *
     * @return The POPGEN_DBL_INP_SCALINGFACTOR variable.
     */
    public double getScalingFactorOfPopulation() {
        // Unboxed to double, so a null scaling factor throws NullPointerException.
        return scalingFactorOfPopulation.get();
    }

    /**
     * Setter to set POPGEN_DBL_INP_SCALINGFACTOR to the value provided as the parameter #scalingFactorOfPopulation.
     *
     * @param scalingFactorOfPopulation Value to set POPGEN_DBL_INP_SCALINGFACTOR to.
     */
    public void setScalingFactorOfPopulation(double scalingFactorOfPopulation) {
        this.scalingFactorOfPopulation.set(scalingFactorOfPopulation);
    }

    public boolean checkScalingFactorOfPopulation(double scalingFactorOfPopulation) {
        return this.scalingFactorOfPopulation.check(scalingFactorOfPopulation);
    }

    /**
     * Getter for the POPGEN_INT_INP_RNGSEED variable.
     *
     * @return The POPGEN_INT_INP_RNGSEED variable.
     */
    public int getRandomGeneratorSeed() {
        // The Integer is unboxed, so a null seed throws NullPointerException. A negative seed or a
        // seed of zero is returned like any other int.
        return randomGeneratorSeed.get();
    }

    /**
     * Setter to set POPGEN_INT_INP_RNGSEED to the value provided as the parameter #randomGeneratorSeed.
     *
     * @param randomGeneratorSeed Value to set POPGEN_INT_INP_RNGSEED to.
     */
    public void setRandomGeneratorSeed(int randomGeneratorSeed) {
        this.randomGeneratorSeed.set(randomGeneratorSeed);
    }

    public boolean checkRandomGeneratorSeed(int randomGeneratorSeed) {
        return this.randomGeneratorSeed.check(randomGeneratorSeed);
    }

    /**
     * Getter for the POPGEN_INT_INP_GEN_EPOCH variable.
     *
     * @return The POPGEN_INT_INP_GEN_EPOCH variable.
     */
    public Date getEpoch() {
        return epoch.get();
    }

    /**
     * Setter to set POPGEN_INT_INP_GEN_EPOCH to the value provided as the parameter #epoch.
     *
     * @param epoch Value to set POPGEN_INT_INP_GEN_EPOCH to.
     */
    public void setEpoch(Date epoch) {
        this.epoch.set(epoch);
    }

    public boolean checkEpoch(Date epoch) {
        return this.epoch.check(epoch);
    }

    /**
     * Getter for the POPGEN_SW_INP_MOID variable.
     *
     * @return The POPGEN_SW_INP_MOID variable.
     */
    public Boolean getComputeMOID() {
        // Unlike the double and int getters, this returns Boolean, so a null value reaches the
        // caller instead of throwing.
        return computeMOID.get();
    }

    /**
     * Setter to set POPGEN_SW_INP_MOID to the value provided as the parameter #computeMOID.
     *
     * @param computeMOID Value to set POPGEN_SW_INP_MOID to.
     */
    public void setComputeMOID(Boolean computeMOID) {
        // Takes a Boolean, so null is passed on to the usage without unboxing.
        this.computeMOID.set(computeMOID);
    }

    public boolean checkComputeMOID(Boolean computeMOID) {
        return this.computeMOID.check(computeMOID);
    }

    /**
     * Getter for the POPGEN_SW_INP_STAT_COLL_PROB variable.
     *
     * @return The POPGEN_SW_INP_STAT_COLL_PROB variable.
     */
    public Boolean getComputeStatisticalCollisionProbability() {
        // Returns Boolean, so a null value reaches the caller unchanged.
        return computeStatisticalCollisionProbability.get();
    }

    /**
     * Setter to set POPGEN_SW_INP_STAT_COLL_PROB to the value provided as the parameter
     * #computeStatisticalCollisionProbability.
     *
     * @param computeStatisticalCollisionProbability Value to set POPGEN_SW_INP_STAT_COLL_PROB to.
     */
    public void setComputeStatisticalCollisionProbability(Boolean computeStatisticalCollisionProbability) {
        // Takes a Boolean, so null is passed on to the usage without unboxing.
        this.computeStatisticalCollisionProbability.set(computeStatisticalCollisionProbability);
    }

    public boolean checkComputeStatisticalCollisionProbability(Boolean computeStatisticalCollisionProbability) {
        return this.computeStatisticalCollisionProbability.check(computeStatisticalCollisionProbability);
    }

    /**
     * Getter for {@link FictitiousPopulation} for Armor.
     *
     * @return {@link FictitiousPopulation}
     */
    public FictitiousPopulation getFictitiousArmorPopulation() {
        return fictitiousArmorPopulation.getElement();
    }

    /**
     * Getter for {@link FictitiousPopulation} for Apollo.
     *
     * @return {@link FictitiousPopulation}
     */
    public FictitiousPopulation getFictitiousApolloPopulation() {
        return fictitiousApolloPopulation.getElement();
    }

    /**
     * Getter for {@link FictitiousPopulation} for Aten.
     *
     * @return {@link FictitiousPopulation}
     */
    public FictitiousPopulation getFictitiousAtenPopulation() {
        return fictitiousAtenPopulation.getElement();
    }

    /**
     * Getter for {@link FictitiousPopulation} for Atira.
     *
     * @return {@link FictitiousPopulation}
     */
    public FictitiousPopulation getFictitiousAtiraPopulation() {
        return fictitiousAtiraPopulation.getElement();
    }

    /**
     * Getter for {@link FictitiousPHOPopulation}.
     *
     * @return {@link FictitiousPHOPopulation}
     */
    public FictitiousPHOPopulation getFictitiousPHOPopulation() {
        return fictitiousPHOPopulation.getElement();
    }

    /**
     * Getter for {@link PopulationFiles}.
     *
     * @return {@link PopulationFiles}
     */
    public PopulationFiles getGeneratedPopulationFiles() {
        return generatedPopulationFiles.getElement();
    }

    /**
     * Getter for the minimum {@link OrbitalElements}.
     *
     * @return {@link OrbitalElements}
     */
    public OrbitalElements getOrbitalElementMinimums() {
        // Returns the element built with index 1.
        return oritalElementMinimums.getElement();
    }

    /**
     * Getter for the maximum {@link OrbitalElements}.
     *
     * @return {@link OrbitalElements}
     */
    public OrbitalElements getOrbitalElementMaximums() {
        // Returns the element built with index 2.
        return oritalElementMaximums.getElement();
    }

    /**
     * Getter for {@link SlopeDefinition}.
     *
     * @return {@link SlopeDefinition}
     */
    public SlopeDefinition getSlopeDefinition() {
        return slopeDefinition.getElement();
    }
}
