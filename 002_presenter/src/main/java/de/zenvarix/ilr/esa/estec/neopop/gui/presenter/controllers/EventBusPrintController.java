/*
 * Logs event-bus traffic for debugging. Each handler is injected with @Optional, so the framework
 * calls it only when an event arrives on its topic pattern. The presenter and presenterAndView
 * handlers write just a trace line, in both the plain (@EventTopic) and UI-thread (@UIEventTopic)
 * variants. The two "*" handlers pass every event to logEvent, which writes its topic and all its
 * properties at debug level.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventBusPrintController {

	private Logger logger = LoggerFactory.getLogger(getClass());

	public static final boolean ONLY_NEOPOP_GUI_EVENTS = false;

	@PostConstruct
	public void postConstruct() {
		logger.trace("postConstruct");
	}

	@Inject
	@Optional
	public void guiEventPresenter(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/*") Event event) {
		logger.trace("guiEventPresenter");
	}

	@Inject
	@Optional
	public void guiEventPresenterAndView(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/*") Event event) {
		logger.trace("guiEventPresenterAndView");
	}
	
	@Inject
	@Optional
	public void guiUIEventPresenter(@UIEventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/*") Event event) {
		logger.trace("guiUIEventPresenter - uiuiui!");
	}

	@Inject
	@Optional
	public void guiUIEventPresenterAndView(@UIEventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/*") Event event) {
		logger.trace("guiUIEventPresenterAndView - uiuiui!");
	}

	@Inject
	@Optional
	public void someUIEvent(@UIEventTopic("*") Event event) {
		logger.trace("someUIEvent");
		logEvent(event, "Some UI");
	}

	@Inject
	@Optional
	public void someEvent(@EventTopic("*") Event event) {
		logger.trace("someEvent");
		logEvent(event, "Some");
	}

	private void logEvent(Event event, String type) {
		// A null event is logged with the topic "null", and the property loop is skipped.
		logger.debug("{} event: {}", type, (event == null) ? "null" : event.getTopic());
		if (event != null) {
			for (String property : event.getPropertyNames()) {
				logger.debug( "property: {} = {}", property, event.getProperty(property));
			}
		}		
	}
}
