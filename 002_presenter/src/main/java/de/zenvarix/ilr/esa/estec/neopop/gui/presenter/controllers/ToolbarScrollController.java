/*
 * On any change event under the window width topic (the trailing wildcard matches every subtopic),
 * bla logs the event and looks up the application's first toolbar and its top-level window.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.IView;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.menu.MToolBar;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ToolbarScrollController {
	private Logger	logger	= LoggerFactory.getLogger(getClass());

	@Inject
	@Optional
	public void bla(@EventTopic("org/eclipse/e4/ui/model/basic/Window/width/*") Event event, IView view, EModelService modelService, MApplication app) {
		logger.trace("bla");
		logger.info("JOOO!: {}", event);
		// get(0) needs at least one toolbar in the application model; an empty result throws.
		MToolBar toolBar = modelService.findElements(app, null, MToolBar.class, null).get(0);
		modelService.getTopLevelWindowFor(toolBar);
	}
}
