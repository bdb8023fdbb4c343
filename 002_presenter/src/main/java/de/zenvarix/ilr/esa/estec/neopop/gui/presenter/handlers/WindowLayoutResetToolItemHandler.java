/*
 * Handles the reset-window-layout tool item: when e4 executes it, it logs the click and sends one
 * broker event, and the subscriber to that topic does the reset itself.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WindowLayoutResetToolItemHandler {

	private Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Set by e4 injection before postConstruct runs; IEventBroker.send delivers synchronously, so
	 * execute returns only after the subscribers have run.
	 */
	@Inject
	private IEventBroker eventBroker;

	@PostConstruct
	void postConstruct() {
		logger.trace("postConstruct()");
	}

	@Execute
	public void execute() {

		logger.trace("execute()");
		logger.debug("Reset window layout button clicked");

		// WindowLayoutResetController replaces the perspectives with their start-up backups.
		eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/windowLayoutReset", null);
	}
}
