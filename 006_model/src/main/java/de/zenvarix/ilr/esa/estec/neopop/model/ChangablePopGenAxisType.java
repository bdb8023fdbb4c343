/*
 * Lists the quantities a population-generation axis can show, each paired with a display label and
 * a unit that toString renders as one string.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

@SuppressWarnings("nls")
public enum ChangablePopGenAxisType {
	SEMI_MAJOR_AXIS("Semi-Major Axis", "AU"),
	PERIAPSIS("Periapsis", "AU"),
	APOAPSIS("Apoapsis", "AU"),
	ECCENTRICITY("Eccentricity", "-"),
	INCLINATION("Inclination", "deg"),
	LONGITUDE_OF_ASCENDING_NODE("Longitude of Ascending Node", "deg"),
	ARGUMENT_OF_PERIAPSIS("Argument of Periapsis", "deg"),
	MEAN_ANOMALY("Mean Anomaly", "deg"),
	H_VALUE("H-Value", "-"),	
	/**
	 * The identifier and the label differ here: the label reads Minimum Orbital Intersection
	 * Distance, and only the label appears in toString output.
	 */
	MEAN_ORBITAL_INTERSECTION_DISTANCE("Minimum Orbital Intersection Distance", "AU"),
	STATISTICAL_COLLISION_PROBABILITY("Statistical Collision Probability", "-"),
	DIAMETER("Diameter", "km"),
	DISTANCE_TO_SUN("Distance to Sun", "AU"),
	DISTANCE_TO_EARTH("Distance to Earth", "AU"),
	EPOCH("Epoch", "MJD"),
	ALBEDO("Albedo","-"),
	EPOCH_AT_CLOSE_APPROACH("Epoch at Close Approach", "MJD"), 
	DISTANCE_AT_CLOSE_APROACH("Distance at Close Approach", "AU");
	
	private String name;
	private String unit;
	
	private ChangablePopGenAxisType(String name, String unit) {
		this.name = name;
		this.unit = unit;
	}
	
	/**
	 * Uses the same format as the observation-simulation axis type, so DIAMETER yields Diameter
	 * [km] and EPOCH yields Epoch [MJD].
	 */
	public String toString() {
		return new StringBuilder(this.name).append(" [").append(this.unit).append("]").toString();
	}
	
}
