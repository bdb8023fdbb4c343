/*
 * Handles the save-as tool item by building a placeholder path inside the workspace and asking
 * PresenterUtil to open the save-as dialog with it.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PresenterUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.DialogType;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;

import java.nio.file.FileSystems;
import java.nio.file.Path;

import org.eclipse.e4.core.di.annotations.Execute;

public class SaveProjectAsToolItemHandler extends OpenDialogHandler {

	@Execute
	public void execute(
			Model model,
			PresenterUtil presenterUtil) {

		logger.trace("execute()");

		// Workspace path plus the fixed name "PLEASE_SELECT_PROJECT", e.g. "/home/u/ws" becomes
		// "/home/u/ws/PLEASE_SELECT_PROJECT".
		Path dummyProjectPath = FileSystems.getDefault().getPath(model.getWorkspace().getPath(), "PLEASE_SELECT_PROJECT");

		presenterUtil.sendCreateAndOpenDialogEvent(
				DialogType.SAVE_PROJECT_AS,
				dummyProjectPath);
	}
}
