/*
 * Chooses and opens the workspace folder. openCurrentWorkspace takes the stored preference path,
 * treats a missing folder like no path, and then either asks the user through the selection dialog
 * or calls openWorkspace directly. openWorkspace also handles the open topic that the dialog's
 * answer arrives on. It checks the folder, sets the Eclipse instance location and stores the path
 * in the model and preferences. openDifferentWorkspace clears the stored paths and sends quit, so
 * that the next start asks again.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PrefUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PreferenceEntry;
import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PresenterUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers.OpenDialogHandler;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.DialogType;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IView;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;

import java.io.IOException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Path;

import javax.inject.Inject;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.osgi.service.datalocation.Location;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkspaceController extends OpenDialogHandler {
	private Logger	logger	= LoggerFactory.getLogger(getClass());

	@Inject
	@Optional
	void openCurrentWorkspace(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/workspace/openCurrent") Event event, PrefUtil prefUtil, IView view, IEclipseContext context, Model model,
			PresenterUtil presenterUtil) {
		logger.trace("openCurrentWorkspace(...)");

		logger.info("Opening current workspace");
		String workspacePath = prefUtil.get(PreferenceEntry.WORKSPACE_PATH);

		// Check if path is existing
		if (workspacePath != null && !FileSystems.getDefault().getPath(workspacePath).toFile().exists()) {
			workspacePath = null;
		}

		if (workspacePath == null) {
			// Ask user
			logger.info("No current workspace - asking user");

			// For a home of /home/u this proposes /home/u/neopop-gui/workspace as the dialog's
			// starting folder.
			Path defaultWorkspacePath = FileSystems.getDefault().getPath(System.getProperty("user.home"), "neopop-gui", "workspace");

			// The chosen folder comes back later on the open topic, which openWorkspace handles.
			presenterUtil.sendCreateAndOpenDialogEvent(DialogType.SELECT_WORKSPACE, defaultWorkspacePath, true);
		} else {
			openWorkspace(FileSystems.getDefault().getPath(workspacePath), prefUtil, model, view, presenterUtil);
		}
	}

	@Inject
	@Optional
	void openWorkspace(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/workspace/open") Path workspacePath, PrefUtil prefUtil, Model model, IView view, PresenterUtil presenterUtil) {
		logger.trace("openWorkspace(workspacePath={})", workspacePath);

		boolean emergencyWorkspace = false;
		// A null path means the user gave no folder. The emergency workspace is used only for this
		// session: it is never written to the model or preferences, so the next start asks again.
		if (workspacePath == null) {
			emergencyWorkspace = true;
			workspacePath = FileSystems.getDefault().getPath(System.getProperty("user.home"), "neopop-gui", "conf", "emergency-workspace");
			logger.warn("No workspace given by user - falling back to emergency workspace path at {}", workspacePath);
		}

		// An invalid folder reopens the selection dialog with an error message, and nothing else
		// is changed.
		if (!presenterUtil.isValidWorkspacePath(workspacePath)) {
			presenterUtil.reboundWithError("You selected an invalid folder", DialogType.SELECT_WORKSPACE, workspacePath, view);
			return;
		}

		logger.info("Opening workspace {}", workspacePath);
		// Set workspace location
		Location instanceLocation = Platform.getInstanceLocation();
		try {
			// false means no lock is taken. Location rejects a second set with
			// IllegalStateException, and that failure is only logged, so the model and preferences
			// are still updated below.
			instanceLocation.set(new URL("file", null, workspacePath.toString()), false);
		} catch (IllegalStateException | IOException e) {
			logger.error("Could not set Eclipse instance area to {}", workspacePath, e);
		}

		if (!emergencyWorkspace) {
			model.getWorkspace().setPath(workspacePath.toString());

			// Set preference
			prefUtil.set(PreferenceEntry.WORKSPACE_PATH, workspacePath.toString());
		}
	}

	@Inject
	@Optional
	void openDifferentWorkspace(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/workspace/openDifferent") Event event, Model model, IEventBroker eventBroker) {
		logger.trace("openDifferentWorkspace");

		logger.info("Opening a different workspace (Please restart NEOPOP GUI)");

		// Clearing the model's workspace path means a later openCurrentWorkspace can no longer use
		// that path.
		model.getWorkspace().setPath(null);
		model.getWorkspace().getProject().setPath(null);

		eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/quit", null);
	}
}
