package de.zenvarix.ilr.esa.estec.neopop.gui.conf_folder_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs ConfFolderManager as the start script does: in its own JVM, with the install folder as working directory.
 */
public class ConfFolderManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private void run(Path installFolder, Path home) throws Exception {
		String classes = new File(ConfFolderManager.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + home, "-cp", classes,
				ConfFolderManager.class.getName()).directory(installFolder.toFile()).inheritIO().start();
		assertEquals(0, p.waitFor());
	}

	@Test
	public void keepsOrWipesTheConfFolderByTheInstallTimestamp() throws Exception {
		Path install = tmp.newFolder("install").toPath();
		Path home = tmp.newFolder("home").toPath();
		Path conf = home.resolve("neopop-gui/conf");
		Files.writeString(install.resolve("gui_install_timestamp"), "2026-12-17 10:00:00\n");

		// No conf copy yet: the folder is made and the timestamp copied.
		run(install, home);
		assertEquals("2026-12-17 10:00:00", Files.readAllLines(conf.resolve("gui_install_timestamp")).get(0));

		// Same timestamp: the GUI's files in the conf folder stay.
		Files.writeString(conf.resolve("neopop.log"), "log");
		Files.createDirectories(conf.resolve("emergency-workspace/sub"));
		run(install, home);
		assertTrue(Files.exists(conf.resolve("neopop.log")));
		assertTrue(Files.exists(conf.resolve("emergency-workspace/sub")));

		// A new install: the folder's contents are wiped and the new timestamp copied.
		Files.writeString(install.resolve("gui_install_timestamp"), "2026-12-18 09:00:00\n", StandardCharsets.UTF_8);
		run(install, home);
		assertFalse(Files.exists(conf.resolve("neopop.log")));
		assertFalse(Files.exists(conf.resolve("emergency-workspace")));
		assertEquals("2026-12-18 09:00:00", Files.readAllLines(conf.resolve("gui_install_timestamp")).get(0));
	}
}
