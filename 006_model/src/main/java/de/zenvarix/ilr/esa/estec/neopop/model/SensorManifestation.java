/*
 * Describes one placement of a sensor within a SensorSystem: the orientation frame, two
 * line-of-sight angles, the minimum and maximum range, the sensor and location names, and
 * references to a Location and a telescope Sensor. The constructor stores four module references,
 * builds the VarUsages and then resolves both references by name. Locations are searched among
 * ground locations or orbits depending on the parent's location type, and telescopes among optical
 * or radar telescopes depending on its sensor type. checkLocation and checkTelescope later accept
 * only objects found, by identity, in those same module lists.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.Iterator;
import java.util.List;

public class SensorManifestation extends InputElement {

	// variables:
	
	public static final String PROP_COORDINATE_SYSTEM_TYPE = "coordinateSystemType";
	public static final String PROP_LINE_OF_SIGHT1 = "lineOfSight1";	// = azimuth / RA / RA
	public static final String PROP_LINE_OF_SIGHT2 = "lineOfSight2";	// = elevation / decl / decl
	public static final String PROP_MIN_RANGE = "minRange";
	public static final String PROP_MAX_RANGE = "maxRange";
	public static final String PROP_SENSOR_NAME = "sensorName";
	public static final String PROP_LOCATION_NAME = "locationName";
	public static final String PROP_LOCATION = "location";
	public static final String PROP_TELESCOPE = "telescope";

	/**
	 * Selects which frame the two line-of-sight angles are read in; it defaults to LOCAL_HORIZON.
	 */
	protected VarUsage<CoordinateSystemType> coordinateSystemType;
	/** [deg] = azimuth / RA / RA. */
	protected VarUsage<Double> lineOfSight1;
	/** [deg] ... see lineOfSight1 */
	protected VarUsage<Double> lineOfSight2;
	/** [1] [0, infty] */
	protected VarUsage<Double> minRange;
	/** [1] [0, infty] */
	protected VarUsage<Double> maxRange;

	/** FIXME check if all sensor manifestations are of the same sensor type, e.g. all GEODSS telecopes;
	 *          if yes, we need the sensor name (i.e. location name) to enable/disable GEODSS as telecopes of this sensor type.
	 *          If not, remove "sensorName".. */
	protected VarUsage<String> sensorName;

	protected VarUsage<String> locationName; // TODO do we still need this since we have "location"?

	protected InputElementReference<Location> location;
	protected InputElementReference<Sensor> telescope;

	/**
	 * Kept as fields because the check methods consult the modules' current lists on every call,
	 * not only during construction.
	 */
	protected ObsSimRawGbModule gbModule;
	protected ObsSimRawSbModule sbModule;
	protected ObsSimRawOptModule optModule;
	protected ObsSimRawRadModule radModule;

	
	// methods:
	
	public SensorManifestation(SensorSystem parent, ObsSimRawGbModule gbModule, ObsSimRawSbModule sbModule, ObsSimRawOptModule optModule, ObsSimRawRadModule radModule, int ... index) {
		super(parent, index);

		this.gbModule = gbModule;
		this.sbModule = sbModule;
		this.optModule = optModule;
		this.radModule = radModule;
		
		coordinateSystemType = new VarUsage<CoordinateSystemType>(this, 
				Vars.OBSSIM_CHOICE_NET_SENSOR_ORIENTATION, 
				PROP_COORDINATE_SYSTEM_TYPE, 
				CoordinateSystemType.LOCAL_HORIZON);
		lineOfSight1 = new VarUsage<Double>(this, 
				Vars.OBSSIM_DBL_NET_LINE_OF_SIGHT_1, 
				PROP_LINE_OF_SIGHT1, 
				45.); 
		lineOfSight2 = new VarUsage<Double>(this, 
				Vars.OBSSIM_DBL_NET_LINE_OF_SIGHT_2, 
				PROP_LINE_OF_SIGHT2, 
				90.); 
		minRange = new VarUsage<Double>(this, 
				Vars.OBSSIM_DBL_NET_MIN_RANGE, 
				PROP_MIN_RANGE, 
				new int[] {1}); 
		maxRange = new VarUsage<Double>(this, 
				Vars.OBSSIM_DBL_NET_MAX_RANGE, 
				PROP_MAX_RANGE, 
				new int[] {2});
		sensorName = new VarUsage<String>(this, 
				Vars.OBSSIM_STR_NET_SENSOR, 
				PROP_SENSOR_NAME, 
				"<sensor name>");
		locationName = new VarUsage<String>(this, 
				Vars.OBSSIM_STR_NET_LOCATION, 
				PROP_LOCATION_NAME, 
				"<location name>");
		
		// The references must exist before the lookups below, because setLocation and setTelescope
		// write into them.
		location = new InputElementReference<Location>(this, PROP_LOCATION);
		telescope = new InputElementReference<Sensor>(this, PROP_TELESCOPE);
		
		List<? extends Location> locations;
		// A GROUND_BASED parent searches the ground locations, and any other location type
		// searches the orbits.
		if (parent.getLocationType() == LocationType.GROUND_BASED)
			locations = gbModule.getGroundLocations();
		else
			locations = sbModule.getOrbits();
		// The first location whose name equals the stored location name (a case-sensitive match)
		// is taken. If none matches, setLocation is never called here and the reference is left as
		// it was created.
		String locationName = getLocationName();
		for (Location l : locations) {
			if (l.getName().equals(locationName)) {
				setLocation(l);
				break;
			}		
		}

		List<? extends Sensor> telescopes;
		// An OPTICAL parent searches the optical telescopes, and any other sensor type searches
		// the radar telescopes.
		if (parent.getSensorType() == SensorType.OPTICAL)
			telescopes = optModule.getOpticalTelescopes();
		else
			telescopes = radModule.getRadarTelescopes();
		// This local variable shadows the field and holds the value read through the getter; only
		// the first telescope with an equal name is used.
		String sensorName = getSensorName();
		for (Sensor t : telescopes) {
			if (t.getName().equals(sensorName)) {
				setTelescope(t);
				break;
			}		
		}
	}

	public CoordinateSystemType getCoordinateSystemType() {
		return coordinateSystemType.get();
	}

	public void setCoordinateSystemType(CoordinateSystemType coordinateSystemType) {
		this.coordinateSystemType.set(coordinateSystemType);
	}

	public boolean checkCoordinateSystemType(CoordinateSystemType coordinateSystemType) {
		return this.coordinateSystemType.check(coordinateSystemType);
	}

	public double getLineOfSight1() {
		return lineOfSight1.get();
	}

	public void setLineOfSight1(double lineOfSight1) {
		this.lineOfSight1.set(lineOfSight1);
	}

	public boolean checkLineOfSight1(double lineOfSight1) {
		return this.lineOfSight1.check(lineOfSight1);
	}

	public double getLineOfSight2() {
		return lineOfSight2.get();
	}

	public void setLineOfSight2(double lineOfSight2) {
		this.lineOfSight2.set(lineOfSight2);
	}

	public boolean checkLineOfSight2(double lineOfSight2) {
		return this.lineOfSight2.check(lineOfSight2);
	}

	public double getMinRange() {
		return minRange.get();
	}

	public void setMinRange(double minRange) {
		this.minRange.set(minRange);
	}

	public boolean checkMinRange(double minRange) {
		return this.minRange.check(minRange);
	}

	public double getMaxRange() {
		return maxRange.get();
	}

	public void setMaxRange(double maxRange) {
		this.maxRange.set(maxRange);
	}

	public boolean checkMaxRange(double maxRange) {
		return this.maxRange.check(maxRange);
	}

	public String getSensorName() {
		return sensorName.get();
	}

	public void setSensorName(String sensorName) {
		this.sensorName.set(sensorName);
	}

	public boolean checkSensorName(String sensorName) {
		return this.sensorName.check(sensorName);
	}

	public String getLocationName() {
		return locationName.get();
	}

	public void setLocationName(String locationName) {
		this.locationName.set(locationName);
	}

	public boolean checkLocationName(String locationName) {
		return this.locationName.check(locationName);
	}

	public Location getLocation() {
		return location.getElement();
	}

	public void setLocation(Location location) {
		this.location.setElement(location);
	}

	/**
	 * Returns false for null. Because it compares with ==, a distinct Location that is equal in
	 * content fails. It searches both ground locations and orbits whatever the parent's type, so a
	 * ground location also passes for a space-based parent.
	 */
	public boolean checkLocation(Location location) {
		if (location == null)
			return false;

		for (Location v : gbModule.getGroundLocations()) {
			if (v == location) {
				return true;
			}
		}

		for (Location v : sbModule.getOrbits()) {
			if (v == location)
				return true;
		}

		return false;
	}
	
	/**
	 * Delegates to the reference's recheck.
	 */
	public void recheckLocation() {
		this.location.recheck();
	}
	
	public Sensor getTelescope() {
		return telescope.getElement();
	}

	public void setTelescope(Sensor telescope) {
		this.telescope.setElement(telescope);
	}

	/**
	 * Follows the same rules as checkLocation: null fails, the match is by identity, and both
	 * optical and radar telescopes are searched regardless of the parent's sensor type.
	 */
	public boolean checkTelescope(Sensor telescope) {
		if (telescope == null)
			return false;

		for (Sensor v : optModule.getOpticalTelescopes()) {
			if (v == telescope) {
				return true;
			}
		}

		for (Sensor v : radModule.getRadarTelescopes()) {
			if (v == telescope)
				return true;

		}

		return false;
	}

	@Override
	public SensorSystem getParent() {
		// The cast relies on the constructor accepting only a SensorSystem as the parent it passes
		// to super.
		return (SensorSystem) parent;
	}

	@Override
	public String toString() {
		 // Appends the parent's own toString, so the text grows with that of the enclosing
		 // SensorSystem.
		 return super.toString() + "[parent=" + parent + "]";
	}
	
}
