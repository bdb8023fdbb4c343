package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PresenterUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.DialogType;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IView;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Unpacks a zip file into a new project folder.
 */
public class ImportController {
	
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	@PostConstruct
	void postConstruct() {
		logger.trace("postConstruct");
	}

	@Inject
	@Optional
	void importProject(
			@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/project/import") Event event,
			 Model model, IView view, PresenterUtil presenterUtil) {

		logger.trace("importProject");
		
		Path sourceFile = (Path) event.getProperty("de/tu-bs/ilr/esa/estec/neopop/filePath");
		Path projDirPath = (Path) event.getProperty("de/tu-bs/ilr/esa/estec/neopop/folderPath");
		
		logger.info("Importing file {} as project {}", sourceFile, projDirPath);
		
		// The target must qualify for creating a new project. Otherwise the import dialog reopens
		// with an error.
		if (!presenterUtil.isValidProjectDirPathForProjectCreation(projDirPath)) {
			presenterUtil.reboundWithError("You selected an invalid folder", 
					DialogType.IMPORT_PROJECT, projDirPath, view); 
			return;
		}
		
		// import in new project
		projDirPath.toFile().mkdirs();
		// The export writes each directory entry before the files inside it, so parent folders
		// exist by the time a file entry is written. If a parent was never listed, the write
		// throws an IOException, which ends the whole extraction.
		unzip(sourceFile, projDirPath);
	}
	
	/**
	 * Extracts the given sourceFile (zip file) to the given targetProj.
	 * @param sourceFile file to be extracted
	 * @param targetProj project folder path which extraction target
	 */
	private void unzip(Path sourceFile, Path targetProj) {
		
		ZipInputStream zis = null;
		FileOutputStream fos = null;
		
		try {
			FileInputStream fis = new FileInputStream(sourceFile.toString());
			zis = new ZipInputStream(fis);
			ZipEntry entry = null;

			byte[] buffer = new byte[1024];
			int bytesRead = 0;

			while ((entry = zis.getNextEntry()) != null) {
				
				// normalize folds ".." away, so an entry such as "../x" resolves outside the
				// project and fails the check below.
				Path entryPath = targetProj.resolve(entry.getName()).normalize();
				if (!entryPath.startsWith(targetProj.normalize())) {
					// skip entries that would end up outside the target project
					continue;
				}
				File file = entryPath.toFile();
				
				if (!entry.isDirectory()) {
					fos = new FileOutputStream(file);
					// read returns -1 at the end of the current entry, not the end of the archive,
					// so each entry is copied on its own.
					while ((bytesRead = zis.read(buffer, 0, buffer.length)) != -1) {
						fos.write(buffer, 0, bytesRead);
					}
					fos.close();
				} else {
					file.mkdirs();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (zis != null) {
					zis.close();
				}
				// fos is only still open here if writing an entry failed partway.
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
