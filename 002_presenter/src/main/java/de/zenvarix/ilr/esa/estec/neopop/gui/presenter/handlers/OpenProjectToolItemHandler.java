/*
 * Handles the open-project tool item by building a placeholder path inside the workspace and
 * asking PresenterUtil to open the open-project dialog with it. It does not extend the dialog base
 * class, so it sets up its own logger.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PresenterUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.DialogType;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;

import java.nio.file.FileSystems;
import java.nio.file.Path;

import org.eclipse.e4.core.di.annotations.Execute;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenProjectToolItemHandler {

	/**
	 * getClass() resolves at runtime, so the logger is named after the concrete handler class.
	 */
	protected Logger logger = LoggerFactory.getLogger(getClass());

	@Execute
	public void execute(
			Model model,
			PresenterUtil presenterUtil) {

		logger.trace("execute()");

		// Workspace path joined with "PLEASE_SELECT_PROJECT", e.g. "/home/u/ws" becomes
		// "/home/u/ws/PLEASE_SELECT_PROJECT".
		Path dummyProjectPath = FileSystems.getDefault().getPath(model.getWorkspace().getPath(), "PLEASE_SELECT_PROJECT");

		presenterUtil.sendCreateAndOpenDialogEvent(
				DialogType.OPEN_PROJECT,
				dummyProjectPath);
	}
}
