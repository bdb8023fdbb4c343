package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Kind of sensor of a sensor system. Stored as ordinal() + 1, in the order of the variable
 * OBSSIM_CHOICE_NET_RADAR_OR_TELESCOPE: 1 radar, 2 telescope.
 */
public enum SensorType {
	RADAR("Radar"),
	OPTICAL("Optical");

	private String name;

	private SensorType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
