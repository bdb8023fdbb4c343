/*
 * Handles the export-project tool item by reading the current project's path from the model and
 * asking PresenterUtil to open the export dialog with it.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PresenterUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.DialogType;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;

import java.nio.file.Path;

import org.eclipse.e4.core.di.annotations.Execute;

public class ExportProjectToolItemHandler extends OpenDialogHandler {

	@Execute
	public void execute(
			Model model,
			PresenterUtil presenterUtil) {

		logger.trace("execute()");

		// The getter chain dereferences each result, so a null workspace or project would throw
		// here before any event is sent.
		Path currentProjectPath = model.getWorkspace().getProject().getPath();

		presenterUtil.sendCreateAndOpenDialogEvent(
				DialogType.EXPORT_PROJECT,
				currentProjectPath);
	}
}
