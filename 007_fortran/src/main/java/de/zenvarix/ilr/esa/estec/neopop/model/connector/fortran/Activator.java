package de.zenvarix.ilr.esa.estec.neopop.model.connector.fortran;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Activator implements BundleActivator{

	/**
	 * The logger
	 */
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * The Constructor
	 */
	public Activator() {
		super();
		logger.trace("Activator");
	}
	
	/**
	 * Starting the activator
	 * @param context
	 * @throws Exception
	 */
	public void start(BundleContext context) throws Exception {
		// Start registers nothing and loads no library; the native library is only loaded when
		// FortranConnector.initConnection runs.
		logger.trace("start");
	}

	/**
	 * Stopping the activator
	 * @param context
	 * @throws Exception
	 */
	public void stop(BundleContext context) throws Exception {
		logger.trace("stop");
	}
}
