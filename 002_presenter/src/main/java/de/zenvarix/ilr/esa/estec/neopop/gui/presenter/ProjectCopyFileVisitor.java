/*
 * Passed to Files.walkFileTree to copy a project directory into a target directory. Each directory
 * is copied before its contents, because Files.copy on a directory creates only an empty one.
 * Directories named data are pruned with their whole subtree, and files whose names are in the
 * excluded list are skipped.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectCopyFileVisitor extends SimpleFileVisitor<Path> {
	
	public static final String[] excludedFileNamesArray = new String[] {
		"data",
		"neopop",
		"neopop-linux32",
		"neopop-linux64",
		"neopop-windows32.exe",
		"neopop-windows64.exe",
		"neopop-gfortran32",
		"neopop-gfortran64"
	};
	
	/**
	 * Backs the name lookup in visitFile. Only the last path element is compared.
	 */
	private static List<String> excludedFileNames = Arrays.asList(excludedFileNamesArray);
	
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	private Path sourceProjDirPath;
	private Path targetProjDirPath;

	public ProjectCopyFileVisitor(Path sourceProjDirPath, Path targetProjDirPath) {
		this.sourceProjDirPath = sourceProjDirPath;
		this.targetProjDirPath = targetProjDirPath;
	}
	
	@Override
	public FileVisitResult preVisitDirectory(Path dirPath, BasicFileAttributes attrs) throws IOException {
		// Path.endsWith compares whole name elements, so only a directory whose last element is
		// exactly data matches.
		if (dirPath.endsWith("data")) {
			return FileVisitResult.SKIP_SUBTREE;
		}
		copy(dirPath);
		return FileVisitResult.CONTINUE;
	}

	@Override
	public FileVisitResult visitFile(Path filePath, BasicFileAttributes attrs) throws IOException {
		if (!excludedFileNames.contains(filePath.getFileName().toString())) {
			copy(filePath);
		}
		return FileVisitResult.CONTINUE;
	}

	private void copy(Path path) throws IOException {
		Path targetDirPath = targetProjDirPath.resolve(sourceProjDirPath.relativize(path));
		
		// The source root maps to targetProjDirPath itself. If that directory already exists it is
		// reused, because Files.copy without options fails on an existing target.
		if (targetDirPath.toFile().exists() && targetDirPath.equals(targetProjDirPath)) {
			return;
		}
		
		logger.debug("Copying {} to {}", path, targetDirPath);		
		Files.copy(path, targetDirPath);
		// Each copy, file or directory, gets owner write permission whatever the source's
		// permissions were.
		targetDirPath.toFile().setWritable(true);
	}
}
