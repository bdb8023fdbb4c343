/*
 * Holds the configurable parameters of a radar telescope. Each parameter is a VarUsage that ties
 * this element to a Vars entry, to a property name from the PROP_ constants and to a default
 * value. Every public get, set and check method passes straight through to that VarUsage. The
 * constructor hands Vars.RADAR_NAME, the starting name "New Radar Sensor" and the telescope index
 * to Sensor. It then builds three containers, each holding one RadarSensorError: one for right
 * ascension, one for declination and one for range.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class RadarSensor extends Sensor {

	// variables:
	public static final String PROP_FIELD_OF_VIEW = "fieldOfView"; // = Bim
	/**
	 * The PROP_ strings are the property names given to each VarUsage or container, and the
	 * trailing notes give the symbol used for each parameter; renaming a string changes the
	 * property name the VarUsage is registered under.
	 */
	public static final String PROP_TRANSMITTED_POWER = "transmittedPower"; // = P0
	public static final String PROP_MIN_RECEIVED_POWER = "minReceivedPower"; // = Pmin
	public static final String PROP_ANTENNA_DISH_DIAMETER = "antennaDishDiameter"; // = Deff
	public static final String PROP_ANTENNA_EFFICIENCY_FACTOR = "antennaEfficiencyFactor"; // = fDeff
	public static final String PROP_WAVE_LENGTH = "waveLength"; // = lamda
	public static final String PROP_LOSS_DUE_TO_DECAY = "lossDueToDecay"; // = L
	public static final String PROP_LOSS_DUE_TO_FLUCTUATION = "lossDueToFluctuation"; // = F
	public static final String PROP_LOSS_DUE_TO_ATMOSPHERE = "lossDueToAtmosphere"; // = A

	/**
	 * These three names label the error containers built in the constructor, not VarUsage
	 * parameters.
	 */
	public static final String PROP_RA_ERROR = "raError";
	public static final String PROP_DECL_ERROR = "declError";
	public static final String PROP_RANGE_ERROR = "rangeError";

	/** [deg] */
	protected VarUsage<Double> fieldOfView = new VarUsage<Double>(this, 
			Vars.RADAR_FIELD_OF_VIEW, 
			PROP_FIELD_OF_VIEW, 
			0.709);

	/** [kW] */
	protected VarUsage<Double> transmittedPower = new VarUsage<Double>(this, 
			Vars.RADAR_TRANSMITTED_POWER, 
			PROP_TRANSMITTED_POWER, 
			1.5);

	/** [1e-12 W] */
	protected VarUsage<Double> minReceivedPower = new VarUsage<Double>(this, 
			Vars.RADAR_MIN_RECEIVED_POWER, 
			PROP_MIN_RECEIVED_POWER, 
			1.135);

	/** [m] */
	protected VarUsage<Double> antennaDishDiameter = new VarUsage<Double>(this, 
			Vars.RADAR_ANTENNA_DISH_DIAMETER, 
			PROP_ANTENNA_DISH_DIAMETER, 
			100.);

	/**
	 * Defaults to 0.7 and, unlike the fields around it, has no unit note.
	 */
	protected VarUsage<Double> antennaEfficiencyFactor = new VarUsage<Double>(this, 
			Vars.RADAR_ANTENNA_EFFICIENCY_FACTOR, 
			PROP_ANTENNA_EFFICIENCY_FACTOR, 
			0.7);

	/** [m] */
	protected VarUsage<Double> waveLength = new VarUsage<Double>(this, 
			Vars.RADAR_WAVE_LENGTH, 
			PROP_WAVE_LENGTH, 
			0.225);

	/** [dB] [0, 1] */
	protected VarUsage<Double> lossDueToDecay = new VarUsage<Double>(this, 
			Vars.RADAR_LOSS_DUE_TO_DECAY, 
			PROP_LOSS_DUE_TO_DECAY, 
			1.);

	/** [dB] [0, 1] */
	protected VarUsage<Double> lossDueToFluctuation = new VarUsage<Double>(this, 
			Vars.RADAR_LOSS_DUE_TO_FLUCTUATION, 
			PROP_LOSS_DUE_TO_FLUCTUATION, 
			1.);

	/** [dB] [0, 1] */
	protected VarUsage<Double> lossDueToAtmosphere = new VarUsage<Double>(this, 
			Vars.RADAR_LOSS_DUE_TO_ATMOSPHERE, 
			PROP_LOSS_DUE_TO_ATMOSPHERE, 
			1.);

	/** FIXME: check if the error type (srd, nom, meas) fits to the var type/dimension (radians/seconds/degrees, etc.).
	 *  (e.g. is measured epoch at MJD or seconds after 2000?) */
	protected InputElementContainer<RadarSensorError> raError;
	protected InputElementContainer<RadarSensorError> declError;
	protected InputElementContainer<RadarSensorError> rangeError;

	
	// methods:

	protected RadarSensor(InputElement parent, int radarTelescopeIndex) {
		// Sensor receives the radar name Vars entry, the starting display name and the index. The
		// error containers are built only after this call because Java allows this to be passed as
		// their parent only once super has returned.
		super(parent, Vars.RADAR_NAME, "New Radar Sensor", radarTelescopeIndex);
		
		// The indices 1, 2 and 3 follow the RadarSensorError convention of RA 1, DECL 2 and RANGE
		// 3. Swapping them would make getRaError return an element indexed as a different
		// quantity.
		raError = new InputElementContainer<RadarSensorError>(this, PROP_RA_ERROR, new RadarSensorError(this, 1));
		declError = new InputElementContainer<RadarSensorError>(this, PROP_DECL_ERROR, new RadarSensorError(this, 2));
		rangeError = new InputElementContainer<RadarSensorError>(this, PROP_RANGE_ERROR, new RadarSensorError(this, 3));
	}

	/**
	 * Only the field-of-view accessors use a boxed Double; the other parameters are exposed as
	 * primitive double, unboxed from the VarUsage<Double> value.
	 */
	public Double getFieldOfView() {
		return fieldOfView.get();
	}

	public void setFieldOfView(Double fieldOfView) {
		this.fieldOfView.set(fieldOfView);
	}

	/**
	 * Returns VarUsage.check's verdict for the candidate value. It never calls set, so this method
	 * by itself leaves the stored value unchanged; the same holds for every check method below.
	 */
	public boolean checkFieldOfView(Double fieldOfView) {
		return this.fieldOfView.check(fieldOfView);
	}

	public double getTransmittedPower() {
		return transmittedPower.get();
	}

	public void setTransmittedPower(double transmittedPower) {
		this.transmittedPower.set(transmittedPower);
	}

	public boolean checkTransmittedPower(double transmittedPower) {
		return this.transmittedPower.check(transmittedPower);
	}

	public double getMinReceivedPower() {
		return minReceivedPower.get();
	}

	public void setMinReceivedPower(double minReceivedPower) {
		this.minReceivedPower.set(minReceivedPower);
	}

	public boolean checkMinReceivedPower(double minReceivedPower) {
		return this.minReceivedPower.check(minReceivedPower);
	}

	public double getAntennaDishDiameter() {
		return antennaDishDiameter.get();
	}

	public void setAntennaDishDiameter(double antennaDishDiameter) {
		this.antennaDishDiameter.set(antennaDishDiameter);
	}

	public boolean checkAntennaDishDiameter(double antennaDishDiameter) {
		return this.antennaDishDiameter.check(antennaDishDiameter);
	}

	public double getAntennaEfficiencyFactor() {
		return antennaEfficiencyFactor.get();
	}

	public void setAntennaEfficiencyFactor(double antennaEfficiencyFactor) {
		this.antennaEfficiencyFactor.set(antennaEfficiencyFactor);
	}

	public boolean checkAntennaEfficiencyFactor(double antennaEfficiencyFactor) {
		return this.antennaEfficiencyFactor.check(antennaEfficiencyFactor);
	}

	public double getWaveLength() {
		return waveLength.get();
	}

	public void setWaveLength(double waveLength) {
		this.waveLength.set(waveLength);
	}

	public boolean checkWaveLength(double waveLength) {
		return this.waveLength.check(waveLength);
	}

	/**
	 * The three loss parameters all default to 1.0, the upper end of the [0, 1] range noted on
	 * their fields.
	 */
	public double getLossDueToDecay() {
		return lossDueToDecay.get();
	}

	public void setLossDueToDecay(double lossDueToDecay) {
		this.lossDueToDecay.set(lossDueToDecay);
	}

	/**
	 * The parameter name differs from the field name, but the value is passed unchanged to the
	 * decay-loss VarUsage.
	 */
	public boolean checkLossDueToDecay(double decayLoss) {
		return this.lossDueToDecay.check(decayLoss);
	}

	public double getLossDueToFluctuation() {
		return lossDueToFluctuation.get();
	}

	public void setLossDueToFluctuation(double lossDueToFluctuation) {
		this.lossDueToFluctuation.set(lossDueToFluctuation);
	}

	public boolean checkLossDueToFluctuation(double fluctuationLoss) {
		return this.lossDueToFluctuation.check(fluctuationLoss);
	}

	public double getLossDueToAtmosphere() {
		return lossDueToAtmosphere.get();
	}

	public void setLossDueToAtmosphere(double lossDueToAtmosphere) {
		this.lossDueToAtmosphere.set(lossDueToAtmosphere);
	}

	public boolean checkLossDueToAtmosphere(double atmosphereLoss) {
		return this.lossDueToAtmosphere.check(atmosphereLoss);
	}

	/**
	 * Returns the element that the RA container received in the constructor, created with index 1;
	 * getDeclError and getRangeError work the same way with indices 2 and 3.
	 */
	public RadarSensorError getRaError() {
		return raError.getElement();
	}

	public RadarSensorError getDeclError() {
		return declError.getElement();
	}

	public RadarSensorError getRangeError() {
		return rangeError.getElement();
	}

}
