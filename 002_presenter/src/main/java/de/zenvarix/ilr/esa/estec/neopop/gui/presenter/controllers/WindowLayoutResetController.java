package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspectiveStack;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WindowLayoutResetController {
	private Logger	logger	= LoggerFactory.getLogger(getClass());

	@PostConstruct
	public void postConstruct() {
		logger.trace("postConstruct()");
	}

	@Inject
	@Optional
	public void resetWindowLayout(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/windowLayoutReset") Event event, EModelService modelService, MApplication app) {
		logger.trace("resetWindowLayout(...)");

		logger.info("Resetting Window Layout");
		logger.debug("Replacing perspectives with backups");
		// Resetting a perspective does only remove persisted state and does not replace the perspective with the latest original one. Therefore replace the perspectives with original backups beforehand.

		MWindow window = modelService.findElements(app, null, MWindow.class, null).get(0);
		// Only the first window found is reset. The selected perspective's ID is read before the
		// loop, because that element is removed during it.
		MPerspectiveStack perspStack = (MPerspectiveStack) modelService.find("de.zenvarix.ilr.esa.estec.neopop.gui.perspectivestack", app);

		// Save selected element ID
		String elementIDOfSelectedPerspective = perspStack.getSelectedElement().getElementId();

		// Iterate over all perspectives
		for (MPerspective persp : modelService.findElements(app, null, MPerspective.class, null)) {
			// Load original "backup" perspective, identified by same element ID
			MPerspective perspBackup = (MPerspective) modelService.findSnippet(app, persp.getElementId());
			// Each perspective needs a snippet with the same element ID. A clone is inserted, so
			// the snippet itself stays available for the next reset.
			MPerspective newPersp = (MPerspective) modelService.cloneElement(perspBackup, null);

			// Clean state
			modelService.resetPerspectiveModel(persp, window);
			// Reset comes before removal so persisted state is cleared while the perspective is
			// still attached to the window.
			modelService.removePerspectiveModel(persp, window);

			// Replace
			perspStack.getChildren().remove(persp);
			// The new perspective is appended at the end, not at the old index.
			perspStack.getChildren().add(newPersp);

			// Restore selection
			if (newPersp.getElementId().equals(elementIDOfSelectedPerspective)) {
				// Selection is matched by ID, because the previously selected element no longer
				// exists.
				perspStack.setSelectedElement(newPersp);
			}
		}
	}
}
