package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The activator class controls the plug-in life cycle
 * 
 */
public class Activator implements BundleActivator
{
	// the slf4j logger
	private Logger	logger	= LoggerFactory.getLogger(this.getClass());

	/**
	 * Instantiated by the OSGi framework; the constructor, start and stop only log at trace level
	 * and register nothing, so stop has nothing to release.
	 */
	public Activator()
	{
		logger.trace("Activator");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.
	 * BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception
	{
		logger.trace("start");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.
	 * BundleContext )
	 */
	@Override
	public void stop(BundleContext context) throws Exception
	{	
		logger.trace("stop");
	}

}
