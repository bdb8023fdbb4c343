/*
 * Handles the reset tool item by asking PresenterUtil to open the reset-settings dialog; the model
 * is injected but not read, and no path is passed.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PresenterUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.DialogType;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;

import org.eclipse.e4.core.di.annotations.Execute;

public class ResetToolItemHandler extends OpenDialogHandler {

	@Execute
	public void execute(
			Model model,
			PresenterUtil presenterUtil) {

		logger.trace("execute()");

		presenterUtil.sendCreateAndOpenDialogEvent(
				DialogType.RESET_SETTINGS,
				null);
	}
}
