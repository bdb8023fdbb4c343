package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PresenterUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.DialogType;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IView;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes a project folder into a zip file, leaving out every directory named "data" and everything
 * below it.
 */
public class ExportController {

	private Logger logger = LoggerFactory.getLogger(getClass());

	@PostConstruct
	void postConstruct() {
		logger.trace("postConstruct");
	}

	@Inject
	@Optional
	void exportProject(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/project/exoort") Event event,
			Model model, IView view, PresenterUtil presenterUtil) {
		logger.trace("exportProject");

		Path sourceProjectPath = 
				(Path) event.getProperty("de/tu-bs/ilr/esa/estec/neopop/folderPath");
		Path targetFilePath = 
				(Path) event.getProperty("de/tu-bs/ilr/esa/estec/neopop/filePath");

		logger.info("Exporting project {} to file {}", sourceProjectPath, targetFilePath);

		if (!presenterUtil.isValidProjectDirPath(sourceProjectPath)) {
			presenterUtil.reboundWithError("You selected an invalid folder", 
				DialogType.EXPORT_PROJECT, sourceProjectPath, view); 
			return;
		}
				
		if (!presenterUtil.isValidProjectExportTargetFilePath(targetFilePath)) {
			presenterUtil.reboundWithError("Target file path is invalid", 
					DialogType.EXPORT_PROJECT, sourceProjectPath, view); 
			return;
		}
		
		// Only an existing regular file triggers the question. Declining reopens the export dialog
		// for the same folder, and nothing is written.
		if (targetFilePath.toFile().exists() && targetFilePath.toFile().isFile()) {
			if (!view.openQuestionDialog("File already exists", 
					"The file you selected already exists. Do you want to overwrite it ?")) {
				presenterUtil.rebound(DialogType.EXPORT_PROJECT, sourceProjectPath, view);
				return;
			}
		}

		// Declared outside the try so the finally block can close it. Closing finishes the archive
		// and also closes the wrapped file stream.
		ZipOutputStream zos = null;
		try {
			FileOutputStream fos = new FileOutputStream(targetFilePath.toString());
			zos = new ZipOutputStream(fos);

			/*
			 * we need to have the following things available in the visitor
			 * -> basePath (findable in code below)
			 * -> zipOutputStream (declared in code above)
			 */
			
			final ZipOutputStream zosFinal = zos;
			final Path basePath = sourceProjectPath;
			
			Files.walkFileTree(sourceProjectPath, new SimpleFileVisitor<Path>() {

				@Override
				public FileVisitResult preVisitDirectory(Path dirPath, BasicFileAttributes attrs)
						throws IOException {
					
					// endsWith compares whole path elements, so only a directory named exactly
					// "data" is skipped. A directory named "mydata" is kept.
					if (dirPath.endsWith("data")) { // skip data dir
						return FileVisitResult.SKIP_SUBTREE;
					} else {
						createDirEntry(dirPath);
						return FileVisitResult.CONTINUE;
					}
				}

				// Builds the entry name from the path relative to the project folder, joined with
				// "/" on every platform. With base /p, the file /p/a/b.txt gives "a/b.txt" and the
				// directory /p/a gives "a/".
				private String createZipPath(Path path, boolean dir) {
					Path relativePath = basePath.relativize(path);
					String zipPath = "";
					int partCount = 0;
					for (Path pathPart : relativePath) {
						zipPath += pathPart;
						if (dir || ++partCount < relativePath.getNameCount()) {
							zipPath += "/";
						}
					}
					return zipPath;
				}
				
				private void createDirEntry(Path dirPath) {
	
					String zipDirPath = createZipPath(dirPath, true);
					
					ZipEntry dirZipEntry = new ZipEntry(zipDirPath);
					try {
						zosFinal.putNextEntry(dirZipEntry);
						zosFinal.closeEntry();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				@Override
				public FileVisitResult visitFile(Path filePath, BasicFileAttributes attrs)
						throws IOException {
					// Regular files named "data" are left out as well.
					if (!filePath.endsWith("data")) {
						compress(filePath);
					}
					return FileVisitResult.CONTINUE;
				}
				
				// An I/O failure here is printed and the walk continues with the next file.
				private void compress(Path filePath) {
					FileInputStream fis = null;
					try {
						
						String zipFilePath = createZipPath(filePath, false);
						
						ZipEntry fileZipEntry = new ZipEntry(zipFilePath);
						zosFinal.putNextEntry(fileZipEntry);
						
						fis = new FileInputStream(filePath.toFile());
						
						byte[] buffer = new byte[1024];
						int bytesRead = 0;
						
						// read returns -1 at end of file. Only the bytes actually read are
						// written.
						while ((bytesRead = fis.read(buffer, 0, buffer.length)) != -1) {
							zosFinal.write(buffer, 0, bytesRead);
						}
						
						zosFinal.closeEntry();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (fis != null) {
							try {
								fis.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zos != null) {
				try {
					zos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
