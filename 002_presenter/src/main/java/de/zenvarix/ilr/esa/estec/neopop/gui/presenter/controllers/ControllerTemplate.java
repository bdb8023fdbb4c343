/*
 * Minimal event-driven controller: it logs when constructed and logs the string carried by each
 * event on the test topic.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ControllerTemplate {
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	@PostConstruct
	void postConstruct() {
		logger.trace("postConstruct");
	}

	@Inject
	@Optional
	public void doSomething(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/test") String doWhat) {
		logger.trace("doSomething(doWhat={})", doWhat);
		logger.info("Doing {}", doWhat);
	}

}
