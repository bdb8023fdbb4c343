/*
 * Closes the whole workbench when the quit event is published. The handler logs the request and
 * hands the close to the UI thread through a synchronous call, so the event thread waits until the
 * close has run.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuitController  {

	private Logger logger;


	public QuitController() {
		super();
		this.logger = LoggerFactory.getLogger(getClass());
	}


	@PostConstruct
	public void postConstruct() {
		this.logger.trace("postConstruct");
	}


	/**
	 * Because the method is optional, the handler is called only when the event, a workbench and a
	 * UI synchroniser can all be injected.
	 */
	@Inject
	@Optional
	public void quit(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/quit") Event event,
			IWorkbench workbench, UISynchronize uiSynch) {

		this.logger.trace("quit");

		this.logger.info("Quitting NEOPOP GUI");

		// Close the workbench on the UI thread.
		uiSynch.syncExec(new Runnable() {

			@Override
			public void run() {
				QuitController.this.logger.trace("Runnable.run");
				QuitController.this.logger.debug("Closing workbench now -- bye!");
				workbench.close();
			}

		});

	}


}
