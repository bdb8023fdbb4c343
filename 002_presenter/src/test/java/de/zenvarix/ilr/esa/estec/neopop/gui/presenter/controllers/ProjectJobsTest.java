/*
 * Exercises project create, save, save-as, open, remove, export, import and browse through the
 * real controllers and checks the files they leave on disk. Before each test a Rig is built on a
 * temporary workspace, and project P is created from the template and opened, so p and cfg refer
 * to the current project. Controllers outside Rig's event table are made with Rig.make and called
 * directly, with events built by Rig.event, whose map becomes the event's properties.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.zenvarix.ilr.esa.estec.neopop.model.ModelElement;
import de.zenvarix.ilr.esa.estec.neopop.model.PopGenInpCfgModule;
import de.zenvarix.ilr.esa.estec.neopop.model.PopulationFiles;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The project jobs through the controllers, the event chain and the native library, checked on disk. */
public class ProjectJobsTest {
	/**
	 * Prefix of the event property keys that the export, import and browse controllers read, e.g.
	 * KEY + "filePath" for the zip path.
	 */
	private static final String KEY = "de/tu-bs/ilr/esa/estec/neopop/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Rig rig;
	private Path ws, p;
	private PopGenInpCfgModule cfg;

	@Before
	public void openNewProject() {
		ws = tmp.getRoot().toPath();
		rig = new Rig(ws);
		p = rig.newProject("P");
		cfg = rig.input.getPopGenInpCfgModule();
	}

	private static String runId(Path project) throws IOException {
		// With (?s) the dot spans lines and the greedy .* keeps the last RUNID, so "...RUNID =
		// DEFAULT\n..." reduces to DEFAULT; a file with no RUNID comes back whole.
		return Files.readString(project.resolve("01-POPGEN/popgen.cfg")).replaceAll("(?s).*RUNID = (\\w*).*", "$1");
	}

	private void export(Path project, Path zip) {
		rig.make(ExportController.class).exportProject(Rig.event("x", Map.of(KEY + "folderPath", project, KEY + "filePath", zip)),
				rig.model, rig.view, rig.util);
	}

	private void importTo(Path zip, Path project) {
		rig.make(ImportController.class).importProject(Rig.event("x", Map.of(KEY + "filePath", zip, KEY + "folderPath", project)),
				rig.model, rig.view, rig.util);
	}

	@Test
	public void newProjectIsTheTemplateWithoutDataFolders() throws IOException {
		try (Stream<Path> files = Files.walk(p)) {
			// The new project must hold exactly the template's 14 regular files.
			assertEquals(14, files.filter(Files::isRegularFile).count());
		}
		assertFalse(Files.exists(p.resolve("01-POPGEN/data")));
		assertEquals("P", rig.model.getWorkspace().getProject().getName());
		assertEquals("DEFAULT", cfg.getRunId());
	}

	@Test
	public void saveWritesTheCheckedInput() throws IOException {
		cfg.setRunId("SAVED");
		rig.projects.saveCurrentProject(true, rig.input);
		assertEquals("SAVED", runId(p));
		assertTrue(Files.readString(p.resolve("02-OBSSIM/obssim.cfg")).contains("RUNID = SAVED"));
	}

	@Test
	public void inputCheckStopsTheSave() throws IOException {
		String before = Files.readString(p.resolve("01-POPGEN/popgen.cfg"));
		// An empty run id fails the input check, so popgen.cfg keeps its earlier text and one
		// error dialog is recorded that names the field and its value.
		cfg.setRunId("");
		rig.projects.saveCurrentProject(true, rig.input);
		assertEquals(before, Files.readString(p.resolve("01-POPGEN/popgen.cfg")));
		assertEquals(1, rig.errors.size());
		assertTrue(rig.errors.get(0), rig.errors.get(0).contains(".runId is \"\""));
	}

	@Test
	public void openProjectReadsItsInput() throws IOException {
		Path q = ws.resolve("Q");
		rig.projects.createProject(q, null);
		// The file is edited on disk before opening, so Q1 can only come from reading it.
		Files.writeString(q.resolve("01-POPGEN/popgen.cfg"), Files.readString(q.resolve("01-POPGEN/popgen.cfg")).replace("DEFAULT", "Q1"));
		rig.projects.openProject(q, null, rig.connector, rig.model, rig.view, rig.util);
		assertEquals("Q1", cfg.getRunId());
		assertEquals(q, rig.model.getWorkspace().getProject().getPath());
	}

	@Test
	public void folderWithoutConfigIsNotOpened() throws IOException {
		Path x = Files.createDirectories(ws.resolve("X/01-POPGEN"));
		// X has a 01-POPGEN folder but no config; the open is refused with one error and P stays
		// the current project.
		rig.projects.openProject(x.getParent(), null, rig.connector, rig.model, rig.view, rig.util);
		assertEquals(p, rig.model.getWorkspace().getProject().getPath());
		assertEquals(List.of("You selected an invalid folder"), rig.errors);
	}

