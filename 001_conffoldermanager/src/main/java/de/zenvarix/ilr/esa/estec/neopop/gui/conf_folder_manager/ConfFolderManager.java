package de.zenvarix.ilr.esa.estec.neopop.gui.conf_folder_manager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Compares the gui_install_timestamp file in the install directory with the copy in the conf folder. If the copy is
 * missing or differs, the conf folder is wiped and the timestamp file is copied into it again.
 */
public class ConfFolderManager {

    public static final String GUI_INSTALL_TIMESTAMP_FILE_FILE_NAME = "gui_install_timestamp";

    /**
     * These paths are set only in main, and every other method relies on them being non-null.
     */
    private static Path installTimestampFileInInstallFolderFilePath;
    private static Path confFolderPath;
    private static Path installTimestampFileInConfFolderFilePath;

    public static void main(String[] args) throws IOException {

        // Get path of the timestamp file in the install folder, relative to the working directory.
        installTimestampFileInInstallFolderFilePath = FileSystems.getDefault().getPath(GUI_INSTALL_TIMESTAMP_FILE_FILE_NAME);

        // Get absolute path of the conf folder inside neopop-gui folder.
        confFolderPath = FileSystems.getDefault().getPath(System.getProperty("user.home"), "neopop-gui", "conf");

        // Get absolute path of the timestamp file in the conf folder inside neopop-gui folder.
        installTimestampFileInConfFolderFilePath = confFolderPath.resolve(GUI_INSTALL_TIMESTAMP_FILE_FILE_NAME);

        // Check that file exists. If not, make conf folder if necessary and perform a clean install of conf folder.
        checkTimestampFileInConfFolder();
    }

    private static void checkTimestampFileInConfFolder() throws IOException {

        // A missing conf copy wipes the whole conf folder, including any files that have no
        // timestamp.
        if (!installTimestampFileInConfFolderFilePath.toFile().exists()) {
            wipeConfFolder();
            copyTimestampFileFromInstallToConfFolder();

        } else {

            String timeStampInInstallFolder = readTimeStamp(installTimestampFileInInstallFolderFilePath);
            String timeStampInConfFolder = readTimeStamp(installTimestampFileInConfFolderFilePath);

            // Only the first lines are compared. An empty conf copy reads as null, which never
            // matches, so it also triggers a wipe.
            if (!timeStampInInstallFolder.equals(timeStampInConfFolder)) {
                // Wiping must come before the copy, because Files.copy without REPLACE_EXISTING
                // throws when the old timestamp copy is still there.
                wipeConfFolder();
                copyTimestampFileFromInstallToConfFolder();
            }

        }

    }

    private static void wipeConfFolder() throws IOException {

        // A missing folder needs no wiping. It is created before the copy.
        if (confFolderPath.toFile().exists()) {

            // Delete everything inside the conf folder, but keep the conf folder itself.
            Files.walkFileTree(confFolderPath, new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                    Files.delete(file);
                    return super.visitFile(file, attrs);
                }

                @Override
                public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
                    // The conf folder root is kept. Every other directory is already empty here,
                    // because its entries were visited first.
                    if (!dir.equals(confFolderPath)) {
                        Files.delete(dir);
                    }
                    // If listing this directory failed, exc is rethrown here, so a partial wipe
                    // ends with an IOException.
                    return super.postVisitDirectory(dir, exc);
                }
            });

        }

    }

    private static void copyTimestampFileFromInstallToConfFolder() throws IOException {

        // Create ~/neopop-gui/conf/ if needed.
        Files.createDirectories(confFolderPath);

        // Copy timestamp file from install folder to conf folder.
        Files.copy(installTimestampFileInInstallFolderFilePath, installTimestampFileInConfFolderFilePath);

    }

    private static String readTimeStamp(Path timeStampFileFilePath) throws IOException {

        // Read file.
        try (BufferedReader br = new BufferedReader(new FileReader(timeStampFileFilePath.toFile()))) {
            return br.readLine(); // Will read only first line, which is the timestamp.
        }

    }

}
