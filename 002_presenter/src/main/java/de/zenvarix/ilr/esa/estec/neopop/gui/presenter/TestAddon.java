/*
 * An e4 addon whose PostConstruct and PreDestroy methods mark where event listeners are registered
 * and removed. It receives the event broker by injection, and its PreDestroy method gets the model
 * service and application from the context.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestAddon {

	private Logger logger = LoggerFactory.getLogger(this.getClass());
	
	@Inject
	IEventBroker eventBroker;
	
	@PostConstruct
	void hookListeners() {
		
	}
	
	@PreDestroy
	void unhookListeners(EModelService modelService, MApplication app) {
	}
	
}