	/** The edits land in the copy's files (popgen.cfg, obssim.cfg too) and the source stays as saved. */
	@Test
	public void saveAsSavesTheEditedInputInTheCopyAndOpensIt() throws IOException {
		cfg.setRunId("COPY");
		Path q = ws.resolve("Q");
		// Rig.event puts the bare path under the broker's data key.
		rig.projects.saveCurrentProjectAs(Rig.event("x", q), rig.input, rig.model, rig.view, rig.util);
		assertEquals(q, rig.model.getWorkspace().getProject().getPath());
		assertEquals("DEFAULT", runId(p));
		assertEquals("COPY", runId(q));
		assertEquals("COPY", cfg.getRunId());
	}

	@Test
	public void removeDeletesAnotherProject() {
		Path q = ws.resolve("Q");
		rig.projects.createProject(q, null);
		// Q was created but never opened, so it is not the current project and may be deleted.
		rig.make(RemoveProjectController.class).removeProject(q, rig.model, rig.view, rig.util);
		assertFalse(Files.exists(q));
	}

	@Test
	public void removeRefusesTheCurrentProjectAndNonProjects() throws IOException {
		Path x = Files.createDirectories(ws.resolve("X"));
		RemoveProjectController remove = rig.make(RemoveProjectController.class);
		// Both calls are refused, p because it is current and X because it holds no project; the
		// errors are kept in call order, the second with two spaces after the path.
		remove.removeProject(p, rig.model, rig.view, rig.util);
		remove.removeProject(x, rig.model, rig.view, rig.util);
		assertTrue(Files.exists(p.resolve("neopop.cfg")) && Files.exists(x));
		assertEquals(List.of("You can't remove the project you are currently working on!", x + "  is no project!"), rig.errors);
	}

	@Test
	public void exportedProjectImportsWithoutData() throws IOException {
		// The data folder exists only in P; export leaves data folders out, so R gets the input
		// files but no 02-OBSSIM/data.
		Files.createDirectories(p.resolve("02-OBSSIM/data"));
		Files.writeString(p.resolve("02-OBSSIM/data/big.ocl"), "x");
		Path zip = ws.resolve("p.zip"), r = ws.resolve("R");
		export(p, zip);
		importTo(zip, r);
		assertTrue(rig.util.isValidProjectDirPath(r));
		assertEquals(Files.readString(p.resolve("02-OBSSIM/input/obssim.net")), Files.readString(r.resolve("02-OBSSIM/input/obssim.net")));
		assertFalse(Files.exists(r.resolve("02-OBSSIM/data")));
	}

	/** Entry names are the relative paths, also where a folder bears the file's name. */
	@Test
	public void exportKeepsTheFolderOfAFileNamedLikeIt() throws IOException {
		Files.createDirectories(p.resolve("notes"));
		Files.writeString(p.resolve("notes/notes"), "n");
		Path zip = ws.resolve("p.zip"), r = ws.resolve("R");
		export(p, zip);
		importTo(zip, r);
		assertTrue(Files.exists(r.resolve("notes/notes")));
	}

	@Test
	public void importSkipsEntriesOutsideTheTarget() throws IOException {
		Path zip = ws.resolve("evil.zip"), r = ws.resolve("R");
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
			// ../evil would land in the workspace beside R; in/ is a folder entry and in/f an
			// empty file inside it, which must still arrive.
			for (String name : new String[] { "../evil", "in/", "in/f" }) {
				out.putNextEntry(new ZipEntry(name));
			}
		}
		importTo(zip, r);
		assertTrue(Files.exists(r.resolve("in/f")));
		assertFalse(Files.exists(ws.resolve("evil")));
	}

	/** Browse, as Util.letItSendBrowseOrEditEvents sends it. */
	private void browse(ModelElement element, String property, Path chosen) {
		rig.chosen = chosen;
		rig.make(BrowseAndEditController.class).browseFile(Rig.event("x", Map.of(KEY + "modelElement", element, KEY + "property", property)),
				rig.model, rig.view);
	}

	@Test
	public void browsedFileInsideTheProjectIsStoredRelative() {
		PopulationFiles files = rig.input.getObsSimRawSrcModule().getPopulationFiles();
		// The chosen path runs through pop/.. and back; it is stored normalized and relative to
		// the project, as pop/a.pop.
		browse(files, "populationFilePath", p.resolve("pop/../pop/a.pop"));
		assertEquals("pop/a.pop", files.getPopulationFilePath());
	}

	@Test
	public void browsedFileOutsideTheProjectAndProgramPathsAreStoredAsSelected() {
		PopulationFiles files = rig.input.getObsSimRawSrcModule().getPopulationFiles();
		// a.pop lies in the workspace outside P, so it stays absolute.
		browse(files, "populationFilePath", ws.resolve("a.pop"));
		assertEquals(ws.resolve("a.pop").toString(), files.getPopulationFilePath());
		// A program path stays absolute even when the file lies inside the project.
		browse(rig.model, "neopopExeFilePath", p.resolve("neopop"));
		assertEquals(p.resolve("neopop").toString(), rig.model.getNeopopExeFilePath());
	}
}
