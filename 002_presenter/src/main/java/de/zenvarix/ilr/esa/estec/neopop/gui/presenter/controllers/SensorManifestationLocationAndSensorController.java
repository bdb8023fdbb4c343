package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.util.ExtendedUpdateValueStrategy;
import de.zenvarix.ilr.esa.estec.neopop.gui.util.ModelValidator;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.Location;
import de.zenvarix.ilr.esa.estec.neopop.model.LocationType;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawGbModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawNetModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawOptModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawRadModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawSbModule;
import de.zenvarix.ilr.esa.estec.neopop.model.Sensor;
import de.zenvarix.ilr.esa.estec.neopop.model.SensorManifestation;
import de.zenvarix.ilr.esa.estec.neopop.model.SensorSystem;
import de.zenvarix.ilr.esa.estec.neopop.model.SensorType;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.ui.di.UISynchronize;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class responsible for creating and removing bindings between sensor manifestations and
 * the actual <code>Location</code>/<code>Telescope</code> model objects which are referenced by their name.
 */
public class SensorManifestationLocationAndSensorController {
    /**
     * the Logger.
     */
    protected Logger logger = LoggerFactory.getLogger(getClass());
    
    /**
     * Context handling all data binding between input mask and {@link SensorManifestation}s.
     */
    protected DataBindingContext dbc = null;

    // Stores Binding data to discard if manifestation locations/sensors are removed
    protected Map<SensorManifestation, BindingData> bindingData = Collections.synchronizedMap(new HashMap<SensorManifestation, BindingData>());
    
    /**
     * createBindings and removeBindings run all binding work through this on the UI thread.
     * syncExec blocks the caller until the work is done.
     */
    @Inject
    private UISynchronize uiSynch;
   
    /**
     * The first projectOpened event is skipped, and reset runs only from the second one on.
     */
    private boolean firstExecution = true;
    /**
     * Called after dependency injection has been done.
     */
    @PostConstruct
    public void postConstruct() {
        logger.trace("postConstruct()");
    }  
    
