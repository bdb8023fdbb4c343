/*
 * Models one ground-based observing site as an InputElement whose settings live in VarUsage
 * fields, each bound to a Vars id and a property name and wrapped by plain get, set and check
 * methods. The type field selects how data0, data1 and data2 are read (see GroundLocationType),
 * and all three share one Vars id, told apart only by the trailing index 1, 2 or 3. When the type
 * is OBSERVATORY_CODE, the element's name and its observatoryCode reference are kept in step by
 * looking codes up in the ObsSimRawOclModule given at construction.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class GroundBasedLocation extends Location {
	public static final String PROP_TEMPERATURE = "temperature";
	public static final String PROP_PRESSURE = "pressure";
	public static final String PROP_HUMIDITY = "humidity";
	public static final String PROP_LAPSE_RATE = "lapseRate";
	public static final String PROP_TYPE = "type";
	public static final String PROP_DATA0 = "data0";
	public static final String PROP_DATA1 = "data1";
	public static final String PROP_DATA2 = "data2";
	public static final String PROP_OBSERVATORY_CODE = "observatoryCode";
	
	protected VarUsage<GroundLocationType> type;
	protected VarUsage<Double> data0;
	protected VarUsage<Double> data1;
	protected VarUsage<Double> data2;
	
	protected VarUsage<Double> temperature = new VarUsage<>(this, Vars.OBSSIM_DBL_G_B_TEMPERATURE, PROP_TEMPERATURE, 273.5);
	
	protected VarUsage<Double> pressure = new VarUsage<>(this, Vars.OBSSIM_DBL_G_B_PRESSURE, PROP_PRESSURE, 1013.2);
	
	protected VarUsage<Double> humidity = new VarUsage<>(this, Vars.OBSSIM_DBL_G_B_HUMIDITY, PROP_HUMIDITY, 50.0);
	
	protected VarUsage<Double> lapseRate = new VarUsage<>(this, Vars.OBSSIM_DBL_G_B_LAPSRATE, PROP_LAPSE_RATE, 6.5);
	
	private InputElementReference<ObservatoryCode> observatoryCode;
	private ObsSimRawOclModule obsSimRawOclModule;

	/**
	 * The module is stored so that later calls to setType can search its observatory codes, and
	 * the constructor itself uses it once for the initial link.
	 */
	protected GroundBasedLocation(InputElement parent, ObsSimRawOclModule obsSimRawOclModule, int... additionalIndexes) {
		super(parent, Vars.OBSSIM_STR_G_B_LOCATION_NAME, "New GB Location", additionalIndexes);
		
		type = new VarUsage<>(this, Vars.OBSSIM_CHOICE_G_B_LOCATION_DEFINITION, PROP_TYPE, GroundLocationType.GEODETIC);
		data0 = new VarUsage<>(this, Vars.OBSSIM_DBL_G_B_LOCATION_DATA, PROP_DATA0, 0.0, 1);
		data1 = new VarUsage<>(this, Vars.OBSSIM_DBL_G_B_LOCATION_DATA, PROP_DATA1, 0.0, 2);
		data2 = new VarUsage<>(this, Vars.OBSSIM_DBL_G_B_LOCATION_DATA, PROP_DATA2, 0.0, 3);
		
		observatoryCode = new InputElementReference<>(this, PROP_OBSERVATORY_CODE);
		
		this.obsSimRawOclModule = obsSimRawOclModule;
		
		// The type is read right after it is built, so an element whose stored type is already
		// OBSERVATORY_CODE is linked at once to the code found by the module's string lookup of
		// the current name.
		if (this.type.get() == GroundLocationType.OBSERVATORY_CODE) {
			String name = getName();
			observatoryCode.setElement(obsSimRawOclModule.getCodeByString(name));
		}
	}

	public ObservatoryCode getObservatoryCode() {
		return observatoryCode.getElement();
	}

	public void setObservatoryCode(ObservatoryCode value) {
		logger.trace("setObservatoryCode(value={})", value);
		
		this.observatoryCode.setElement(value);
		
		// Only in OBSERVATORY_CODE mode does the name follow the code, and a null value renames
		// the element to the placeholder "<designator>". In any other mode only the reference
		// changes.
		if (this.getType() == GroundLocationType.OBSERVATORY_CODE)
			setName(value!=null?value.getCode():"<designator>");
	}
	
	/**
	 * Accepts every value, including null.
	 */
	public boolean checkObservatoryCode(ObservatoryCode value) {
		return true;
	}
	
	public double getTemperature() {
		return temperature.get();
	}

	public void setTemperature(double value) {
		this.temperature.set(value);
	}
	
	public boolean checkTemperature(double value) {
		return temperature.check(value);
	}

	public double getPressure() {
		return pressure.get();
	}

	public void setPressure(double value) {
		this.pressure.set(value);
	}

	public boolean checkPressure(double value) {
		return pressure.check(value);
	}
	
	public double getHumidity() {
		return humidity.get();
	}

	public void setHumidity(double value) {
		this.humidity.set(value);
	}

	public boolean checkHumidity(double value) {
		return humidity.check(value);
	}
	
	public double getLapseRate() {
		return lapseRate.get();
	}

	public void setLapseRate(double value) {
		this.lapseRate.set(value);
	}

	public boolean checkLapseRate(double value) {
		return lapseRate.check(value);
	}

	public GroundLocationType getType() {
		return type.get();
	}

	public void setType(GroundLocationType value) {		
		// The type is stored before the search so that the getType() test inside
		// setObservatoryCode already sees OBSERVATORY_CODE and applies the renaming.
		this.type.set(value);
		
		// Switching to any other type leaves both the observatory code reference and the name
		// unchanged.
		if (value == GroundLocationType.OBSERVATORY_CODE) {
			String name = getName();
			boolean found = false;
			// A linear scan takes the first code whose designator equals the current name exactly.
			// A site named "ABC" with a code "ABC" in the list is linked and keeps its name. A
			// name with no match sets the reference to null, and setObservatoryCode then renames
			// the site to "<designator>".
			for (ObservatoryCode code:obsSimRawOclModule.getObservatoryCodes()) {
				if (code.getCode().equals(name)) {
					setObservatoryCode(code);
					found = true;
					break;
				}
			}
			if (!found)
				setObservatoryCode(null);
		}
	}
	
	public boolean checkType(GroundLocationType value) {
		return type.check(value);
	}

	public double getData0() {
		return data0.get();
	}

	public void setData0(double value) {
		this.data0.set(value);
	}

	public boolean checkData0(double value) {
		return data0.check(value);
	}

	public double getData1() {
		return data1.get();
	}

	public void setData1(double value) {
		this.data1.set(value);
	}

	public boolean checkData1(double value) {
		return data1.check(value);
	}

	public double getData2() {
		return data2.get();
	}

	public void setData2(double value) {
		this.data2.set(value);
	}

	public boolean checkData2(double value) {
		return data2.check(value);
	}
}
