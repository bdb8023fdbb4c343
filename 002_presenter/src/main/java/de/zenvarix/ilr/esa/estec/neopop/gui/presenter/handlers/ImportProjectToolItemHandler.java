/*
 * Handles the import-project tool item by building a placeholder path inside the workspace and
 * asking PresenterUtil to open the import dialog with it.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PresenterUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.DialogType;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;

import java.nio.file.FileSystems;
import java.nio.file.Path;

import org.eclipse.e4.core.di.annotations.Execute;

public class ImportProjectToolItemHandler extends OpenDialogHandler {

	@Execute
	public void execute(
			Model model,
			PresenterUtil presenterUtil) {

		logger.trace("execute()");

		// The workspace path string is joined with the fixed name "PLEASE_SELECT_PROJECT"; for
		// example a workspace "/home/u/ws" gives "/home/u/ws/PLEASE_SELECT_PROJECT".
		Path dummyProjectPath = FileSystems.getDefault().getPath(model.getWorkspace().getPath(), "PLEASE_SELECT_PROJECT");

		presenterUtil.sendCreateAndOpenDialogEvent(
				DialogType.IMPORT_PROJECT,
				dummyProjectPath);
	}
}