    /**
     * Is called after the project has been read in.
     * Resets the location and location name and sensor/sensor name properties of the Sensor Manifestations,
     * except on the first call.
     * 
     * @param event
     *            the event.
     * @param input
     *            the Input element.
     * 
     */
    @Inject
    @Optional
    void onProjectOpened(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/projectOpened") Event event,  Input input) {
        if (firstExecution) {
            firstExecution = false;
        }
        else {
        // The modules are taken from the Input at event time, so the lookups use the lists of the
        // project just opened.
        reset(input.getObsSimRawNetModule(), input.getObsSimRawGbModule(),
                input.getObsSimRawSbModule(), input.getObsSimRawOptModule(), input.getObsSimRawRadModule());
        }
    }


    
    /**
     * Resets the location and location name and sensor/sensor name properties of the Sensor Manifestations.
     * 
     * @param obsSimRawNetModule
     *            Contains the Sensor Networks.
     * @param obsSimRawGbModule
     *            Contains the Ground locations.
     * @param obsSimRawSbModule
     *            Contains the Orbits.
     * @param obsSimRawOptModule
     *            Contains the Optical telescopes.
     * @param obsSimRawRadModule
     *            Contains the Radar telescopes.
     */
    public void reset(ObsSimRawNetModule obsSimRawNetModule, ObsSimRawGbModule obsSimRawGbModule,  ObsSimRawSbModule obsSimRawSbModule,  ObsSimRawOptModule obsSimRawOptModule,
          ObsSimRawRadModule obsSimRawRadModule) {
        logger.trace("reset(obsSimRawNetModule={}, obsSimRawGbModule={}, obsSimRawSbModule={}, obsSimRawRadModule={})",
                obsSimRawNetModule, obsSimRawGbModule, obsSimRawSbModule, obsSimRawRadModule);
        logger.info("Resetting sensor manifestation location, location name, sensor and sensor name properties");
        
        // 01. Clear existing bindings
        if (dbc != null) {
            logger.debug("Clearing bindings");
            // Iterates a copy because removeBindings removes each entry from bindingData. Removing
            // while iterating the live key set would throw ConcurrentModificationException.
            Map<SensorManifestation, BindingData> bindingDataMapCopy = new HashMap<SensorManifestation, BindingData>(bindingData);
            for (SensorManifestation sensorManifestation : bindingDataMapCopy.keySet()) {
                removeBindings(sensorManifestation);
            }
            bindingData.clear();
            // The context is disposed and nulled so that createBindings starts a fresh one for the
            // new set of manifestations.
            dbc.dispose();
            dbc = null;
        }
        
        // 02. Prepare
        logger.debug("Preparing");
        // 02a. Gather network Sensor Manifestation
        Set<SensorManifestation> allSensorManifestations = new HashSet<SensorManifestation>();
        // Collected in a HashSet, so a manifestation that appears more than once by equals is
        // resolved and bound only once.
        for (SensorSystem sensorNetwork : obsSimRawNetModule.getSensorNetworks()) {
            allSensorManifestations.add(sensorNetwork.getReceiver());
            allSensorManifestations.add(sensorNetwork.getTransmitter());
        }
        // 02b. Gather Locations and Telescopes names into Map
        // 02b1: Sensor Manifestations that reference ground location
        Map<String, Location> groundLocationsByName = new HashMap<>();
        for (Location location : obsSimRawGbModule.getGroundLocations()) {
            // Names are the lookup key. With duplicate names the later entry wins, and a null name
            // is a valid key.
            groundLocationsByName.put(location.getName(), location);
        }
        Map<String, Location> orbitsByName = new HashMap<>();
        for (Location location : obsSimRawSbModule.getOrbits()) {
            orbitsByName.put(location.getName(), location);
        }
        // 02b2: Sensor Manifestations that reference optical telescopes
        Map<String, Sensor> opticalTelescopesByName = new HashMap<>();
        for (Sensor telescope : obsSimRawOptModule.getOpticalTelescopes()) {
            opticalTelescopesByName.put(telescope.getName(), telescope);
        }

        // 02b3: Sensor Manifestations that reference radar telescopes
        Map<String, Sensor> radarTelescopesByName = new HashMap<>();
        for (Sensor telescope : obsSimRawRadModule.getRadarTelescopes()) {
            radarTelescopesByName.put(telescope.getName(), telescope);
        }

        // 03. Do actual reset
        logger.debug("Doing actual reset");
        // Location and telescope are set before each manifestation's bindings are created. The
        // initial sync copies the current object into the writable value, and from there its name
        // into locationName or sensorName.
        for (SensorManifestation sensorManifestation : allSensorManifestations) {
            // 03a. Determine name of sensor manifestation location by checking location type
            logger.debug("Trying to set location referenced by sensor manifestation {}", sensorManifestation);
            
            // Determine if ground based or orbits according to input value
            LocationType locationType = sensorManifestation.getParent().getLocationType();
            // With no type the reference is cleared rather than left pointing into previously
            // loaded data.
            if (locationType == null) {
                logger.error("Could not search for location referenced by sensor manifestation {}, since locationType is null", sensorManifestation);
                sensorManifestation.setLocation(null);
            }
            else {
                String locationName = sensorManifestation.getLocationName();
                // Any type other than GROUND_BASED is looked up among the orbits.
                Map<String, Location> locationCandidatesByName = (locationType == LocationType.GROUND_BASED) ? groundLocationsByName: orbitsByName;
                
                // Search for location in according list of candidate locations
                Location referencedLocation = locationCandidatesByName.get(locationName);
                if (referencedLocation != null) {
                    sensorManifestation.setLocation(referencedLocation);
                }
                else {
                  logger.error("Could not find location referenced by name \"{}\" by sensor manifestation {} in {} location candidates: {}",
                          locationName, sensorManifestation, locationType, locationCandidatesByName);
                  sensorManifestation.setLocation(null);
                }
            }
            
            // 3b: Determine name of sensor manifestation sensor by checking sensor type
            logger.debug("Trying to set sensor referenced by sensor manifestation {}", sensorManifestation);
            
            // Determine if optical or radar sensor
            SensorType sensorType = sensorManifestation.getParent().getSensorType();
            if (sensorType == null) {
                logger.error("Could not search for sensor referenced by sensor manifestation {}, since sensorType is null", sensorManifestation);
                sensorManifestation.setTelescope(null);
            }
            else {
                String sensorName = sensorManifestation.getSensorName();
                // Any type other than OPTICAL is looked up among the radar telescopes.
                Map<String, Sensor> sensorCandidatesByName = (sensorType == SensorType.OPTICAL) ? opticalTelescopesByName : radarTelescopesByName;
                
                // Search for telescope in according list of candidate telescopes
                Sensor referencedTelescope = sensorCandidatesByName.get(sensorName);
                if (referencedTelescope != null) {
                    sensorManifestation.setTelescope(referencedTelescope);
                }
                else {
                    logger.error("Could not find sensor referenced by name \"{}\" by sensor manifestation {} in {} telescope candidates: {}",
                              sensorName, sensorManifestation, sensorType, sensorCandidatesByName);
                    sensorManifestation.setTelescope(null);
                }
            }

            // 04 Create bindings
            createBindings(sensorManifestation);
        }
    }
    
