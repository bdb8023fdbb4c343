/*
 * Handles the plot-help tool item: execute receives the event broker as a parameter and sends a
 * plot-help request on a fixed topic with no payload.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import javax.annotation.PostConstruct;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlotHelpToolItemHandler {

	private Logger logger = LoggerFactory.getLogger(getClass());

	@PostConstruct
	public void postConstruct() {
		logger.trace("postConstruct");
	}

	@Execute
	public void execute(IEventBroker eventBroker) {

		logger.trace("execute");
		logger.info("Plot help tool item clicked");

		// send is synchronous, so plot-help subscribers finish before execute returns.
		eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/plotHelp", null);
	}

}
