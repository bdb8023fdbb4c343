/*
 * Keeps the list of space-based observer orbits, each a SpaceBasedLocation, capped at 500 and with
 * its count bound to Vars.OBSSIM_INT_S_B_NUMBER_OF_ORBITS. The anonymous creator passes this
 * module and the container-supplied index to each new entry; getOrbits, addOrbit and removeOrbit
 * forward to that container.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.List;

/**
 * Model/Input/Observation Simulation/Raw/Space Based Locations
 */
public class ObsSimRawSbModule extends InputElement {
    public static final int MAX_ORBITS = 500;

    public static final String PROP_ORBITS = "orbits";

    protected InputElementListContainer<SpaceBasedLocation> orbits;

    protected ObsSimRawSbModule(Input parent) {
        super(GUIInterfacePart.OBSSIM, parent);
        orbits = new InputElementListContainer<SpaceBasedLocation>(this, MAX_ORBITS, new InputElementCreator<SpaceBasedLocation>() {

            @Override
            public SpaceBasedLocation create(int additionalIndex) {
                return new SpaceBasedLocation(ObsSimRawSbModule.this, additionalIndex);
            }
        }, PROP_ORBITS, Vars.OBSSIM_INT_S_B_NUMBER_OF_ORBITS);
    }

    public List<SpaceBasedLocation> getOrbits() {
        return orbits.get();
    }

    public SpaceBasedLocation addOrbit() {
        return orbits.add();
    }

    public void removeOrbit(SpaceBasedLocation value) {
        orbits.remove(value);
    }
}
