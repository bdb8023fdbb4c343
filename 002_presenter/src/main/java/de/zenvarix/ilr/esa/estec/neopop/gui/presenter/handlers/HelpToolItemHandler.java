/*
 * Handles the help tool item without the dialog base class: the event broker is injected into
 * execute, which sends a help request on a fixed topic with no payload.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import javax.annotation.PostConstruct;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HelpToolItemHandler {

	private Logger logger = LoggerFactory.getLogger(getClass());

	@PostConstruct
	public void postConstruct() {
		logger.trace("postConstruct");
	}

	@Execute
	public void execute(IEventBroker eventBroker) {

		logger.trace("execute");
		logger.info("Help tool item clicked");

		// IEventBroker.send delivers synchronously, so help subscribers run before execute
		// returns; the topic must match theirs exactly.
		eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/help", null);
	}

}
