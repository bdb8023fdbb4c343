package de.zenvarix.ilr.esa.estec.neopop.gui.view;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator implements BundleActivator {
	
	/**
	 * Created in the constructor, so it is ready for start and stop; the framework builds the
	 * activator through this public no-argument constructor.
	 */
	private Logger logger;
	
	// ############################################################################
	// instance construction and initialization

	/**
	 * The constructor
	 */
	public Activator() {
		this.logger = LoggerFactory.getLogger(this.getClass());

		this.logger.trace("Activator");
	}
	
	// ############################################################################
	// implemented methods from BundleActivator

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		// Only logs; nothing is registered here, so stop has nothing to release.
		this.logger.trace("start");
	}

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		this.logger.trace("stop");
	}
	
	// ############################################################################
}
