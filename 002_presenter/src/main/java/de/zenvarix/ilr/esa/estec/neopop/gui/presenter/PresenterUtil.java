/*
 * Shared presenter helpers: publishing dialog events through the injected event broker and
 * checking whether paths are usable as workspace, project or export targets. The event broker is
 * filled in by e4 dependency injection, so the dialog-event methods only work on instances created
 * through an injection context.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.DialogType;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IView;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PresenterUtil {
	
	protected Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * Injected after construction. It is null in an instance created with new outside the context.
	 */
	@Inject
	protected IEventBroker eventBroker;
	
	@PostConstruct
	void postConstruct() { 
		logger.trace("postConstruct");
	}
	
	public void sendCreateAndOpenDialogEvent(DialogType dialogType, Path defaultFolderPath) {
		logger.trace("sendCreateAndOpenDialogEvent(dialogType={}, defaultFolderPath={})", dialogType, defaultFolderPath);
		sendCreateAndOpenDialogEvent(dialogType, defaultFolderPath, true);
	}
	
	/**
	 * With block true, send delivers synchronously and returns only after the handlers have run.
	 * With false, post queues the event and returns at once.
	 */
	public void sendCreateAndOpenDialogEvent(DialogType dialogType, Path defaultFolderPath, boolean block) {
		logger.trace("sendCreateAndOpenDialogEvent(dialogType={}, defaultFolderPath={}, block={})", dialogType, defaultFolderPath, block);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put(PresenterEventProperties.DIALOG_TYPE, dialogType);
		data.put(PresenterEventProperties.DEFAULT_FOLDER_PATH, defaultFolderPath);
		data.put(PresenterEventProperties.BLOCK, block);
		if (block) {
			eventBroker.send(PresenterEventTopics.DIALOG_CREATE_AND_OPEN, data);	
		} else {
			eventBroker.post(PresenterEventTopics.DIALOG_CREATE_AND_OPEN, data);
		}
	}
	
	/**
	 * Climbs to the nearest existing ancestor, so a workspace that does not exist yet passes if
	 * that ancestor is a readable, writable and executable directory. Example: for /home/u/ws/new
	 * where only /home/u exists, /home/u is checked.
	 */
	public boolean isValidWorkspacePath(Path path) {
		while (path != null && !path.toFile().exists()) {
			path = path.getParent();
		}
		if (path == null) {
			return false;
		}
		if (!path.toFile().isDirectory()) {
			return false;
		}
		if (!(path.toFile().canRead() && path.toFile().canWrite() && path.toFile().canExecute())) {
			return false;
		}
		return true;
	}
	
	/**
	 * Applies the same ancestor walk and permission checks as isValidWorkspacePath, and an
	 * existing target must also be empty.
	 */
	public boolean isValidProjectDirPathForProjectCreation(Path path) {
		boolean lookingAtParent = false;
		while (path != null && !path.toFile().exists()) {
			lookingAtParent = true;
			path = path.getParent();
		}
		if (path == null) {
			return false;
		}
		if (!path.toFile().isDirectory()) {
			return false;
		}
		if (!(path.toFile().canRead() && path.toFile().canWrite() && path.toFile().canExecute())) {
			return false;
		}
		// lookingAtParent is false only when the given path itself exists, so the emptiness test
		// never applies to an ancestor.
		if (!lookingAtParent && path.toFile().list().length > 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * Unlike the creation check, the directory must already exist and contain neopop.cfg.
	 */
	public boolean isValidProjectDirPath(Path projDirPath) {
		if (!projDirPath.toFile().exists()) {
			return false;
		}
		if (!projDirPath.toFile().isDirectory()) {
			return false;
		}
		if (!projDirPath.toFile().canRead()) {
			return false;
		}
		if (!projDirPath.toFile().canWrite()) {
			return false;
		}
		if (!projDirPath.toFile().canExecute()) {
			return false;
		}
		if (!projDirPath.resolve("neopop.cfg").toFile().exists()) {
			return false;
		}
		return true;
	}
	
	/**
	 * The current dialog is destroyed synchronously before the replacement is requested, and the
	 * replacement request blocks too.
	 */
	public void rebound(DialogType dialogType, Path defaultFolderPath, IView view) {
		eventBroker.send(PresenterEventTopics.DIALOG_DESTROY_CURRENT, null);
		sendCreateAndOpenDialogEvent(dialogType, defaultFolderPath);
	}
	
	/**
	 * The error dialog is opened before the rebound, so the user sees the message before the
	 * dialog reopens.
	 */
	public void reboundWithError(String errorMsg, DialogType dialogType, Path defaultFolderPath, IView view) {
		logger.error(errorMsg);
		view.openErrorDialog("Error", errorMsg);
		rebound(dialogType, defaultFolderPath, view);
	}
	
	/**
	 * Accepts any path that is not an existing directory, including existing files and paths that
	 * do not exist yet.
	 */
	public boolean isValidProjectExportTargetFilePath(Path targetFilePath) {
		if (targetFilePath.toFile().exists() && targetFilePath.toFile().isDirectory() ) {
			return false;
		}
		return true;
	}
	
}
