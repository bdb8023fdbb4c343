package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.Location;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawGbModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawNetModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawOptModule;
import de.zenvarix.ilr.esa.estec.neopop.model.Sensor;
import de.zenvarix.ilr.esa.estec.neopop.model.SensorSystem;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller class that handles any addition and/or removal of {@link SensorSystem}s.
 */
public class SensorSystemAddRemoveController {
    /**
     * Class logger.
     */
    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Class responsible for handling data bindings with the newly added {@link SensorSystem}.
     */
    private SensorManifestationLocationAndSensorController manifestationLocationAndTelescopeController;
    
    /**
     * Constructor.
     * 
     * @param manifestationLocationAndTelescopeController
     *            {@link SensorManifestationLocationAndSensorController}.
     */
    @Inject
    public SensorSystemAddRemoveController(SensorManifestationLocationAndSensorController manifestationLocationAndTelescopeController) {
        this.manifestationLocationAndTelescopeController = manifestationLocationAndTelescopeController;
    }
    
    /**
     * Adds a new Sensor Network.
     * 
     * @param obsSimRawNetModule
     *            Contains the Sensor Networks.
     * @param obsSimRawGbModule
     *            Ground locations.
     * @param obsSimRawOptModule
     *            Optical telescopes.
     */
    public void add(ObsSimRawNetModule obsSimRawNetModule, ObsSimRawGbModule obsSimRawGbModule, ObsSimRawOptModule obsSimRawOptModule) {
        logger.trace("add(obsSimRawNetModule={})", obsSimRawNetModule);
        logger.info("Adding Sensor Network");
        
        SensorSystem newSystem = obsSimRawNetModule.addSensorNetwork();
        // Bindings exist before the defaults below are set, so setting location and telescope
        // passes through them and also fills locationName and sensorName.
        manifestationLocationAndTelescopeController.createBindings(newSystem);
        
        // Set new sensor system's Sensor Manifestations default properties
        if (  !obsSimRawGbModule.getGroundLocations().isEmpty())  {
            // The default is always the first ground location and the first optical telescope;
            // orbits and radar telescopes are never used here. With an empty list the
            // manifestations keep whatever addSensorNetwork gave them.
            Location defaultLocation = obsSimRawGbModule.getGroundLocations().get(0);
            newSystem.getReceiver().setLocation(defaultLocation);
            newSystem.getTransmitter().setLocation(defaultLocation);
        }
        if (!obsSimRawOptModule.getOpticalTelescopes().isEmpty())  {
            Sensor defaultSensor = obsSimRawOptModule.getOpticalTelescopes().get(0);
            newSystem.getReceiver().setTelescope(defaultSensor);
            newSystem.getTransmitter().setTelescope(defaultSensor);
        }
    }
    
    /**
     * Removes the specified sensor network from the list.
     * 
     * @param network
     *            The sensor network to remove.
     */
    public void remove(SensorSystem network) {
        logger.trace("remove(network={})", network);
        logger.info("Removing Sensor Network {}", network);
        // Bindings are removed while the network is still attached to its parent. The network
        // needs existing bindings, as those added here or bound by reset have.
        manifestationLocationAndTelescopeController.removeBindings(network);
        network.getParent().removeSensorNetwork(network);
    }

    /**
     * Handles addition of sensor networks signalled by view.
     * 
     * @param event
     *            the event.
     * @param model
     *            the model.
     */
    @Inject
    @Optional
    public void processSensorNetworkAddEvent(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/sensorNetwork/added") Event event, Input model) {
        logger.trace("processSensorNetworkAddEvent(...)");
        // The Input is named model here, and the three modules are read from it on each event.
        add(model.getObsSimRawNetModule(), model.getObsSimRawGbModule(), model.getObsSimRawOptModule());
    }

    /**
     * Handles removal of sensor networks signalled by view.
     * 
     * @param network
     *            The sensor network to remove.
     */
    @Inject
    @Optional
    public void processSensorNetworkRemoveEvent(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/sensorNetwork/removed") SensorSystem network) {
        logger.trace("processSensorNetworkRemoveEvent(network={})", network);
        remove(network);
    }
}
