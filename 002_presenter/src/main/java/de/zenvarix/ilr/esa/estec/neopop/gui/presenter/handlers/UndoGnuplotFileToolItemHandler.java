/*
 * Sends the undo-gnuplot-file event, with no payload, each time the tool item runs; send delivers
 * it synchronously, so subscribers finish before execute returns.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UndoGnuplotFileToolItemHandler {

	private Logger logger = LoggerFactory.getLogger(getClass());

	@Inject
	private IEventBroker eventBroker;

	@PostConstruct
	public void postConstruct() {
		logger.trace("postConstruct()");
	}

	@Execute
	void execute() {
		logger.trace("execute()");
		eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/undoGnuplotFile", null);
	}
}
