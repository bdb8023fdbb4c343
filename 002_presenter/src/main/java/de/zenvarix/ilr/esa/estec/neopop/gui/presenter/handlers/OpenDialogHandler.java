/*
 * Abstract base for the dialog-opening handlers, giving each subclass a logger named after its
 * concrete class and an injected event broker, and logging a trace once construction and injection
 * finish.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class OpenDialogHandler {

	protected Logger logger = LoggerFactory.getLogger(getClass());

	@Inject
	protected IEventBroker eventBroker;

	@PostConstruct
	public void postConstruct() {
		logger.trace("postConstruct");
	}
}
