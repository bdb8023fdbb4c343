/*
 * Keeps the list of optical telescope sensors for the observation simulation, capped at 500, with
 * the entry count bound to Vars.OBSSIM_INT_OPT_NUMBER_OF_SENSORS. The anonymous creator builds
 * each OpticalSensor with this module as parent and the index handed over by the container, and
 * the get, add and remove methods simply forward to that container.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.List;

/**
 * Model/Input/Observation Simulation/Raw/Optical Sensors
 */
public class ObsSimRawOptModule extends InputElement {
    public static final String PROP_OPTICAL_TELESCOPES = "opticalTelescopes";

    public static final int MAX_OPTICAL_TELESCOPES = 500;

    protected InputElementListContainer<OpticalSensor> opticalTelescopes;

    protected ObsSimRawOptModule(Input parent) {
        super(GUIInterfacePart.OBSSIM, parent);
        opticalTelescopes = new InputElementListContainer<OpticalSensor>(this, MAX_OPTICAL_TELESCOPES, new InputElementCreator<OpticalSensor>() {
            @Override
            public OpticalSensor create(int additionalIndex) {
                return new OpticalSensor(ObsSimRawOptModule.this, additionalIndex);
            }
        }, PROP_OPTICAL_TELESCOPES, Vars.OBSSIM_INT_OPT_NUMBER_OF_SENSORS);
    }

    public List<OpticalSensor> getOpticalTelescopes() {
        return opticalTelescopes.get();
    }

    public OpticalSensor addOpticalTelescope() {
        return opticalTelescopes.add();
    }

    public void removeOpticalTelescope(OpticalSensor value) {
        opticalTelescopes.remove(value);
    }
}
