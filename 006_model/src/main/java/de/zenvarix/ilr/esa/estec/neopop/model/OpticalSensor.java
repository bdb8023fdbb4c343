/*
 * Holds the configurable parameters of one optical sensor as a model element under an
 * ObsSimRawOptModule. Each scalar parameter lives in a VarUsage field that ties a PROP_ key to a
 * Vars entry and carries a literal value. The public get, set and check methods forward straight
 * to that field, and the class keeps no other state of its own. The two error-rate children are
 * built once during field initialization, with fixed indices, and are reached through their
 * containers. Field initializers run after the super call and before the constructor body, so
 * setBasePath always finds isrFilename already built.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Model element corresponding to an OpticalTelescope.
 */
public class OpticalSensor extends Sensor {
	/**
	 * Property keys, each handed to one field below as its name; PROP_ISR_FILENAME is also the key
	 * given to setBasePath in the constructor.
	 */
	public static final String PROP_TYPE="type";
	public static final String PROP_FIELD_OF_VIEW="fieldOfView";
	public static final String PROP_INTEGRATION_TIME="integrationTime";
	public static final String PROP_GAP_TIME="gapTime";
	public static final String PROP_MIN_NUMBER_OF_CONSECUTIVE_DETECTIONS="minNumberOfConsecutiveDetections";
	public static final String PROP_LIMITING_MAGNITUDE="limitingMagnitude";
	public static final String PROP_DIAMETER_OF_APERATURE="diameterOfAperature";
	public static final String PROP_PIXEL_SIZE="pixelSize";
	public static final String PROP_NUMBER_OF_PIXELS_PER_ROW="numberOfPixelsPerRow";
	public static final String PROP_SCALE="scale";
	public static final String PROP_FULL_WIDTH_HALF_MAXIMUM="fullWidthHalfMaximum";
	public static final String PROP_THRESHOLD_PARAMETER_FOR_DETECTION="thresholdParameterForDetection";
	/**
	 * The string values of the two count-rate keys read countRateContant..., matching the field
	 * and accessor names rather than the constant names; anything that matches on the string must
	 * use that spelling.
	 */
	public static final String PROP_COUNT_RATE_CONSTANT_FOR_CCD_READOUT_NOISE="countRateContantForCcdReadoutNoise";
	public static final String PROP_COUNT_RATE_CONSTANT_FOR_DARK_NOISE="countRateContantForDarkNoise";
	public static final String PROP_ISR_FILENAME="isrFilename";
	public static final String PROP_AZIMUTH_ERROR_RATE="azimuthErrorRate";
	public static final String PROP_ELEVATION_ERROR_RATE="elevationErrorRate";

