/*
 * Logs the event broker's registered handlers and the active context ids when the tool item runs,
 * as a diagnostic. execute takes the broker from the window's context and casts it to the
 * workbench's internal broker class. It then scans that class's declared fields by reflection and,
 * on finding the field named registrations, makes it accessible. Finally it logs the keys of the
 * map that field holds, which are the subscribed handlers, and whether there are none.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.services.EContextService;
import org.eclipse.e4.ui.services.internal.events.EventBroker;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.event.EventHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ToolItemTestHandler {
	private Logger logger = LoggerFactory.getLogger(getClass());

	@PostConstruct
	public void postConstruct() {
		logger.trace("@PostConstruct");
	}

	@Execute
	public void execute(MApplication app, EContextService contextService, MWindow window)
			throws IllegalArgumentException, IllegalAccessException {
		logger.trace("@Execute");

		IEclipseContext context = window.getContext();
		IEventBroker eventBroker = context.get(IEventBroker.class);
		EventBroker theEventBroker = (EventBroker) eventBroker;
		logger.debug("Fields: {}", Arrays.toString(EventBroker.class.getDeclaredFields()));
		// Only fields declared on this exact class are scanned, so a field inherited from a
		// superclass would never match.
		for (Field field : EventBroker.class.getDeclaredFields()) {
			logger.debug("Field: {}", field.getName());
			if (field.getName().equals("registrations")) {
				logger.debug("Here it is!");
				// Read the broker's private handler registrations via reflection
				field.setAccessible(true);
				@SuppressWarnings("unchecked")
				Map<EventHandler, Collection<ServiceRegistration<?>>> regs = (Map<EventHandler, Collection<ServiceRegistration<?>>>) field
						.get(theEventBroker);
				logger.debug("Event handlers: {}", regs.keySet());
				logger.debug("Empty: {}", regs.keySet().isEmpty() ? "yes" : "no");
			}
		}
		// Runs after the scan whether or not the registrations field was found.
		logger.debug("Active contexts: {}", contextService.getActiveContextIds());
	}
}
