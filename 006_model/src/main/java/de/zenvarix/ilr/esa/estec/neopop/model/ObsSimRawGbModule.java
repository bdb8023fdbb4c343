/*
 * Keeps the ground-based locations of the observation simulation in an InputElementListContainer.
 * The container is capped at MAX_GOUND_LOCATIONS entries and tied to the Vars entry for the number
 * of locations. New entries come from an anonymous InputElementCreator, which passes this module,
 * the OCL module given to the constructor and the index it receives to each GroundBasedLocation.
 * The list getter, add and remove all delegate to the container.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.List;

/**
 * The Class ObsSimRawGbModule gathers all ground-based locations.
 */
public class ObsSimRawGbModule extends InputElement {
	
	// Member constants
	/** The maximum number of ground-based locations. */
	public static final int MAX_GOUND_LOCATIONS = 500;
	
	// Property names
	public static final String PROP_GROUND_LOCATIONS = "groundLocations";
		
	private InputElementListContainer<GroundBasedLocation> groundLocations;
	
	private ObsSimRawOclModule obsSimRawOclModule;
	
	protected ObsSimRawGbModule(InputElement parent, ObsSimRawOclModule obsSimRawOclModule) {
		super(GUIInterfacePart.OBSSIM, parent);
		
		this.groundLocations = new InputElementListContainer<>(
				this,
				MAX_GOUND_LOCATIONS,
				new InputElementCreator<GroundBasedLocation>() {
					@Override
					public GroundBasedLocation create(int additionalIndex) {
						// ObsSimRawGbModule.this is needed because a plain this inside the
						// anonymous class would be the creator, not the module.
						return new GroundBasedLocation(ObsSimRawGbModule.this, obsSimRawOclModule, additionalIndex);
					}
				},
				PROP_GROUND_LOCATIONS,
				Vars.OBSSIM_INT_G_B_NUMBER_OF_LOCATIONS);
	}
	
	public List<GroundBasedLocation> getGroundLocations() {
		return this.groundLocations.get();
	}
	
	public GroundBasedLocation addGroundBasedLocation() {
		return this.groundLocations.add();
	}
	
	public void removeGroundBasedLocation(GroundBasedLocation value) {
		this.groundLocations.remove(value);
	}

	@Override
	public void synchIndexedPropertiesWithFortran() {
		super.synchIndexedPropertiesWithFortran();
		
		for(GroundBasedLocation gb : groundLocations.get()) {
		}
	}
}
