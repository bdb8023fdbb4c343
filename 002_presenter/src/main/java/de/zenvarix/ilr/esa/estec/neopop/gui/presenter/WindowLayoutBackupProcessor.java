/*
 * On startup, copies every window perspective into the application's snippets, but only if no
 * perspective snippet exists yet. The snippet scan runs first, so once any perspective copy is
 * present, later executions make no new copies. cloneElement, given the application as snippet
 * container, adds each clone to the application's snippets.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WindowLayoutBackupProcessor {
	protected Logger logger = LoggerFactory.getLogger(this.getClass());

	@Execute
	void execute(MApplication app, EModelService modelService) {
		logger.trace("execute(...)");
		logger.debug("Checking if perspective backups have been made in a previous run of NEOPOP GUI");
		boolean perspectiveBackupsExist = false;
		for (MUIElement element : app.getSnippets())
			if (element instanceof MPerspective)
				perspectiveBackupsExist = true;
		if (!perspectiveBackupsExist) {
			logger.info("No window layout backup found. Backing up now.");
			logger.debug("Backing up perspectives");
			// A null id and null tags make findElements match every perspective in the application
			// model.
			for (MPerspective perspective : modelService.findElements(app, null, MPerspective.class, null)) {
				logger.debug("Backing up {}", perspective);
				MPerspective backup = (MPerspective) modelService.cloneElement(perspective, app);
			}
		} else
			logger.debug("Perspective backup found. Nothing to do for me here");
	}
}
