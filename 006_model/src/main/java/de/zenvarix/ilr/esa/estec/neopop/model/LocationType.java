package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Kind of location of a sensor system. Stored as ordinal() + 1, in the order of the variable
 * OBSSIM_CHOICE_NET_GROUND_OR_SPACE_BASED: 1 ground-based, 2 space-based.
 */
public enum LocationType {
	GROUND_BASED("Ground-based"),
	SPACE_BASED("Space-based");

	private String name;

	private LocationType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
