/*
 * Deletes a project directory from disk on request. It first checks that the directory is not the
 * project that is open and that it contains a neopop.cfg file. If either check fails, it shows an
 * error and reopens the remove-project dialog with the same path, so the user can choose again. An
 * I/O failure during deletion only shows an error. Deletion walks the tree from the bottom up:
 * files first, then each directory once its contents are gone.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PresenterUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.DialogType;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IView;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoveProjectController {

	private Logger logger;
	@Inject
	protected IEventBroker eventBroker;


	public RemoveProjectController() {
		super();
		this.logger = LoggerFactory.getLogger(getClass());
	}


	@PostConstruct
	void postConstruct() {
		this.logger.trace("postConstruct");
	}


	@Inject
	@Optional
	void removeProject(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/project/remove") Path projDirPath,
			Model model, IView view, PresenterUtil presenterUtil) {
		this.logger.trace("removeProject(projDirPath={})", projDirPath);

		this.logger.info("Removing project {}", projDirPath);


		if (model.getWorkspace().getProject().getPath().equals(projDirPath)) {
			final String errorMsg = "You can't remove the project you are currently working on!";
			rebound(errorMsg, DialogType.REMOVE_PROJECT, projDirPath, view, presenterUtil);
			return;
		} else if (!projDirPath.resolve("neopop.cfg").toFile().exists()) {
			final String errorMsg = projDirPath + "  is no project!";
			rebound(errorMsg, DialogType.REMOVE_PROJECT, projDirPath, view, presenterUtil);
			return;
		} else { //Delete Project
			try {
				// Each file is deleted as it is visited, and each directory only in
				// postVisitDirectory after its entries are gone, because a non-empty directory
				// can't be deleted. The walk stops at the first IOException and leaves the
				// remaining entries on disk.
				Files.walkFileTree(projDirPath, new SimpleFileVisitor<Path>() {
					 @Override
					 public FileVisitResult visitFile(Path file, BasicFileAttributes attrs)
							 throws IOException {
						 Files.delete(file);
						 return super.visitFile(file, attrs);
					 }

					 @Override
					 public FileVisitResult postVisitDirectory(Path dir, IOException exc)
							 throws IOException {
						 Files.delete(dir);
						 return super.postVisitDirectory(dir, exc);
					 }
				 });
			} catch (IOException e) {
				final String errorMsg = "Could not completely remove project " + projDirPath + ": " + e.getMessage();
				this.logger.error(errorMsg, e);
				view.openErrorDialog("Error", errorMsg);
			}
		}

	}

	/**
	 * Logs the message, shows it in an error dialog, then asks the presenter utility to reopen the
	 * given dialog with the path preselected.
	 */
	private void rebound(String errorMsg, DialogType dialogType, Path defaultFolderPath, IView view, PresenterUtil presenterUtil) {

		logger.error(errorMsg);
		view.openErrorDialog("Error", errorMsg); //show error message

		presenterUtil.sendCreateAndOpenDialogEvent(dialogType, defaultFolderPath); //show the dialog again

	}

}
