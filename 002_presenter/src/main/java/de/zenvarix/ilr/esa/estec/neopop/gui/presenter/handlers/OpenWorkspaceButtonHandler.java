/*
 * Handles the open-workspace button by asking PresenterUtil to open the workspace-selection
 * dialog, which starts at a fixed default location under the user's home directory.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PresenterUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.DialogType;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;

import java.nio.file.FileSystems;
import java.nio.file.Path;

import org.eclipse.e4.core.di.annotations.Execute;

public class OpenWorkspaceButtonHandler extends OpenDialogHandler {

	@Execute
	public void execute(
			Model model,
			PresenterUtil presenterUtil) {

		logger.trace("execute()");

		// Built from the user.home system property plus two fixed names; for a home of "/home/u"
		// this yields "/home/u/neopop-gui/workspace", whatever workspace is currently loaded.
		Path defaultWorkspacePath = FileSystems.getDefault().getPath(
				System.getProperty("user.home"),
				"neopop-gui",
				"workspace");

		presenterUtil.sendCreateAndOpenDialogEvent(
				DialogType.SELECT_WORKSPACE,
				defaultWorkspacePath);
	}
}
