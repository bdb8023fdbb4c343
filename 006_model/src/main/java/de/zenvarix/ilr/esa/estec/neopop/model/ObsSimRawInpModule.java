/*
 * Holds the run options of the observation simulation: an ObservationMode choice, eight Boolean
 * switches, five integers, two doubles, the observation start Date and a nested
 * ObservationDuration. The constructor places each scalar in a VarUsage and binds it to this
 * element, a Vars entry and a PROP_ name. The public get, set and check methods are one-line
 * delegations to these VarUsages. The duration is the exception: it sits in an
 * InputElementContainer and is reached only through getObservationDuration, with no setter here.
 * The constructor also forwards any indexes it receives to InputElement.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.Date;

public class ObsSimRawInpModule extends InputElement {
	
	// Property names
	public static final String PROP_OBSERVATION_MODE = "observationMode";
	public static final String PROP_PRE_FILTER = "preFilter";
	public static final String PROP_CROSSING_ANALYSIS = "crossingAnalysis";
	public static final String PROP_LIGHT_TRAVEL_TIME = "lightTravelTime";
	public static final String PROP_REFRACTION = "refraction";
	public static final String PROP_DETECTION_ANALYSIS = "detectionAnalysis";
	public static final String PROP_USE_PHYSICAL_DATA = "usePhysicalData";
	public static final String PROP_GENERATE_MEASUREMENT = "generateMeasurement";
	public static final String PROP_RANDOM_SEED = "randomSeed";
	public static final String PROP_MONTE_CARLO_RUNS = "monteCarloRuns";
	public static final String PROP_MAX_NUMBER_OF_MEASUREMENTS_TO_BE_GENERATED = "maxNumberOfMeasurementsToBeGenerated";
	public static final String PROP_STEPS_IN_FOV = "stepsInFov";
	public static final String PROP_MIN_ELEVATION = "minElevation";
	public static final String PROP_MAX_MAGNITUDE_OF_DISCRETE_STARS = "maxMagnitudeOfDiscreteStars";
	public static final String PROP_OBSERVATION_START = "observationStart";
	public static final String PROP_OBSERVATION_DURATION = "observationDuration";
	public static final String PROP_CREATE_SKYPLOT = "createSkyplot";
	public static final String PROP_SKYPLOT_GRIDSIZE = "skyplotGridsize";
	
	/**
	 * The type parameters fix the wrapper types. The Boolean switches and the ObservationMode are
	 * exposed as objects, while the integer and double properties are exposed by their accessors
	 * as primitives.
	 */
	private VarUsage<ObservationMode> observationMode;
	private VarUsage<Boolean> preFilter;
	private VarUsage<Boolean> crossingAnalysis;
	private VarUsage<Boolean> lightTravelTime;
	private VarUsage<Boolean> refraction;
	private VarUsage<Boolean> detectionAnalysis;
	private VarUsage<Boolean> usePhysicalData;
	private VarUsage<Boolean> generateMeasurement;
	private VarUsage<Integer> randomSeed;
	private VarUsage<Integer> monteCarloRuns;
	private VarUsage<Integer> maxNumberOfMeasurementsToBeGenerated;
	private VarUsage<Integer> stepsInFov;
	private VarUsage<Double> minElevation;
	private VarUsage<Integer> maxMagnitudeOfDiscreteStars;
	private VarUsage<Date> observationStart;
	private VarUsage<Boolean> createSkyplot;
	private VarUsage<Double> skyplotGridsize;
	/**
	 * Not a VarUsage: the duration is a whole InputElement, so it is held in a single-element
	 * container rather than bound to a Vars entry.
	 */
	private InputElementContainer<ObservationDuration> observationDuration;
	
	protected ObsSimRawInpModule(InputElement parent, int... indexes) {
		// The indexes are passed on unchanged; when none are given, the varargs array is empty.
		super(GUIInterfacePart.OBSSIM, parent, indexes);
		
		// Each VarUsage links this element, the Vars entry holding the value and the PROP_ name
		// used to refer to that property.
		this.observationMode = new VarUsage<>(this, Vars.OBSSIM_CHOICE_INP_OBSERVATION_MODE, PROP_OBSERVATION_MODE);
		this.preFilter = new VarUsage<>(this, Vars.OBSSIM_SW_INP_PREFILTER, PROP_PRE_FILTER);
		this.crossingAnalysis = new VarUsage<>(this, Vars.OBSSIM_SW_INP_CROSSING_ANALYSIS, PROP_CROSSING_ANALYSIS);
		this.lightTravelTime = new VarUsage<>(this, Vars.OBSSIM_SW_INP_LIGHT_TRAVEL_TIME, PROP_LIGHT_TRAVEL_TIME);
		this.refraction = new VarUsage<>(this, Vars.OBSSIM_SW_INP_REFRACTION, PROP_REFRACTION);
		this.detectionAnalysis = new VarUsage<>(this, Vars.OBSSIM_SW_INP_DETECTION_ANALYSIS, PROP_DETECTION_ANALYSIS);
		this.usePhysicalData = new VarUsage<>(this, Vars.OBSSIM_SW_INP_USE_PHYSICAL_DATA, PROP_USE_PHYSICAL_DATA);
		this.generateMeasurement = new VarUsage<>(this, Vars.OBSSIM_SW_INP_GENERATE_MEAS, PROP_GENERATE_MEASUREMENT);
		this.randomSeed = new VarUsage<>(this, Vars.OBSSIM_INT_INP_RANDOMSEED, PROP_RANDOM_SEED);
		this.monteCarloRuns = new VarUsage<>(this, Vars.OBSSIM_INT_INP_MONTECARLORUNS, PROP_MONTE_CARLO_RUNS);
		this.maxNumberOfMeasurementsToBeGenerated = new VarUsage<>(this, Vars.OBSSIM_INT_INP_MAX_NUMBER_MEAS, PROP_MAX_NUMBER_OF_MEASUREMENTS_TO_BE_GENERATED);
		this.stepsInFov = new VarUsage<>(this, Vars.OBSSIM_INT_INP_STEPS_IN_FOV, PROP_STEPS_IN_FOV);
		this.minElevation = new VarUsage<>(this, Vars.OBSSIM_DBL_INP_MIN_ELEVATION, PROP_MIN_ELEVATION);
		this.maxMagnitudeOfDiscreteStars = new VarUsage<>(this, Vars.OBSSIM_INT_INP_MAX_MAG_DISC_STARS, PROP_MAX_MAGNITUDE_OF_DISCRETE_STARS);
		// The start is a java.util.Date, held in a VarUsage like the other scalars.
		this.observationStart = new VarUsage<>(this, Vars.OBSERVATION_START, PROP_OBSERVATION_START);
		// The ObservationDuration is built with this module as its parent and handed to the
		// container under PROP_OBSERVATION_DURATION.
		this.observationDuration = new InputElementContainer<>(this, PROP_OBSERVATION_DURATION, new ObservationDuration(this));
		this.createSkyplot = new VarUsage<>(this, Vars.CREATE_SKYPLOT, PROP_CREATE_SKYPLOT);
		this.skyplotGridsize = new VarUsage<>(this, Vars.SKYPLOT_GRIDSIZE, PROP_SKYPLOT_GRIDSIZE);
	}
	
	// Observation start
	public Date getObservationStart() {
		// Returns the Date object from VarUsage.get as is, with no defaulting here.
		return this.observationStart.get();
	}
	
	public void setObservationStart(Date value) {
		this.observationStart.set(value);
	}
	
	public boolean checkObservationStart(Date value) {
		return this.observationStart.check(value);
	}
	
	// Observation mode
	public ObservationMode getObservationMode() {
		// Returns the ObservationMode held by the VarUsage bound to the observation-mode choice
		// entry.
		return this.observationMode.get();
	}
	
	public void setObservationMode(ObservationMode value) {
		this.observationMode.set(value);
	}
	
	public boolean checkObservationMode(ObservationMode value) {
		return this.observationMode.check(value);
	}
	
	// Pre filter
	public Boolean getPreFilter() {
		// Boolean getters return the wrapper, so a caller writing if (getPreFilter()) unboxes it
		// and would get a NullPointerException if the value were null.
		return this.preFilter.get();
	}
	
	public void setPreFilter(Boolean value) {
		// Setters store through VarUsage.set without calling check first; validation is left to
		// the matching check method.
		this.preFilter.set(value);
	}
	
	public boolean checkPreFilter(Boolean value) {
		// Check methods return the boolean from VarUsage.check for a candidate value and never
		// call set.
		return this.preFilter.check(value);
	}
	
	// Crossing analysis
	public Boolean getCrossingAnalysis() {
		return this.crossingAnalysis.get();
	}
	
	public void setCrossingAnalysis(Boolean value) {
		this.crossingAnalysis.set(value);
	}
	
	public boolean checkCrossingAnalysis(Boolean value) {
		return this.crossingAnalysis.check(value);
	}
	
	// Light travel time
	public Boolean getLightTravelTime() {
		return this.lightTravelTime.get();
	}
	
	public void setLightTravelTime(Boolean value) {
		this.lightTravelTime.set(value);
	}
	
	public boolean checkLightTravelTime(Boolean value) {
		return this.lightTravelTime.check(value);
	}
	
	// Refraction
	public Boolean getRefraction() {
		return this.refraction.get();
	}
	
	public void setRefraction(Boolean value) {
		this.refraction.set(value);
	}
	
	public boolean checkRefraction(Boolean value) {
		return this.refraction.check(value);
	}
	
	// Detection analysis
	public Boolean getDetectionAnalysis() {
		return this.detectionAnalysis.get();
	}
	
	public void setDetectionAnalysis(Boolean value) {
		this.detectionAnalysis.set(value);
	}
	
	public boolean checkDetectionAnalysis(Boolean value) {
		return this.detectionAnalysis.check(value);
	}
	
	// Use physical data
	public Boolean getUsePhysicalData() {
		return this.usePhysicalData.get();
	}
	
	public void setUsePhysicalData(Boolean value) {
		this.usePhysicalData.set(value);
	}
	
	public boolean checkUsePhysicalData(Boolean value) {
		return this.usePhysicalData.check(value);
	}
	
	// Generate measurements
	public Boolean getGenerateMeasurement() {
		return this.generateMeasurement.get();
	}
	
	public void setGenerateMeasurement(Boolean value) {
		this.generateMeasurement.set(value);
	}
	
	public boolean checkGenerateMeasurement(Boolean value) {
		return this.generateMeasurement.check(value);
	}

	// Random seed
	public int getRandomSeed() {
		// The Integer from VarUsage.get is unboxed to int on return, so a null value would throw
		// NullPointerException here. The same holds for the other int and double getters.
		return this.randomSeed.get();
	}
	
	public void setRandomSeed(int value) {
		// The int argument is autoboxed to Integer for VarUsage.set, and this setter applies no
		// range limit of its own.
		this.randomSeed.set(value);
	}
	
	public boolean checkRandomSeed(int value) {
		return this.randomSeed.check(value);
	}
	
	// MonteCarloRuns
	public int getMonteCarloRuns() {
		return this.monteCarloRuns.get();
	}
	
	public void setMonteCarloRuns(int value) {
		this.monteCarloRuns.set(value);
	}
	
	public boolean checkMonteCarloRuns(int value) {
		return this.monteCarloRuns.check(value);
	}
	
	// Maximum number of measurements to be generated
	public int getMaxNumberOfMeasurementsToBeGenerated() {
		return this.maxNumberOfMeasurementsToBeGenerated.get();
	}
	
	public void setMaxNumberOfMeasurementsToBeGenerated(int value) {
		this.maxNumberOfMeasurementsToBeGenerated.set(value);
	}
	
	public boolean checkMaxNumberOfMeasurementsToBeGenerated(int value) {
		return this.maxNumberOfMeasurementsToBeGenerated.check(value);
	}
	
	// Steps in field of view
	public int getStepsInFov() {
		return this.stepsInFov.get();
	}
	
	public void setStepsInFov(int value) {
		this.stepsInFov.set(value);
	}
	
	public boolean checkStepsInFov(int value) {
		return this.stepsInFov.check(value);
	}
	
	// Minimum elevation
	public double getMinElevation() {
		// The Double is unboxed on return, so a null value would throw here as well.
		return this.minElevation.get();
	}
	
	public void setMinElevation(double value) {
		this.minElevation.set(value);
	}
	
	public boolean checkMinElevation(double value) {
		return this.minElevation.check(value);
	}
	
	// Maximum magnitude of discrete stars
	public int getMaxMagnitudeOfDiscreteStars() {
		return this.maxMagnitudeOfDiscreteStars.get();
	}
	
	public void setMaxMagnitudeOfDiscreteStars(int value) {
		this.maxMagnitudeOfDiscreteStars.set(value);
	}
	
	public boolean checkMaxMagnitudeOfDiscreteStars(int value) {
		return this.maxMagnitudeOfDiscreteStars.check(value);
	}
	
	//Observation duration
	public ObservationDuration getObservationDuration() {
		// Returns the container's element. Callers change the duration through that object, since
		// this class has no setter for it.
		return this.observationDuration.getElement();
	}

	
	// Create skyplot
	public Boolean getCreateSkyplot() {
		// Like the other switches, the Boolean is returned as a wrapper, and a null value passes
		// through.
		return this.createSkyplot.get();
	}
	
	public void setCreateSkyplot(Boolean value) {
		this.createSkyplot.set(value);
	}
	
	public boolean checkCreateSkyplot(Boolean value) {
		return this.createSkyplot.check(value);
	}
	
	//Skyplot gridsize
	public double getSkyplotGridsize() {
		// Returned as a primitive double. It is bound to SKYPLOT_GRIDSIZE, which, like
		// CREATE_SKYPLOT and OBSERVATION_START, lacks the OBSSIM prefix of the other entries.
		return this.skyplotGridsize.get();
	}

	public void setSkyplotGridsize(double value) {
		this.skyplotGridsize.set(value);
	}
	
	public boolean checkSkyplotGridsize(double value) {
		return this.skyplotGridsize.check(value);
	}
}
