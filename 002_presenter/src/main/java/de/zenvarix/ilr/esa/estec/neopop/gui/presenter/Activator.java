/*
 * Records this bundle's symbolic name and version when the OSGi framework starts it, and keeps
 * them in static fields so other classes can read them without a BundleContext. PrefUtil, for
 * example, names its preference node after the symbolic name. start also replaces System.out with
 * a RedirectToLogOnRequestPrintStream that wraps the previous stream.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter;

import de.zenvarix.ilr.esa.estec.neopop.gui.util.GUIVersion;
import de.zenvarix.ilr.esa.estec.neopop.model.RedirectToLogOnRequestPrintStream;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Activator implements BundleActivator {

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * Both static values stay null until start has run, so callers that run earlier get null.
	 */
	private static GUIVersion version = null;
	private static String symbolicBundleName = null;

	public static GUIVersion getVersion() {
		return version;
	}

	public static String getSymbolicBundleName() {
		return symbolicBundleName;
	}

	public Activator() {
		logger.trace("Activator");
	}

	@Override
	public void start(BundleContext context) throws Exception {
		logger.trace("start");
		System.setOut(new RedirectToLogOnRequestPrintStream(System.out));
		logger.debug("Retrieving symbolic bundle name");
		symbolicBundleName = context.getBundle().getSymbolicName();
		logger.debug("Retrieving bundle version");
		version = new GUIVersion(context.getBundle().getVersion());
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		logger.trace("stop");
	}

}
