/*
 * Lists three coordinate systems, each with a display name and the names of its two line-of-sight
 * angles. LOCAL_HORIZON, for example, gives Azimuth and Elevation.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public enum CoordinateSystemType {
	@SuppressWarnings("nls")
	LOCAL_HORIZON("Local Horizon", "Azimuth", "Elevation"),
	
	@SuppressWarnings("nls")
	TOPOCENTRIC_EQUATORIAL("Topocentric Equatorial", "Right Ascension", "Declination"),
	
	@SuppressWarnings("nls")
	TOPOCENTRIC_ECLIPTICAL("Topocentric Ecliptical", "Ecliptical Longitude", "Ecliptical Latitude"); 
	
	/**
	 * Unlike the axis enums, this enum keeps the default toString, so printing a constant shows
	 * its identifier and getName supplies the readable label.
	 */
	private String name;
	private String lineOfSight0Name;
	private String lineOfSight1Name;

	private CoordinateSystemType(String name, String lineOfSight0Name, String lineOfSight1Name) {
		this.name = name;
		this.lineOfSight0Name = lineOfSight0Name;
		this.lineOfSight1Name = lineOfSight1Name;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getLineOfSight0Name() {
		return this.lineOfSight0Name;
	}
	
	public String getLineOfSight1Name() {
		return this.lineOfSight1Name;
	}
}
