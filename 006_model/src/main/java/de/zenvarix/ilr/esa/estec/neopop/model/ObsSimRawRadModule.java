/*
 * Keeps the list of radar sensors for the observation simulation, capped at 500. The container's
 * creator builds each RadarSensor with this module as parent and its index, and the entry count is
 * bound to Vars.RADAR_NUMBER_OF_SENSORS. The get, add and remove methods forward to the container.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.List;

/**
 * Model/Input/Observation Simulation/Raw/Radar Sensors
 */
public class ObsSimRawRadModule extends InputElement {
    public static final String PROP_RADAR_TELESCOPES = "radarTelescopes";

    public static final int MAX_RADAR_TELESCOPES = 500;

    protected InputElementListContainer<RadarSensor> radarTelescopes;

    protected ObsSimRawRadModule(Input parent) {
        super(GUIInterfacePart.OBSSIM, parent);
        radarTelescopes = new InputElementListContainer<RadarSensor>(this, MAX_RADAR_TELESCOPES, new InputElementCreator<RadarSensor>() {

            @Override
            public RadarSensor create(int additionalIndex) {
                return new RadarSensor(ObsSimRawRadModule.this, additionalIndex);
            }
        }, PROP_RADAR_TELESCOPES, Vars.RADAR_NUMBER_OF_SENSORS);
    }

    public List<RadarSensor> getRadarTelescopes() {
        return radarTelescopes.get();
    }

    public RadarSensor addRadarTelescope() {
        return radarTelescopes.add();
    }

    public void removeRadarTelescope(RadarSensor value) {
        radarTelescopes.remove(value);
    }
}
