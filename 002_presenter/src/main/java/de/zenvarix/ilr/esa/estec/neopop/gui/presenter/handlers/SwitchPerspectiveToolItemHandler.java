/*
 * Toggles the workbench window between an input and an output perspective each time the tool item
 * runs. The framework calls execute, which only delegates to doExecute. doExecute looks up both
 * perspectives by id within the window, picks the one that is not active and switches to it. When
 * the target is the output perspective, it also sends a refresh-if-required event through the
 * injected broker.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwitchPerspectiveToolItemHandler {

	protected Logger logger = LoggerFactory.getLogger(getClass());

	@Inject
	private IEventBroker eventBroker;

	@PostConstruct
	public void postConstruct() {
		logger.trace("postConstruct");
	}

	@Execute
	public void execute(MWindow window, EModelService modelService, EPartService partService) {
		logger.trace("execute");
		doExecute(window, modelService, partService);
	}

	public void doExecute(MWindow window, EModelService modelService, EPartService partService) {
		logger.trace("doExecute");
		MPerspective inputP = (MPerspective) modelService.find("de.zenvarix.ilr.esa.estec.neopop.gui.perspectives.input",
				window);
		MPerspective outputP = (MPerspective) modelService.find("de.zenvarix.ilr.esa.estec.neopop.gui.perspectives.output",
				window);
		MPerspective activeP = modelService.getActivePerspective(window);
		logger.debug("Active perspective: {}", activeP);
		// Any active perspective other than the input one, including none, leads to input; only an
		// active input perspective leads to output.
		MPerspective perspectiveToSwitchTo = (activeP == inputP) ? outputP : inputP;
		logger.debug("Switching to {}", perspectiveToSwitchTo.getElementId());
		partService.switchPerspective(perspectiveToSwitchTo);

		if (perspectiveToSwitchTo == outputP) {
			// Send refresh if required event
			eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/output/refreshIfRequired", null);
		}
	}
}
