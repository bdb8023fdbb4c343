/*
 * Handles the About tool item by asking PresenterUtil to create and open the about dialog; this
 * dialog needs no path, so null is passed.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PresenterUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.DialogType;

import org.eclipse.e4.core.di.annotations.Execute;

public class AboutToolItemHandler extends OpenDialogHandler {

	@Execute
	public void execute(
			PresenterUtil presenterUtil) {

		logger.trace("execute()");

		presenterUtil.sendCreateAndOpenDialogEvent(
				DialogType.ABOUT,
				null);
	}
}