	/**
	 * Each field pairs its owner, a Vars entry, its property key and a literal value; type is the
	 * only enum-valued field and is given VISIBLE_LIGHT.
	 */
	protected VarUsage<OpticalTelescopeType> type=new VarUsage<>(this, Vars.OPTICAL_TELESCOPE_TYPE, PROP_TYPE, OpticalTelescopeType.VISIBLE_LIGHT);
	protected VarUsage<Double> fieldOfView=new VarUsage<>(this, Vars.OPTICAL_TELESCOPE_FIELD_OF_VIEW, PROP_FIELD_OF_VIEW, 0.709);
	protected VarUsage<Double> integrationTime=new VarUsage<>(this, Vars.INTEGRATION_TIME, PROP_INTEGRATION_TIME, 2.0);
	protected VarUsage<Double> gapTime=new VarUsage<>(this, Vars.GAP_TIME, PROP_GAP_TIME, 58.0);
	/**
	 * The two Integer fields pass an extra trailing null to a longer VarUsage constructor, while
	 * the other fields use the four-argument form.
	 */
	protected VarUsage<Integer> minNumberOfConsecutiveDetections=new VarUsage<>(this, Vars.MIN_NUMBER_OF_CONSECUTIVE_DETECTION, PROP_MIN_NUMBER_OF_CONSECUTIVE_DETECTIONS, 2, null);
	protected VarUsage<Double> limitingMagnitude=new VarUsage<>(this, Vars.LIMITING_MAGNITUDE, PROP_LIMITING_MAGNITUDE, 17.0);
	protected VarUsage<Double> diameterOfAperature=new VarUsage<>(this, Vars.DIAMETER_OF_APERTURE, PROP_DIAMETER_OF_APERATURE, 1.016);
	protected VarUsage<Double> pixelSize=new VarUsage<>(this, Vars.PIXEL_SIZE, PROP_PIXEL_SIZE, 17.0);
	protected VarUsage<Integer> numberOfPixelsPerRow=new VarUsage<>(this, Vars.NUMBER_OF_PIXELS_PER_ROW, PROP_NUMBER_OF_PIXELS_PER_ROW, 2048, null);
	protected VarUsage<Double> scale=new VarUsage<>(this, Vars.SCALE, PROP_SCALE, 1.24);
	protected VarUsage<Double> fullWidthHalfMaximum=new VarUsage<>(this, Vars.FULL_WIDTH_HALF_MAXIMUM, PROP_FULL_WIDTH_HALF_MAXIMUM, 1.21);
	protected VarUsage<Double> thresholdParameterForDetection=new VarUsage<>(this, Vars.THRESHOLD_PARAMETER_FOR_DETECTION, PROP_THRESHOLD_PARAMETER_FOR_DETECTION, 2.1);
	protected VarUsage<Double> countRateContantForCcdReadoutNoise=new VarUsage<>(this, Vars.COUNT_RATE_CONSTANT_FOR_CCD_READOUT_NOISE, PROP_COUNT_RATE_CONSTANT_FOR_CCD_READOUT_NOISE, 8.0);
	/**
	 * This field uses Vars.COUNT_RATE_CONTANT_FOR_DARK_NOISE, while the readout-noise field above
	 * uses Vars.COUNT_RATE_CONSTANT_FOR_CCD_READOUT_NOISE; these are distinct Vars members, so
	 * keep each name exactly as written.
	 */
	protected VarUsage<Double> countRateContantForDarkNoise=new VarUsage<>(this, Vars.COUNT_RATE_CONTANT_FOR_DARK_NOISE, PROP_COUNT_RATE_CONSTANT_FOR_DARK_NOISE, 0.0);
	/**
	 * The value is a bare file name; the constructor registers PROP_ISR_FILENAME with
	 * BasePathType.TOOL_EXEC_DIR.
	 */
	protected VarUsage<String> isrFilename=new VarUsage<>(this, Vars.ISR_FILENAME, PROP_ISR_FILENAME, "file.ops");
	/**
	 * Each container wraps one OpticalTelescopeErrorRate that is built here with this sensor as
	 * its parent. The index 1 here and 2 below is what tells the two children apart at the
	 * InputElement level.
	 */
	protected InputElementContainer<OpticalTelescopeErrorRate> azimuthErrorRate=new InputElementContainer<>(this, PROP_AZIMUTH_ERROR_RATE, new OpticalTelescopeErrorRate(this, 1));
	protected InputElementContainer<OpticalTelescopeErrorRate> elevationErrorRate=new InputElementContainer<>(this, PROP_ELEVATION_ERROR_RATE, new OpticalTelescopeErrorRate(this, 2));

	/**
	 * Protected, so instances are created from this package or from subclasses.
	 * opticalTelescopeIndex goes to Sensor together with the Vars entry for the sensor name and
	 * the text "New Optical Sensor".
	 */
	protected OpticalSensor(ObsSimRawOptModule parent, int opticalTelescopeIndex) {
		super(parent, Vars.OPTICAL_TELESCOPE_NAME, "New Optical Sensor", opticalTelescopeIndex);
		// All fields exist by this point, so isrFilename is present when its key is tied to the
		// tool execution directory base path.
		this.setBasePath(PROP_ISR_FILENAME, BasePathType.TOOL_EXEC_DIR);
	}

	/**
	 * The accessors are thin: get returns VarUsage.get, set hands the value to VarUsage.set, and
	 * check returns VarUsage.check for a candidate. This class adds no validation or notification
	 * of its own.
	 */
	public OpticalTelescopeType getType() {
		return type.get();
	}

	public void setType(OpticalTelescopeType type) {
		this.type.set(type);
	}

	/**
	 * Passes the candidate to VarUsage.check and returns its result without calling set.
	 */
	public boolean checkType(OpticalTelescopeType type) {
		return this.type.check(type);
	}

	public Double getFieldOfView() {
		return fieldOfView.get();
	}

	public void setFieldOfView(Double fieldOfView) {
		this.fieldOfView.set(fieldOfView);
	}

	public boolean checkFieldOfView(Double fieldOfView) {
		return this.fieldOfView.check(fieldOfView);
	}

	public Double getIntegrationTime() {
		return integrationTime.get();
	}

	public void setIntegrationTime(Double integrationTime) {
		this.integrationTime.set(integrationTime);
	}

	public boolean checkIntegrationTime(Double integrationTime) {
		return this.integrationTime.check(integrationTime);
	}

	public Double getGapTime() {
		return gapTime.get();
	}

	public void setGapTime(Double gapTime) {
		this.gapTime.set(gapTime);
	}

	public boolean checkGapTime(Double gapTime) {
		return this.gapTime.check(gapTime);
	}

	/**
	 * Returns Integer, not int, so no unboxing happens here; callers that assign the result to an
	 * int unbox it themselves.
	 */
	public Integer getMinNumberOfConsecutiveDetections() {
		return minNumberOfConsecutiveDetections.get();
	}

