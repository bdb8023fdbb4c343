/*
 * OSGi bundle activator for the model bundle: the framework builds it and then calls start and
 * stop, and each of these only writes a trace log entry, so activation sets up no state and
 * registers no services.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Activator implements BundleActivator {

	private Logger logger = LoggerFactory.getLogger(getClass());

	@SuppressWarnings("nls")
	public Activator() {
		this.logger.trace("Activator");
	}

	@Override
	@SuppressWarnings("nls")
	public void start(BundleContext context) throws Exception {
		this.logger.trace("start");
	}

	@Override
	@SuppressWarnings("nls")
	public void stop(BundleContext context) throws Exception {
		this.logger.trace("stop");
	}

}
