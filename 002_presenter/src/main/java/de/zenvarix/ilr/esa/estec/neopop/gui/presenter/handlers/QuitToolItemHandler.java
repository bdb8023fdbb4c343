/*
 * Handles the quit tool item by posting a quit event on a topic shared by presenter and view. The
 * workbench and eclipse context are injected into execute, but the context is only logged and the
 * workbench is not called.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import javax.annotation.PostConstruct;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuitToolItemHandler {

	protected Logger logger = LoggerFactory.getLogger(getClass());

	@PostConstruct
	public void postConstruct() {
		logger.trace("postConstruct");
	}

	@Execute
	public void execute(
			IEventBroker eventBroker,
			IWorkbench workbench,
			IEclipseContext context) {

		logger.trace("execute");
		logger.debug("context: {}", context);

		// post delivers asynchronously, unlike the send calls in the other handlers, so execute
		// returns before quit subscribers run.
		eventBroker.post("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/quit", null);
	}
}
