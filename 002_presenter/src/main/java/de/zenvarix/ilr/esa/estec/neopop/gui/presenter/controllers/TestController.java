/*
 * Handles the test topic by forwarding the injected Model on the model print topic. The other
 * services in the signature are resolved by the injection context each time the event arrives. If
 * any of them cannot be resolved, @Optional makes the framework skip the call.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.model.Model;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestController {
	private Logger			logger	= LoggerFactory.getLogger(getClass());

	@Inject
	protected IEventBroker	eventBroker;

	@PostConstruct
	void postConstruct() {
		logger.trace("postConstruct");
	}

	@Inject
	@Optional
	public void test(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/test") Event event, IEventBroker eventBroker, EPartService partService, EModelService modelService, MApplication app, Model model,
			IModelConnector connector) {
		logger.trace("test");

		logger.debug("Test");
		// send delivers synchronously, so the printing handler has run before this method returns.
		eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/model/print", model);
	}
}
