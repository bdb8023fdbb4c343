/*
 * Handles the save-as-PDF tool item by passing the current project's path from the model to
 * PresenterUtil, which opens the PDF save dialog.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PresenterUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.DialogType;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;

import java.nio.file.Path;

import org.eclipse.e4.core.di.annotations.Execute;

public class SaveProjectAsPDFToolItemHandler extends OpenDialogHandler {

	@Execute
	public void execute(
			Model model,
			PresenterUtil presenterUtil) {

		logger.trace("execute()");

		// Each getter result is dereferenced, so a null workspace or project throws here and no
		// dialog event is sent.
		Path currentProjectPath = model.getWorkspace().getProject().getPath();

		presenterUtil.sendCreateAndOpenDialogEvent(
				DialogType.SAVE_PROJECT_AS_PDF,
				currentProjectPath);
	}
}