    /**
     * Creates the location bindings and the telescope bindings for a sensor manifestation.
     * 
     * @param sensorManifestation
     *            Sensor manifestation to create bindings for.
     */
    private void createBindings(SensorManifestation sensorManifestation) {
        logger.trace("createBindings(sensorManifestation={})", sensorManifestation);
        logger.debug("Creating bindings for sensor manifestation {}", sensorManifestation);

        // One BindingData per manifestation holds both the location and the telescope bindings,
        // and an existing entry is reused. The local variable below shadows the field, hence
        // this.bindingData.
        if (! bindingData.containsKey(sensorManifestation)) {
            bindingData.put(sensorManifestation, new BindingData());
        }
        BindingData bindingData = this.bindingData.get(sensorManifestation);
        
        // These strings must match bean properties: location/locationName and telescope/sensorName
        // on SensorManifestation, and name on the referenced Location or Sensor.
        createBindings(sensorManifestation, bindingData.locationData, "location", "locationName", "name");
        createBindings(sensorManifestation, bindingData.telescopeData, "telescope", "sensorName", "name");
    }
    
    /**
     * Creates two bindings for a sensor manifestation:
     * 1) One between a writable value and the actual model object representing the location or telescope.
     * 2) One between the location or telescope name and the name of the referenced model object.
     * 
     * @param sensorManifestation
     *            Sensor manifestation to create two bindings for.
     * @param locationOrTelescopeBindingData
     *            Binding data knowing where to store which element of the bindings.
     * @param locationOrTelescopeProperty
     *            String denoting the name of the location or telescope property to create bindings for.
     * @param locationOrTelescopeNameProperty
     *            String denoting the name of the location or telescope name property to create bindings for.
     * @param referencedLocationOrTelescopeNameProperty
     *            The name of the "name" property of the Location or Telescope that is being referenced by the SensorManifestation.
     */
    private void createBindings(final SensorManifestation sensorManifestation, final LocationOrTelescopeBindingData locationOrTelescopeBindingData,
            final String locationOrTelescopeProperty,  final String locationOrTelescopeNameProperty,
            final String referencedLocationOrTelescopeNameProperty) {
        logger.trace("createBindings(sensorManifestation={}, locationOrTelescopeProperty={}, locationOrTelescopeNameProperty={}, referencedLocationOrTelescopeNameProperty={})",
                sensorManifestation, locationOrTelescopeProperty, locationOrTelescopeNameProperty, referencedLocationOrTelescopeNameProperty);
        logger.debug("Creating bindings for {}", sensorManifestation);
        
        // Created lazily, so the first binding after construction or after reset gets a new
        // context.
        if (dbc == null) {
            logger.debug("Creating data binding context");
            dbc = new DataBindingContext();
        }
        
        uiSynch.syncExec(new Runnable() {
                public void run() {
                    // 1) Create binding between a writable value and the location/telescope property
                    // of the sensor manifestation.
                    logger.debug("Creating location/telescope writable binding");
                    // These fields are written here on the UI thread. They are volatile so the
                    // thread that later runs removeBindings sees the stored objects.
                    locationOrTelescopeBindingData.locationOrTelescopeObservable = BeanProperties.value(locationOrTelescopeProperty).observe(sensorManifestation);
                    WritableValue locationOrTelescopeWritable = new WritableValue();
                    // bindValue syncs model to target on creation, so the writable starts out
                    // holding the manifestation's current location or telescope. Later changes
                    // flow both ways.
                    locationOrTelescopeBindingData.locationOrTelescopeBinding = dbc.bindValue(locationOrTelescopeWritable, locationOrTelescopeBindingData.locationOrTelescopeObservable);
                    
                    // 2) Create actual binding between locationName and Location
                    logger.debug("Creating actual location/telescope name binding");
                    locationOrTelescopeBindingData.locationOrTelescopeNameObservable = BeanProperties.value(locationOrTelescopeNameProperty).observe(sensorManifestation);
                    // A detail observable that follows the name of whatever object the writable
                    // holds. Renaming that object or switching to another one updates it, and with
                    // no object held its value is null.
                    locationOrTelescopeBindingData.referencedLocationOrTelescopeNameObservable = BeanProperties.value(referencedLocationOrTelescopeNameProperty).observeDetail(locationOrTelescopeWritable);
                    
                    // 2a) set validator checked before the name is set
                    UpdateValueStrategy referencedNameToNameUVS = new ExtendedUpdateValueStrategy();
                    referencedNameToNameUVS.setBeforeSetValidator(new ModelValidator(sensorManifestation, locationOrTelescopeNameProperty));
                    // On model-to-target updates, the ModelValidator runs before the
                    // manifestation's name property is set. Passing null selects the default
                    // target-to-model strategy.
                    locationOrTelescopeBindingData.locationOrTelescopeNameBinding = dbc.bindValue(locationOrTelescopeBindingData.locationOrTelescopeNameObservable,
                            locationOrTelescopeBindingData.referencedLocationOrTelescopeNameObservable,
                            null,
                            referencedNameToNameUVS);
                }
        });
    }

    
    /**
     * Removes bindings that no longer connect to an existing sensor/receiver.
     * 
     * @param network
     *            Sensor Network to remove bindings for.
     */
    public void removeBindings(SensorSystem network) {
        logger.trace("removeBindings(network={})", network);
        logger.debug("Removing bindings for sensor network {}", network);
        
        // Both manifestations of the network must already have bindings in bindingData.
        removeBindings(network.getReceiver());
        removeBindings(network.getTransmitter());
    }
    
