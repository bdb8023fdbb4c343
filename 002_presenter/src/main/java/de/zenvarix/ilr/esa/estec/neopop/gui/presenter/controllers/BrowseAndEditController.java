/*
 * Reacts to GUI events that browse for a file or directory and store the choice in a model element
 * property. It also reacts to an event that opens such a stored file in the configured text
 * editor. Each event names a model element and one of its properties, and the property's
 * BasePathType picks a base directory through getBasePath. savePath stores paths inside the
 * project directory relative to that base. getAbsoluteFilePath resolves a relative stored value
 * against the same base, so saving and editing agree on the file.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.util.UberUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IView;
import de.zenvarix.ilr.esa.estec.neopop.model.BasePathType;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;
import de.zenvarix.ilr.esa.estec.neopop.model.ModelElement;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrowseAndEditController {
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	@Inject
	private IEventBroker eventBroker;
	/**
	 * Used by editFile for its error dialogs; the browse handlers use the IView passed as a
	 * parameter instead.
	 */
	@Inject
	private IView view;

	@PostConstruct
	void postConstruct() {
		logger.trace("postConstruct");
	}

	/**
	 * Runs on each browseFile event; a null dialog result leaves the property unchanged because
	 * savePath returns early.
	 */
	@Inject
	@Optional
	public void browseFile(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/browseFile") Event event,
			Model model, IView view) {
		logger.trace("browseFile");
		ModelElement modelElement = (ModelElement) event.getProperty("de/tu-bs/ilr/esa/estec/neopop/modelElement");
		String property = (String) event.getProperty("de/tu-bs/ilr/esa/estec/neopop/property");
		Path projDirPath = model.getWorkspace().getProject().getPath();
		Path basePath = this.getBasePath(modelElement, property, projDirPath);
		Path selectedFilePath = view.openFileDialog(null, basePath);
		this.savePath(modelElement, property, selectedFilePath, basePath, projDirPath);
	}

	/**
	 * Same flow as browseFile, but the chooser selects a directory.
	 */
	@Inject
	@Optional
	public void browseDir(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/browseDir") Event event,
			Model model, IView view) {
		logger.trace("browseDir");
		ModelElement modelElement = (ModelElement) event.getProperty("de/tu-bs/ilr/esa/estec/neopop/modelElement");
		String property = (String) event.getProperty("de/tu-bs/ilr/esa/estec/neopop/property");
		Path projDirPath = model.getWorkspace().getProject().getPath();
		Path basePath = this.getBasePath(modelElement, property, projDirPath);
		Path selectedDirPath = view.openDirDialog(null, basePath);
		this.savePath(modelElement, property, selectedDirPath, basePath, projDirPath);
	}

	/**
	 * Writes the selection into the property as a string, and GUI_EXEC_DIR properties get the
	 * normalized selection as it is. For other types, a selection inside the project directory
	 * becomes relative to the base path. For example, with project /p and base /p/01-POPGEN/input,
	 * /p/01-POPGEN/input/a.txt is stored as a.txt and /p/x/b.txt as ../../x/b.txt, while
	 * /data/c.txt outside /p stays absolute.
	 */
	private void savePath(ModelElement modelElement, String property, Path selectedFilePath, Path basePath,
			Path projDirPath) {
		if (selectedFilePath == null)
			return;
		// Normalizing both paths first keeps startsWith and relativize from being misled by dot
		// segments; /q/../p/a would not count as inside /p without it.
		selectedFilePath = selectedFilePath.normalize();
		projDirPath = projDirPath.normalize();
		BasePathType basePathType = modelElement.getBasePathType(property);
		if (basePathType != BasePathType.GUI_EXEC_DIR) {
			basePath = basePath.normalize();
			Path defaultProjDirPath = FileSystems.getDefault()
					.getPath(System.getProperty("user.dir"), "..", "default").normalize();
			// Only paths inside the project directory are stored relative to the base path
			if (selectedFilePath.startsWith(projDirPath))
				selectedFilePath = basePath.relativize(selectedFilePath);
		}
		UberUtil.set(modelElement, property, selectedFilePath.toString());
	}

	@Inject
	@Optional
	public void editFile(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/editFile") Event event,
			Model model) {
		logger.trace("editFile");
		ModelElement modelElement = (ModelElement) event.getProperty("de/tu-bs/ilr/esa/estec/neopop/modelElement");
		String property = (String) event.getProperty("de/tu-bs/ilr/esa/estec/neopop/property");
		// Resolves the stored value to an absolute path using the same base directory that
		// browsing used.
		Path absoluteFilePath = getAbsoluteFilePath(modelElement, property, model.getWorkspace().getProject().getPath());
		String textEditorExeFilePath = model.getTextEditorExeFilePath();
		// An unset or empty editor path stops here with an error dialog instead of attempting to
		// start a process.
		if (textEditorExeFilePath == null || textEditorExeFilePath.equals("")) {
			this.logger.error("PDF viewerText editor exe file path not set");
			view.openErrorDialog("Text editor not set", "Text editor has not been set.\n"
					+ "Please click on the settings button in the toolbar to do so.");
			return;
		}
		// Editor and file are joined by a single space for logging; exec receives them as separate
		// arguments, so a path containing spaces stays one argument.
		String command = new StringBuilder(String.valueOf(textEditorExeFilePath)).append(" ")
				.append(absoluteFilePath.toString()).toString();
		this.logger.info("Editing file \"{}\"", absoluteFilePath);
		try {
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(new String[] { textEditorExeFilePath, absoluteFilePath.toString() });
		} catch (IOException e) {
			this.logger.error("Could not execute \"{}\": {}", new Object[] { command, e, e });
			// Start failures are only logged and shown; the model is left untouched.
			view.openErrorDialog("Text editor could not be started", "Text editor \"" + textEditorExeFilePath + "\" could not be started.\nPlease click on the settings button in the toolbar to check it.");
		}
	}

	/**
	 * Absolute stored values are returned as they are; relative ones are resolved against the
	 * property's base directory. For example, a.txt under POPGEN_INPUT_DIR with project /p becomes
	 * /p/01-POPGEN/input/a.txt.
	 */
	private Path getAbsoluteFilePath(ModelElement modelElement, String property, Path projDirPath) {
		String filePathString = UberUtil.get(modelElement, property);
		Path filePath = FileSystems.getDefault().getPath(filePathString);
		if (!filePath.isAbsolute()) {
			Path basePath = getBasePath(modelElement, property, projDirPath);
			filePath = basePath.resolve(filePath);
		}
		return filePath;
	}

	/**
	 * Maps the property's BasePathType to one of several directories: the GUI's working directory,
	 * the project directory, a fixed subfolder of the project, or a data folder under a sibling
	 * "default" directory of the working directory. With working directory /opt/gui,
	 * POPGEN_DATA_DIR gives /opt/gui/../default/01-POPGEN/data, unnormalized. An unmapped type is
	 * logged and yields null.
	 */
	private Path getBasePath(ModelElement modelElement, String property, Path projDirPath) {
		BasePathType basePathType = modelElement.getBasePathType(property);
		Path defaultProjDirPath = FileSystems.getDefault()
				.getPath(System.getProperty("user.dir"), "..", "default");
		switch (basePathType) {
		case GUI_EXEC_DIR:
			return FileSystems.getDefault().getPath(System.getProperty("user.dir"));

		case TOOL_EXEC_DIR:
		case POPGEN_PROJECT_DIR:
		case OBSSIM_PROJECT_DIR:
			return projDirPath;
		case POPGEN_INPUT_DIR:
			return projDirPath.resolve("01-POPGEN").resolve("input");
		case OBSSIM_INPUT_DIR:
			return projDirPath.resolve("02-OBSSIM").resolve("input");
		case POPGEN_DATA_DIR:
			return defaultProjDirPath.resolve("01-POPGEN").resolve("data");
		case OBSSIM_DATA_DIR:
			return defaultProjDirPath.resolve("02-OBSSIM").resolve("data");
		default:
			this.logger.error("Could not map base path type to actual base path");
			break;
		}
		return null;
	}

}
