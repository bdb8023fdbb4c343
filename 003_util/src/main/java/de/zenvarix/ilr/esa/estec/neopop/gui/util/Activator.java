package de.zenvarix.ilr.esa.estec.neopop.gui.util;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator implements BundleActivator {
    
    //// INSTANCE VARIABLES ////////////////////////////////////////////////////////////////////////
    
    /**
     * Logger, will be used for logging (of course) 
     */
    private Logger logger;
    
    //// CONSTRUCTORS //////////////////////////////////////////////////////////////////////////////
    
    public Activator() {
        // The logger is created for the runtime class, so subclasses log under their own name.
        logger = LoggerFactory.getLogger(this.getClass());
        logger.trace("Activator");
    }
    
    //// METHODS ///////////////////////////////////////////////////////////////////////////////////
    
    @Override
    public void start(BundleContext context) throws Exception {
        // Nothing is registered or acquired here, so stop has nothing to release. Both methods
        // only trace the lifecycle call.
        logger.trace("start");
    }
    
    @Override
    public void stop(BundleContext context) throws Exception {
        logger.trace("stop");
    }
    
}
