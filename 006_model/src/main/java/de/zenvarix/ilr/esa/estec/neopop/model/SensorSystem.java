/*
 * Models one sensor system as an input element whose settings are stored through VarUsage fields,
 * not plain Java fields, so every getter reads and every setter writes the value through the
 * variable's connector at this element's indexes. The constructor binds each setting to its
 * variable, property name and default value. It then builds one receiver and one transmitter
 * SensorManifestation from the same four module references. Setters go through VarUsage.set, which
 * fires a property change named after the matching PROP_ constant. Each check method only asks the
 * variable whether a value would be accepted.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class SensorSystem extends InputElement {

	/**
	 * Property names are passed to each VarUsage or container, and the VarUsages use them as the
	 * event name in their change notifications, so renaming one changes what listeners receive.
	 */
	public static final String PROP_CONSIDER = "consider";
	public static final String PROP_NAME = "name";
	public static final String PROP_BI_STATIC = "biStatic";
	public static final String PROP_PERFORM_AUTOMATIC_OBSERVATION = "performAutomaticObservation";
	public static final String PROP_AUTOMATIC_OBS_STRATEGY_DEF_FILE = "automaticObsStrategyDefFile";
	public static final String PROP_LOCATION_TYPE = "locationType";
	public static final String PROP_SENSOR_TYPE = "sensorType";
	public static final String PROP_RECEIVER = "receiver";
	public static final String PROP_TRANSMITTER = "transmitter";

	/**
	 * considering this system or not
	 */
	protected VarUsage<Boolean> consider;

	/**
	 * name of the sensor system
	 */
	protected VarUsage<String> name;

	/**
	 * bi-static or mono-static sensor system
	 */
	protected VarUsage<Boolean> biStatic;

	/**
	 * whether or not to make automatic observations for this system
	 */
	protected VarUsage<Boolean> performAutomaticObservation;

	/**
	 * in case of automatic observations: name of the file with the description
	 * of the observation strategy
	 */
	protected VarUsage<String> automaticObsStrategyDefFile;

	/**
	 * ground- or space-based
	 */
	protected VarUsage<LocationType> locationType;

	/**
	 * radar or optical
	 */
	protected VarUsage<SensorType> sensorType;

	/**
	 * mode of the transmitter
	 */
	protected InputElementContainer<SensorManifestation> transmitter;

	/**
	 * mode of the receiver
	 */
	protected InputElementContainer<SensorManifestation> receiver;

	public SensorSystem(final InputElement parent,
			final ObsSimRawGbModule obsSimRawGbModule,
			final ObsSimRawSbModule obsSimRawSbModule,
			final ObsSimRawOptModule obsSimRawOptModule,
			final ObsSimRawRadModule obsSimRawRadModule,
			final int... additionalIndexes) {

		// Each VarUsage created below copies this element's indexes, connector and change support
		// when it is constructed, so these must already be in place before the fields are built.
		super(parent, additionalIndexes);

		// Initializing connections between variables, usage and model elements
		consider = new VarUsage<Boolean>(this,
				Vars.OBSSIM_SW_NET_SYSTEM, PROP_CONSIDER, true);
		// Defaults as passed here: consider is true, automatic observation is off, the name is
		// "New Sensor System", biStatic is false, the strategy file is "obsstrat", the location is
		// ground-based and the sensor is optical. VarUsage.setDefaultValue writes these back.
		performAutomaticObservation = new VarUsage<Boolean>(this,
				Vars.OBSSIM_SW_NET_OBS_STRATEGY,
				PROP_PERFORM_AUTOMATIC_OBSERVATION, false);
		name = new VarUsage<String>(this,
				Vars.OBSSIM_STR_NET_SYSTEM_NAME, PROP_NAME, "New Sensor System");
		biStatic = new VarUsage<Boolean>(this,
				Vars.OBSSIM_SW_NET_MONO_OR_BI_STATIC, PROP_BI_STATIC, false);
		automaticObsStrategyDefFile = new VarUsage<String>(this,
				Vars.OBSSIM_STR_NET_FILE_OBS_STRATEGY,
				PROP_AUTOMATIC_OBS_STRATEGY_DEF_FILE, "obsstrat");
		locationType = new VarUsage<LocationType>(this,
				Vars.OBSSIM_CHOICE_NET_GROUND_OR_SPACE_BASED,
				PROP_LOCATION_TYPE, LocationType.GROUND_BASED);
		sensorType = new VarUsage<SensorType>(this,
				Vars.OBSSIM_CHOICE_NET_RADAR_OR_TELESCOPE, PROP_SENSOR_TYPE,
				SensorType.OPTICAL);

		// Initializing Receiver
		receiver = new InputElementContainer<SensorManifestation>(this,
				PROP_RECEIVER, new SensorManifestation(this, obsSimRawGbModule,
						obsSimRawSbModule, obsSimRawOptModule,
						obsSimRawRadModule, 1));

		// Initializing Transmitter
		transmitter = new InputElementContainer<SensorManifestation>(this,
				PROP_TRANSMITTER, new SensorManifestation(this,
						obsSimRawGbModule, obsSimRawSbModule,
						obsSimRawOptModule, obsSimRawRadModule, 2));

		// Both manifestations above get the same four module references and differ only in their
		// trailing argument, 1 for the receiver and 2 for the transmitter. This call ties the
		// strategy file property to the TOOL_EXEC_DIR base path type.
		setBasePath(PROP_AUTOMATIC_OBS_STRATEGY_DEF_FILE,
				BasePathType.TOOL_EXEC_DIR);
		
	}

	/**
	 * Reads through the VarUsage on every call, so the result reflects the current value behind
	 * the connector, not a copy kept in this object.
	 */
	public LocationType getLocationType() {
		return locationType.get();
	}

	/**
	 * VarUsage.set reads the old value first, writes the new one, and then fires a locationType
	 * change carrying both values, as long as events are not suppressed on that usage.
	 */
	public void setLocationType(final LocationType locationType) {
		this.locationType.set(locationType);
	}

	/**
	 * Only asks the variable whether the value is acceptable at these indexes; nothing is stored
	 * and no event fires.
	 */
	public boolean checkLocationType(final LocationType locationType) {
		return this.locationType.check(locationType);
	}

	public SensorType getSensorType() {
		return sensorType.get();
	}

	public void setSensorType(final SensorType sensorType) {
		this.sensorType.set(sensorType);
	}

	public boolean checkSensorType(final SensorType sensorType) {
		return this.sensorType.check(sensorType);
	}

	public Boolean getConsider() {
		return consider.get();
	}

	/**
	 * Takes a boxed Boolean and hands it unchanged to the variable, which decides what a null
	 * means.
	 */
	public void setConsider(final Boolean consider) {
		this.consider.set(consider);
	}

	public boolean checkConsider(final Boolean consider) {
		return this.consider.check(consider);
	}

	public Boolean getPerformAutomaticObservation() {
		return performAutomaticObservation.get();
	}

	public void setPerformAutomaticObservation(
			final Boolean performAutomaticObservation) {
		this.performAutomaticObservation.set(performAutomaticObservation);
	}

	public boolean checkPerformAutomaticObservation(
			final Boolean performAutomaticObservation) {
		return this.performAutomaticObservation
				.check(performAutomaticObservation);
	}

	public String getName() {
		return name.get();
	}

	public void setName(final String value) {
		name.set(value);
	}

	public boolean checkName(final String value) {
		return name.check(value);
	}

	public Boolean getBiStatic() {
		return biStatic.get();
	}

	public void setBiStatic(final Boolean biStatic) {
		this.biStatic.set(biStatic);
	}

	public boolean checkBiStatic(final Boolean biStatic) {
		return this.biStatic.check(biStatic);
	}

	public String getAutomaticObsStrategyDefFile() {
		return automaticObsStrategyDefFile.get();
	}

	public void setAutomaticObsStrategyDefFile(
			final String obsStrategyDefFile) {
		this.automaticObsStrategyDefFile.set(obsStrategyDefFile);
	}

	public boolean checkAutomaticObsStrategyDefFile(
			final String obsStrategyDefFile) {
		return this.automaticObsStrategyDefFile.check(obsStrategyDefFile);
	}

	/**
	 * Returns the element held by the transmitter container, which the constructor filled with the
	 * manifestation built with trailing argument 2.
	 */
	public SensorManifestation getTransmitter() {
		return transmitter.getElement();
	}

	public SensorManifestation getReceiver() {
		return receiver.getElement();
	}

	/**
	 * Narrows the parent type, and throws ClassCastException when the parent is not an
	 * ObsSimRawNetModule, since the constructor accepts any InputElement.
	 */
	@Override
	public ObsSimRawNetModule getParent() {
		return (ObsSimRawNetModule) super.getParent();
	}

	@Override
	public String toString() {
		// getName reads through the connector, so printing this object performs a variable lookup.
		return super.toString() + "[name=" + getName() + "]";
	}

}
