/*
 * Handles the save tool item: a field-injected event broker synchronously sends a project-save
 * event with no payload when the item is executed.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaveToolItemHandler {

	private Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Injected before postConstruct, so execute can use it at once.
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
		logger.debug("Save button clicked");

		eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/project/save", null);
	}
}
