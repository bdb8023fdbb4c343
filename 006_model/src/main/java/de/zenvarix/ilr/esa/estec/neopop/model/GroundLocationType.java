/*
 * Enumerates the ways a ground location can be given. Each constant carries a display name plus a
 * label and unit for the three data slots that GroundBasedLocation stores as data0, data1 and
 * data2.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public enum GroundLocationType {
	OBSERVATORY_CODE(	"Observatory Code",		 "Longitude", "deg",  "Latitude",				"deg",		"*", "*"),
	GEOCENTRIC( 		"Geocentric Coordinates","Longitude", "deg E","Geocentric Latitude","deg",   	"Geocentric Distance", "km"),
	GEODETIC( 			"Geodetic Coordinates", "Longitude", "deg E","Geodetic Latitude",	"deg", 	"Altitude", "km"),
	EARTH_FIXED_VECTOR( "Earth-fixed Vector", 	"X", "km",   		 "Y", 					"km", 		"Z", "km");
	
	private String name;
	private String data0Name;
	private String data1Name;
	private String data2Name;
	private String data0Unit;
	private String data1Unit;
	private String data2Unit;

	/**
	 * Arguments come as the name followed by a label and unit pair for each slot, while the body
	 * assigns all names first and all units after. New constants must keep the label-then-unit
	 * order for each slot.
	 */
	GroundLocationType(String name, String data0Name, String data0Unit, String data1Name, String data1Unit, String data2Name, String data2Unit) {
		this.name = name;
		this.data0Name = data0Name;
		this.data1Name = data1Name;
		this.data2Name = data2Name;
		this.data0Unit = data0Unit;
		this.data1Unit = data1Unit;
		this.data2Unit = data2Unit;
	}
	
	public String getName() {
		return name;
	}

	public String getData0Name() {
		return data0Name;
	}

	public String getData1Name() {
		return data1Name;
	}

	public String getData2Name() {
		return data2Name;
	}
	
	public String getData0Unit() {
		return data0Unit;
	}
	
	public String getData1Unit() {
		return data1Unit;
	}
	
	public String getData2Unit() {
		return data2Unit;
	}
}