	public void setMinNumberOfConsecutiveDetections(Integer minNumberOfConsecutiveDetections) {
		this.minNumberOfConsecutiveDetections.set(minNumberOfConsecutiveDetections);
	}

	public boolean checkMinNumberOfConsecutiveDetections(Integer minNumberOfConsecutiveDetections) {
		return this.minNumberOfConsecutiveDetections.check(minNumberOfConsecutiveDetections);
	}

	public Double getLimitingMagnitude() {
		return limitingMagnitude.get();
	}

	public void setLimitingMagnitude(Double limitingMagnitude) {
		this.limitingMagnitude.set(limitingMagnitude);
	}

	public boolean checkLimitingMagnitude(Double limitingMagnitude) {
		return this.limitingMagnitude.check(limitingMagnitude);
	}

	public Double getDiameterOfAperature() {
		return diameterOfAperature.get();
	}

	public void setDiameterOfAperature(Double diameterOfAperature) {
		this.diameterOfAperature.set(diameterOfAperature);
	}

	public boolean checkDiameterOfAperature(Double diameterOfAperature) {
		return this.diameterOfAperature.check(diameterOfAperature);
	}

	public Double getPixelSize() {
		return pixelSize.get();
	}

	public void setPixelSize(Double pixelSize) {
		this.pixelSize.set(pixelSize);
	}

	public boolean checkPixelSize(Double pixelSize) {
		return this.pixelSize.check(pixelSize);
	}

	public Integer getNumberOfPixelsPerRow() {
		return numberOfPixelsPerRow.get();
	}

	public void setNumberOfPixelsPerRow(Integer numberOfPixelsPerRow) {
		this.numberOfPixelsPerRow.set(numberOfPixelsPerRow);
	}

	public boolean checkNumberOfPixelsPerRow(Integer numberOfPixelsPerRow) {
		return this.numberOfPixelsPerRow.check(numberOfPixelsPerRow);
	}

	public Double getScale() {
		return scale.get();
	}

	public void setScale(Double scale) {
		this.scale.set(scale);
	}

	public boolean checkScale(Double scale) {
		return this.scale.check(scale);
	}

	public Double getFullWidthHalfMaximum() {
		return fullWidthHalfMaximum.get();
	}

	public void setFullWidthHalfMaximum(Double fullWidthHalfMaximum) {
		this.fullWidthHalfMaximum.set(fullWidthHalfMaximum);
	}

	public boolean checkFullWidthHalfMaximum(Double fullWidthHalfMaximum) {
		return this.fullWidthHalfMaximum.check(fullWidthHalfMaximum);
	}

	public Double getThresholdParameterForDetection() {
		return thresholdParameterForDetection.get();
	}

	public void setThresholdParameterForDetection(Double thresholdParameterForDetection) {
		this.thresholdParameterForDetection.set(thresholdParameterForDetection);
	}

	public boolean checkThresholdParameterForDetection(Double thresholdParameterForDetection) {
		return this.thresholdParameterForDetection.check(thresholdParameterForDetection);
	}

	public Double getCountRateContantForCcdReadoutNoise() {
		return countRateContantForCcdReadoutNoise.get();
	}

	public void setCountRateContantForCcdReadoutNoise(Double countRateContantForCcdReadoutNoise) {
		this.countRateContantForCcdReadoutNoise.set(countRateContantForCcdReadoutNoise);
	}

	public boolean checkCountRateContantForCcdReadoutNoise(Double countRateContantForCcdReadoutNoise) {
		return this.countRateContantForCcdReadoutNoise.check(countRateContantForCcdReadoutNoise);
	}

	public Double getCountRateContantForDarkNoise() {
		return countRateContantForDarkNoise.get();
	}

	public void setCountRateContantForDarkNoise(Double countRateContantForDarkNoise) {
		this.countRateContantForDarkNoise.set(countRateContantForDarkNoise);
	}

	public boolean checkCountRateContantForDarkNoise(Double countRateContantForDarkNoise) {
		return this.countRateContantForDarkNoise.check(countRateContantForDarkNoise);
	}

	/**
	 * Returns the stored name as it is; the base path set in the constructor is not applied here.
	 */
	public String getIsrFilename() {
		return isrFilename.get();
	}

	public void setIsrFilename(String isrFilename) {
		this.isrFilename.set(isrFilename);
	}

	public boolean checkIsrFilename(String isrFilename) {
		return this.isrFilename.check(isrFilename);
	}

	/**
	 * There is no setter for either child in this class; changes go through the child's own
	 * setBias, setNoise and setDrift.
	 */
	public OpticalTelescopeErrorRate getAzimuthErrorRate() {
		return azimuthErrorRate.getElement();
	}

	public OpticalTelescopeErrorRate getElevationErrorRate() {
		return elevationErrorRate.getElement();
	}
}
