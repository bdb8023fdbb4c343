/*
 * Models a space-based observer location as a Location whose orbit settings live in variables
 * reached through VarUsage fields. The orbit type and the way the orbit is defined are choice
 * variables. Six orbit data values and a point in time all share the single ORBIT_DATA variable
 * and are told apart by an extra index appended to this element's own indexes. Two file-name
 * settings are bound to string variables and registered under the TOOL_EXEC_DIR base path type.
 * Each property has a getter that reads through its variable, a setter that writes and may fire a
 * change event, and a check that only validates.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class SpaceBasedLocation extends Location {

	/**
	 * Event and property names; the seven ORBIT_DATA names map to additional indexes 1 to 7, in
	 * the order data0 to data5 and then pointInTime.
	 */
	public static final String PROP_TYPE = "type";
	public static final String PROP_DEFINITION_TYPE = "definitionType";
	public static final String PROP_DATA0 = "data0";
	public static final String PROP_DATA1 = "data1";
	public static final String PROP_DATA2 = "data2";
	public static final String PROP_DATA3 = "data3";
	public static final String PROP_DATA4 = "data4";
	public static final String PROP_DATA5 = "data5";
	public static final String PROP_POINT_IN_TIME = "pointInTime";
	public static final String PROP_SPK_FILE = "spkFile";
	public static final String PROP_AUX_FILE = "auxFile";

	protected VarUsage<OrbitType> type;
	protected VarUsage<OrbitDefinitionType> definitionType;
	protected VarUsage<Double> data0;
	protected VarUsage<Double> data1;
	protected VarUsage<Double> data2;
	protected VarUsage<Double> data3;
	protected VarUsage<Double> data4;
	protected VarUsage<Double> data5;
	protected VarUsage<Double> pointInTime;
	protected VarUsage<String> spkFile;
	protected VarUsage<String> auxFile;

	/**
	 * The additional index is forwarded to Location along with the ORBIT_NAME variable and the
	 * default name "New SB Location". Because the constructor is protected, instances come from
	 * this package or from subclasses.
	 */
	protected SpaceBasedLocation(final ObsSimRawSbModule parent, final int additionalIndex) {

		super(parent, Vars.ORBIT_NAME, "New SB Location", additionalIndex);

		// Defaults are a heliocentric orbit defined by a state vector.
		type = new VarUsage<OrbitType>(this, Vars.ORBIT_TYPE, PROP_TYPE,
				OrbitType.HELIOCENTRIC);

		definitionType = new VarUsage<OrbitDefinitionType>(this, Vars.ORBIT_DEFINITION_TYPE,
				PROP_DEFINITION_TYPE, OrbitDefinitionType.STATE_VECTOR);

		// The trailing 1 is an additional index, so data0 addresses ORBIT_DATA at this element's
		// indexes plus 1, and the next fields use 2 to 7. Reusing an index would give two
		// properties identical arguments to ORBIT_DATA's get and set.
		data0 = new VarUsage<Double>(this, Vars.ORBIT_DATA,
				PROP_DATA0, 1d, 1);
		data1 = new VarUsage<Double>(this, Vars.ORBIT_DATA,
				PROP_DATA1, 0d, 2);
		data2 = new VarUsage<Double>(this, Vars.ORBIT_DATA,
				PROP_DATA2, 0d, 3);
		data3 = new VarUsage<Double>(this, Vars.ORBIT_DATA,
				PROP_DATA3, 0d, 4);
		data4 = new VarUsage<Double>(this, Vars.ORBIT_DATA,
				PROP_DATA4, 0.01727d, 5);
		data5 = new VarUsage<Double>(this, Vars.ORBIT_DATA,
				PROP_DATA5, 0d, 6);
		// pointInTime is not a separate variable; it is the seventh ORBIT_DATA entry, at index 7,
		// with its own default.
		pointInTime = new VarUsage<Double>(this, Vars.ORBIT_DATA,
				PROP_POINT_IN_TIME, 2010080.5d, 7);

		spkFile = new VarUsage<String>(this, Vars.OBSSIM_STR_S_B_BSP_FILE,
				PROP_SPK_FILE, "spk_file");
		auxFile = new VarUsage<String>(this, Vars.OBSSIM_STR_S_B_TLS_FILE,
				PROP_AUX_FILE, "aux_file");
		
		// Called after both file VarUsages exist; each file property is tied to the tool execution
		// directory base path type.
		setBasePath(PROP_SPK_FILE, BasePathType.TOOL_EXEC_DIR);
		setBasePath(PROP_AUX_FILE, BasePathType.TOOL_EXEC_DIR);

	}

	public OrbitType getType() {
		return type.get();
	}

	public void setType(final OrbitType orbitType) {
		this.type.set(orbitType);
	}

	public boolean checkType(final OrbitType orbitType) {
		return this.type.check(orbitType);
	}

	public OrbitDefinitionType getDefinitionType() {
		return definitionType.get();
	}

	public void setDefinitionType(final OrbitDefinitionType orbitDefinitionType) {
		this.definitionType.set(orbitDefinitionType);
	}

	public boolean checkDefinitionType(final OrbitDefinitionType orbitDefinitionType) {
		return this.definitionType.check(orbitDefinitionType);
	}

	public Double getData0() {
		return data0.get();
	}

	/**
	 * Writes ORBIT_DATA at additional index 1 and fires a data0 change event unless events are
	 * suppressed on this usage.
	 */
	public void setData0(final Double data0) {
		this.data0.set(data0);
	}

	/**
	 * Validation only: the variable is asked about the value at index 1 and nothing is written.
	 */
	public boolean checkData0(final Double data0) {
		return this.data0.check(data0);
	}

	public Double getData1() {
		return data1.get();
	}

	public void setData1(final Double data1) {
		this.data1.set(data1);
	}

	public boolean checkData1(final Double data1) {
		return this.data1.check(data1);
	}

	public Double getData2() {
		return data2.get();
	}

	public void setData2(final Double data2) {
		this.data2.set(data2);
	}

	public boolean checkData2(final Double data2) {
		return this.data2.check(data2);
	}

	public Double getData3() {
		return data3.get();
	}

	public void setData3(final Double data3) {
		this.data3.set(data3);
	}

	public boolean checkData3(final Double data3) {
		return this.data3.check(data3);
	}

	public Double getData4() {
		return data4.get();
	}

	public void setData4(final Double data4) {
		this.data4.set(data4);
	}

	public boolean checkData4(final Double data4) {
		return this.data4.check(data4);
	}

	public Double getData5() {
		return data5.get();
	}

	public void setData5(final Double data5) {
		this.data5.set(data5);
	}

	public boolean checkData5(final Double data5) {
		return this.data5.check(data5);
	}

	public Double getPointInTime() {
		return pointInTime.get();
	}

	/**
	 * Writes ORBIT_DATA at index 7, the same variable as data0 to data5, under the pointInTime
	 * event name.
	 */
	public void setPointInTime(final Double pointInTime) {
		this.pointInTime.set(pointInTime);
	}

	public boolean checkPointInTime(final Double pointInTime) {
		return this.pointInTime.check(pointInTime);
	}

	/**
	 * Returns the name exactly as stored; no resolution against the base path happens in this
	 * method.
	 */
	public String getSpkFile() {
		return spkFile.get();
	}

	public void setSpkFile(final String value) {
		spkFile.set(value);
	}

	public boolean checkSpkFile(final String value) {
		return spkFile.check(value);
	}

	public String getAuxFile() {
		return auxFile.get();
	}

	public void setAuxFile(final String value) {
		auxFile.set(value);
	}

	public boolean checkAuxFile(final String value) {
		return auxFile.check(value);
	}
	
}
