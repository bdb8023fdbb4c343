/*
 * Lists the quantities that an observation-simulation axis can show, each with a display label and
 * a unit. toString joins the label and unit into one string, so the constant identifier never
 * appears in that text.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

@SuppressWarnings("nls")
public enum ChangableObsSimAxisType {
	DIAMETER("Diameter", "km"),
	SEMI_MAJOR_AXIS("Semi-major Axis", "AU"),
	ECCENTRICITY("Eccentricity", "-"),
	INCLINATION("Inclination", "deg"),
	LONGITUDE_OF_ASCENDING_NODE("Longitude of Ascending Node", "deg"),
	ARGUMENT_OF_PERIGEE("Argument of Perigee", "deg"),
	MEAN_ANOMALY("Mean Anomaly", "deg"),
	H_VALUE("H-Value", "-"),
	EPOCH_AT_CLOSE_APPROACH("Epoch at Close Approach", "MJD"),
	TCA_RANGE("Epoch at Close Approach: Range", "AU"),
	TCA_RANGE_RATE("Epoch at Close Approach: Range Rate", "km/s"),
	FIELD_OF_VIEW_DWELL_TIME("Field of View Dwell Time", "s"),
	PATH_OFFSET("Path Offset", "deg"),
	ANGULAR_VELOCITY("Angular Velocity", "deg/s"),
	PHASE_ANGLE("Phase Angle", "deg"),
	ALBEDO("Albedo", "-"),
	OBJECTS_IRRADIATION("Objects Irradiation", "W/m^2"),
	MAGNITUDE_OF_OBJECT("Magnitude of Object", "-"),
	MAGNITUDE_OF_BACKGROUND("Magnitude of Background", "-"),
	MAX_SIGNAL_TO_NOISE_RATIO("Max. Signal-to-Noise Ratio", "-"),
	POWER_RECEIVED_BY_OBJECT("Power Received by Object", "MW"),
	POWER_RECEIVED_BY_SENSOR("Power Received by Sensor", "kW"),
	MAX_RANGE_FOR_DETECTION("Max. Range for Detection", "AU");

	/**
	 * This field is separate from Enum.name(), which is final and still returns the identifier,
	 * such as SEMI_MAJOR_AXIS.
	 */
	private String name;
	private String unit;
	
	private ChangableObsSimAxisType(String name, String unit) {
		this.name = name;
		this.unit = unit;
	}
	
	/**
	 * Builds the text as label, space and bracketed unit. INCLINATION gives Inclination [deg], and
	 * ECCENTRICITY gives Eccentricity [-].
	 */
	public String toString() {
		return new StringBuilder(this.name).append(" [").append(this.unit).append("]").toString();
	}	
}
