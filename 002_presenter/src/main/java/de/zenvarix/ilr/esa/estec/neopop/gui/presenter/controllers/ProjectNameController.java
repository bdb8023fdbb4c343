/*
 * Appends the open project's name to the main window's title whenever the show-project-name event
 * arrives. The handler takes the first window the model service finds, cuts off any earlier " -
 * Project: " suffix from its label and then appends the current name, so repeated events replace
 * the suffix instead of stacking it.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.model.Model;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectNameController {

	private Logger logger;


	public ProjectNameController() {
		super();
		this.logger = LoggerFactory.getLogger(getClass());
	}


	@PostConstruct
	void postConstruct() {
		this.logger.trace("postConstruct");
	}


	@Inject
	@Optional
	public void showProjectName(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/showProjectName") Event event,
			MApplication app, EModelService modelService, Model model) {
		this.logger.trace("showProjectName()");

		this.logger.debug("Showing project name");

		// Only the first window returned by the search is relabelled.
		MWindow window = modelService.findElements(app, null, MWindow.class, null).get(0);

		String windowLabel = window.getLabel();
		String projectName = model.getWorkspace().getProject().getName();

		// Example: the label "NEOPOP - Project: old" is cut back to "NEOPOP" here, and the line
		// below then sets it to "NEOPOP - Project: new".
		if (windowLabel.contains(" - Project: " )) {
			final int MIDDLE_PART_START_INDEX = windowLabel.indexOf(" - Project: ");
			windowLabel = windowLabel.substring(0, MIDDLE_PART_START_INDEX);
		}

		window.setLabel(windowLabel + " - Project: " + projectName);

	}


}
