/*
 * Logs the property names of every lifecycle activate event delivered to it, and on construction
 * looks up a tool item by id in the application model.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import java.util.Arrays;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.menu.MToolItem;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class T {

	private Logger logger = LoggerFactory.getLogger(getClass());

	@PostConstruct
	public void postConstruct(EModelService modelService, MApplication app) {
		MToolItem item = (MToolItem) modelService
				.find("de.zenvarix.ilr.esa.estec.neopop.gui.directtoolitem.alloha", app);
	}

	/**
	 * Optional lets this object be created before any event exists; the method then runs for each
	 * event on the activate topic.
	 */
	@Inject
	@Optional
	public void blubb(@EventTopic("org/eclipse/e4/ui/LifeCycle/activate") Event event) {
		logger.debug("Event properties: {}", Arrays.toString(event.getPropertyNames()));
	}
}