    /**
     * Creates location and telescope bindings for the receiver and transmitter of a sensor network.
     * 
     * @param network
     *            Sensor network to create sensor manifestation bindings for.
     */
    public void createBindings(SensorSystem network) {
        logger.trace("createBindings(network={})", network);
        logger.debug("Creating bindings for sensor network {}", network);
        createBindings(network.getReceiver());
        createBindings(network.getTransmitter());
    }

    /**
     * Removes binding belonging to the specified sensorManifestation in the global binding data object.
     * 
     * @param sensorManifestation
     *            Sensor manifestation to remove bindings for.
     */
    private void removeBindings(SensorManifestation sensorManifestation) {
        logger.trace("removeBindings(sensorManifestation={})", sensorManifestation);
        
        // Requires an entry made by createBindings and a non-null dbc. The entry leaves the map
        // before the UI-thread work runs.
        final BindingData bindingData = this.bindingData.remove(sensorManifestation);
            
        // Each binding is removed from the context and disposed before the observables it uses.
        // Location data goes first, then telescope data with the same steps.
        uiSynch.syncExec(new Runnable() {
            public void run() { 
                // Pre-Dispose
                dbc.removeBinding(bindingData.locationData.locationOrTelescopeNameBinding);
                dbc.removeBinding(bindingData.locationData.locationOrTelescopeBinding);
                bindingData.locationData.locationOrTelescopeNameBinding.dispose();
                bindingData.locationData.locationOrTelescopeBinding.dispose();
                
                bindingData.locationData.locationOrTelescopeNameObservable.dispose();
                bindingData.locationData.referencedLocationOrTelescopeNameObservable.dispose();
                bindingData.locationData.locationOrTelescopeObservable.dispose();
               
                dbc.removeBinding(bindingData.telescopeData.locationOrTelescopeNameBinding);
                dbc.removeBinding(bindingData.telescopeData.locationOrTelescopeBinding);
                bindingData.telescopeData.locationOrTelescopeNameBinding.dispose();
                bindingData.telescopeData.locationOrTelescopeBinding.dispose();
                
                bindingData.telescopeData.locationOrTelescopeNameObservable.dispose();
                bindingData.telescopeData.referencedLocationOrTelescopeNameObservable.dispose();
                bindingData.telescopeData.locationOrTelescopeObservable.dispose();
             }
        });
    }
    
    /**
     * Class holding all data binding relevant information to one sensor manifestation - in this case location data and telescope data.
     */
    class BindingData {
        /**
         * Binding data regarding location.
         */
        public LocationOrTelescopeBindingData locationData;
        
        /**
         * Binding data regarding telescope.
         */
        public LocationOrTelescopeBindingData telescopeData;
        
        /**
         * Constructor.
         */
        BindingData() {
            // Both halves are created together, so createBindings can fill locationData and
            // telescopeData without null checks.
            locationData = new LocationOrTelescopeBindingData();
            telescopeData = new LocationOrTelescopeBindingData();
        }
    }
    
    /**
     * Class holding all data binding relevant information to one location or telescope of one sensor manifestation.
     */
    class LocationOrTelescopeBindingData {
        /**
         * Observable representing the actual location or telescope object that the user selected in the drop down.
         */
        public volatile IObservableValue locationOrTelescopeObservable;
        
        /**
         * Observable representing the actual location name or telescope name the user selected in the drop down.
         */
        public volatile IObservableValue locationOrTelescopeNameObservable;
        
        /**
         * Observable representing the name of the referenced location or telescope object.
         */
        public volatile IObservableValue referencedLocationOrTelescopeNameObservable;
        
        /**
         * Binding between the writable value and the location or telescope object.
         */
        public volatile Binding locationOrTelescopeBinding;
        
        /**
         * Binding between the location or telescope name and the name of the referenced object.
         */
        public volatile Binding locationOrTelescopeNameBinding;
    }
}
