/*
 * Handles the new-project tool item: execute builds a placeholder path under the workspace
 * directory and asks PresenterUtil to open the new-project dialog with it.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PresenterUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.DialogType;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;

import java.nio.file.FileSystems;
import java.nio.file.Path;

import org.eclipse.e4.core.di.annotations.Execute;

public class NewProjectToolItemHandler extends OpenDialogHandler {

	@Execute
	public void execute(
			Model model,
			PresenterUtil presenterUtil) {

		logger.trace("execute()");

		// The dialog gets the workspace path plus the fixed child name "PLEASE_SELECT_PROJECT",
		// for example "/home/u/ws" becomes "/home/u/ws/PLEASE_SELECT_PROJECT".
		Path dummyProjectPath = FileSystems.getDefault().getPath(model.getWorkspace().getPath(), "PLEASE_SELECT_PROJECT");

		presenterUtil.sendCreateAndOpenDialogEvent(
				DialogType.NEW_PROJECT,
				dummyProjectPath);
	}
}
