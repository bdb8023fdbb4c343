/*
 * Runs whole projects through the command-line tool named by the neopop.cli system property and
 * through gnuplot, then checks what the run, output, replot, PDF and help handlers leave on disk
 * and in the model. Each test opens a fresh project P in a temporary workspace, and run() sends
 * the run topic and blocks on the completion event. Some tests swap the tool for small shell
 * scripts that run slowly, quietly or noisily, and they watch the reader jobs through the global
 * Eclipse job manager, removing their listeners before going on.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPlotOutputObjectPart;
import de.zenvarix.ilr.esa.estec.neopop.model.MainComponentType;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsAnaOutput;
import de.zenvarix.ilr.esa.estec.neopop.model.Output;
import de.zenvarix.ilr.esa.estec.neopop.model.OutputSubject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.util.PDFTextStripper;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Run, output, replot, PDF and help jobs through the controllers, the command-line tool and gnuplot, checked on disk and in the model. */
public class RunJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Rig rig;
	private Path p;
	private Output out;

	@Before
	public void openNewProject() {
		rig = new Rig(tmp.getRoot().toPath());
		p = rig.newProject("P");
		// Tests that stand in a script for the tool overwrite this path.
		rig.model.setNeopopExeFilePath(System.getProperty("neopop.cli"));
		rig.model.setGnuplotExeFilePath("/usr/bin/gnuplot");
		out = rig.output;
	}

	/** Runs the project as the Run tool item does and waits for the run's last event. */
	private void run() throws Exception {
		CompletableFuture<Object> done = new CompletableFuture<>();
		// Replaces any earlier completion handler; get waits at most 60 seconds and throws
		// TimeoutException otherwise.
		rig.on.put("presenterAndView/projectRunCompleted", done::complete);
		rig.send("presenter/project/run", null);
		done.get(60, SECONDS);
	}

	private Path script(String name, String body) throws IOException {
		// The shebang lets the script be executed directly once it is marked executable.
		Path script = Files.writeString(tmp.getRoot().toPath().resolve(name), "#!/bin/sh\n" + body);
		script.toFile().setExecutable(true);
		return script;
	}

	private List<Path> pictures() throws IOException {
		List<Path> pictures = new ArrayList<>();
		for (String dir : new String[] { "01-POPGEN/output", "02-OBSSIM/output" }) {
			try (Stream<Path> files = Files.list(p.resolve(dir))) {
				// Each folder's listing is sorted, so two listings of the same files compare equal
				// as lists.
				files.filter(f -> f.toString().endsWith(".png")).sorted().forEach(pictures::add);
			}
		}
		return pictures;
	}

	@Test
	public void runReadsTheOutputOfAllFourComponents() throws Exception {
		run();
		assertEquals("DEFAULT", out.getRunId());
		// The summary file name is the run id plus .sum.
		assertEquals("DEFAULT.sum", out.getPopGenOutput().getSummaryCategory().getSummaryFile().getFileName());
		assertEquals("Semi-Major Axis [AU]", out.getPopAnaOutput().get2dPlotCategories().get(0).getName());
		assertEquals(2, out.getPopAnaOutput().getScatterPlotCategories().size());
		assertNotNull(out.getObsSimOutput());
		ObsAnaOutput obsAna = out.getObsAnaOutput();
		// Subjects come in this order, so get(1) is Optical Survey.
		assertEquals("Network, Optical Survey, Radar Tracking", obsAna.getSubjects().stream().map(OutputSubject::getName).collect(Collectors.joining(", ")));
		assertNotNull(obsAna.get2dPlotCategories().get(0).getPlotSet(obsAna.getSubjects().get(1)).getReverseCumulativePlot());
	}

	/** On, ObsSim reads the population generated in the same run; off, its own file, which no run made. */
	@Test
	public void generatedPopulationSwitchChoosesTheObsSimInput() throws Exception {
		// With the switch on, the run sets ObsSim's population file path itself, as asserted
		// below.
		rig.model.getWorkspace().getProject().setUseGeneratedPopulationAsObservationSimulatorInput(true);
		rig.input.getPopGenInpCfgModule().setRunId("R1");
		run();
		assertNotNull(out.getObsSimOutput());
		assertEquals("01-POPGEN/output/DEFAULT.dys", rig.input.getObsSimRawSrcModule().getPopulationFiles().getPopulationFilePath());

		rig.model.getWorkspace().getProject().setUseGeneratedPopulationAsObservationSimulatorInput(false);
		rig.input.getPopGenInpCfgModule().setRunId("R2");
		CompletableFuture<Object> errorLog = new CompletableFuture<>();
		// The tool's error line arrives on this topic; errorLog.get waits up to 10 seconds for it.
		rig.on.put("presenterAndView/readErrorLog", e -> errorLog.complete(Rig.data(e)));
		run();
		assertNull(out.getObsSimOutput());
		assertEquals("Cannot read the population file ./01-POPGEN/output/DEFAULT.dys", errorLog.get(10, SECONDS));
	}

	/** Cancel, asked once the tool and both its reader jobs run, ends the tool, and the run completes long before the tool would have. */
	@Test
	public void cancelEndsTheTool() throws Exception {
		// echo gives the first output line; exec makes sleep replace the shell, so ending the
		// started process ends the sleep as well.
		rig.model.setNeopopExeFilePath(script("slow", "echo started\nexec /bin/sleep 60\n").toString());
		CompletableFuture<Object> started = new CompletableFuture<>(), done = new CompletableFuture<>();
		// Both reader jobs, matched by name, must be running before cancel is asked.
		CountDownLatch readersRun = new CountDownLatch(2);
		JobChangeAdapter readerStarts = new JobChangeAdapter() {
			@Override
			public void running(IJobChangeEvent event) {
				if (event.getJob().getName().matches("NEOPOP (Standard Output|Error Log) Reader")) {
					readersRun.countDown();
				}
			}
		};
		Job.getJobManager().addJobChangeListener(readerStarts);
		rig.on.put("presenterAndView/caughtNEOPOPOutputLine", started::complete);
		rig.on.put("presenterAndView/projectRunCompleted", done::complete);
		rig.send("presenter/project/run", null);
		started.get(20, SECONDS);
		assertTrue(readersRun.await(20, SECONDS));
		// The listener is global to the job manager, so it is removed before the test goes on.
		Job.getJobManager().removeJobChangeListener(readerStarts);
		rig.send("presenterAndView/runCancellationRequested", null);
		// Completion must come within 20 seconds, well before the 60-second sleep would end.
		done.get(20, SECONDS);
	}

	/** Cancel, asked after the tool closed its output and the output reader ended, still ends the tool. */
	@Test
	public void cancelEndsTheToolAfterItsOutputReaderEnded() throws Exception {
		// exec >&- closes standard output, so the output reader sees end of stream and its job
		// ends while the tool still sleeps.
		rig.model.setNeopopExeFilePath(script("quiet", "exec >&-\nexec /bin/sleep 60\n").toString());
		CountDownLatch readerEnded = new CountDownLatch(1);
		JobChangeAdapter readerEnds = new JobChangeAdapter() {
			@Override
			public void done(IJobChangeEvent event) {
				if (event.getJob().getName().equals("NEOPOP Standard Output Reader")) {
					readerEnded.countDown();
				}
			}
		};
		Job.getJobManager().addJobChangeListener(readerEnds);
		CompletableFuture<Object> done = new CompletableFuture<>();
		rig.on.put("presenterAndView/projectRunCompleted", done::complete);
		rig.send("presenter/project/run", null);
		assertTrue(readerEnded.await(20, SECONDS));
		Job.getJobManager().removeJobChangeListener(readerEnds);
		rig.send("presenterAndView/runCancellationRequested", null);
		done.get(20, SECONDS);
	}

	/** A tool that writes more to its standard error than a pipe holds still runs to its end. */
	@Test
	public void runEndsWhenTheToolWritesMuchToStandardError() throws Exception {
		// 300000 bytes exceed a pipe's buffer, so the tool reaches echo done only if its error
		// stream is drained while it runs.
		rig.model.setNeopopExeFilePath(script("noisy", "/usr/bin/head -c 300000 /dev/zero >&2\necho done\n").toString());
		run();
	}

	/** The Run dialog's remaining time is the text after the marker at the line's 19-character stamp; every line goes on raw. */
	@Test
	public void runnerPassesRemainingTimesAndEveryLine() throws Exception {
		// Each line starts with a 19-character stamp such as "2024-05-01 12:00:00", followed by
		// one of the two remaining-time markers.
		Path clt = script("clt", "echo '2024-05-01 12:00:00 Estimated time left:  0h 05m 12s'\n"
				+ "echo '2024-05-01 12:00:01 Estimated time to run the remaining strategies: 1h 02m'\necho done\n");
		List<Object> times = new CopyOnWriteArrayList<>(), lines = new CopyOnWriteArrayList<>();
		// Three lines are echoed, so the latch opens with the last one, done.
		CountDownLatch end = new CountDownLatch(3);
		rig.on.put("presenterAndView/caughtNEOPOPRemainTime", e -> times.add(Rig.data(e)));
		rig.on.put("presenterAndView/caughtNEOPOPOutputLine", e -> {
			lines.add(Rig.data(e));
			end.countDown();
		});
		// doRun is overridden to call doExec alone, so only the tool is started and its output
		// passed on.
		new NEOPOPRunner(clt.toString(), p.toString(), rig.context.get(IEventBroker.class), null) {
			public void doRun() {
				doExec();
			}
		}.schedule();
		assertTrue(end.await(10, SECONDS));
		// The text after each marker loses its leading spaces, so "  0h 05m 12s" becomes 0h 05m
		// 12s, and the stamp follows "at".
		assertEquals(List.of("remaining time is 0h 05m 12s at 2024-05-01 12:00:00", "remaining time is 1h 02m at 2024-05-01 12:00:01"), times);
		// Every line is passed on unchanged, the stamped ones included, which makes done the
		// third.
		assertEquals("done", lines.get(2));
	}

	@Test
	public void replotAllDrawsThePicturesOfBothAnalyses() throws Exception {
		run();
		List<Path> pictures = pictures();
		assertTrue(pictures.contains(p.resolve("01-POPGEN/output/DEFAULT_ANA_SC_01.png")));
		assertTrue(pictures.contains(p.resolve("02-OBSSIM/output/DEFAULT_NET_SC_01.png")));
		for (Path picture : pictures) {
			// Every picture is deleted, so replotAll must draw each one again; false is passed as
			// the event's Boolean data.
			Files.delete(picture);
		}
		rig.send("presenter/replotAll", false);
		assertEquals(pictures, pictures());
	}

	/** Replot all first reads the output again when the PopGen run id changed since the last read. */
	@Test
	public void replotAllRereadsTheOutputForAChangedRunId() {
		// No run took place, so replotAll has to read the output first to pick up R9.
		rig.input.getPopGenInpCfgModule().setRunId("R9");
		rig.send("presenter/replotAll", false);
		assertEquals("R9", out.getRunId());
	}

	/** Opens the first 2D plot of the population analysis as the output parts do; returns its gnuplot file part. */
	private Rig.Part openPlot() throws Exception {
		run();
		// The component is selected first and then its first 2D category, as the output parts do,
		// before the gnuplot file part is taken from the context.
		rig.send("presenterAndView/output/mainComponentSelected", MainComponentType.POP_ANA);
		rig.send("presenterAndView/output/categorySelected", out.getPopAnaOutput().get2dPlotCategories().get(0));
		return (Rig.Part) rig.context.get(Rig.GNUPLOT_PART);
	}

	@Test
	public void replotSingleSavesTheEditedGnuplotFileAndRedrawsThePlot() throws Exception {
		Rig.Part gnuplot = openPlot();
		// Halving the terminal size in the edited text shows afterwards as a picture 320 pixels
		// wide.
		gnuplot.text = gnuplot.text.replace("size 640,480", "size 320,240");
		rig.send("presenter/replotSingle", null);
		Path dir = p.resolve("01-POPGEN/output");
		assertEquals(gnuplot.text, Files.readString(dir.resolve("DEFAULT_ANA_2D_01_DIF.gnu")));
		assertEquals(320, ImageIO.read(dir.resolve("DEFAULT_ANA_2D_01_DIF.png").toFile()).getWidth());
		// The plot part must reload exactly once after the replot.
		assertEquals(1, ((Rig.Part) rig.context.get(IPlotOutputObjectPart.class)).reloads);
	}

	@Test
	public void undoReloadsTheGnuplotFilePartFromDisk() throws Exception {
		Rig.Part gnuplot = openPlot();
		String saved = Files.readString(p.resolve("01-POPGEN/output/DEFAULT_ANA_2D_01_DIF.gnu"));
		// Only the part's text is edited; the file keeps the saved text, which undo reads back
		// into the part.
		gnuplot.text = "edited";
		rig.send("presenter/undoGnuplotFile", null);
		assertEquals(saved, gnuplot.text);
	}

	/** The PDF holds every input file, every summary (the analyses': neopop.log) and every picture. */
	@Test
	public void saveAsPdfWritesInputsSummariesAndPictures() throws Exception {
		run();
		Path pdf = tmp.getRoot().toPath().resolve("P.pdf");
		rig.send("presenterAndView/project/saveAsPDF", pdf);
		try (PDDocument document = PDDocument.load(pdf.toFile()); Stream<Path> files = Files.walk(p)) {
			String text = new PDFTextStripper().getText(document);
			assertTrue(text.contains("ESA NEOPOP"));
			// The matched files are configs, summaries, everything under an input folder and
			// neopop.log; the first line of each must appear in the extracted text.
			for (Path file : files.filter(f -> f.toString().matches(".*(\\.cfg|\\.sum|/input/.*|/neopop\\.log)")).collect(Collectors.toList())) {
				assertTrue(file.toString(), text.contains(Files.readAllLines(file).get(0)));
			}
			int images = 0;
			for (Object page : document.getDocumentCatalog().getAllPages()) {
				// Image XObjects are summed over all pages and must equal the number of PNG
				// pictures.
				images += ((PDPage) page).getResources().getXObjects().size();
			}
			assertEquals(pictures().size(), images);
		}
	}

	/** A picture taller than a page still goes into the PDF. */
	@Test
	public void saveAsPdfTakesAPictureTallerThanAPage() throws Exception {
		run();
		// The first picture is overwritten with an image 100 pixels wide and 1000 high.
		ImageIO.write(new BufferedImage(100, 1000, BufferedImage.TYPE_BYTE_INDEXED), "png", pictures().get(0).toFile());
		Path pdf = tmp.getRoot().toPath().resolve("P.pdf");
		rig.send("presenterAndView/project/saveAsPDF", pdf);
		assertTrue(Files.exists(pdf));
	}

	/** Reading the output goes on past an ObsAna subject whose plots file is missing. */
	@Test
	public void readOutputGoesOnPastAMissingPlotsFile() throws Exception {
		run();
		// Once this plots file is deleted, the subject at index 1 must still get its plot set when
		// the output is read again.
		Files.delete(p.resolve("02-OBSSIM/output/DEFAULT_OBSSIM_NET.gnu"));
		rig.send("presenter/project/readOutput", null);
		ObsAnaOutput obsAna = out.getObsAnaOutput();
		assertNotNull(obsAna.get2dPlotCategories().get(0).getPlotSet(obsAna.getSubjects().get(1)));
	}

	@Test
	public void helpAndPlotHelpOpenTheirPdfInTheViewer() throws Exception {
		Path log = tmp.getRoot().toPath().resolve("viewer.log");
		// The script appends the argument it gets to viewer.log, one line per opened PDF.
		rig.model.setPdfViewerExeFilePath(script("viewer", "echo \"$1\" >> '" + log + "'\n").toString());
		String[] topics = { "presenter/help", "presenter/plotHelp" };
		for (int n = 1; n <= topics.length; n++) {
			rig.send(topics[n - 1], null);
			// Polls every 50 ms, at most 200 times (10 seconds), until the log holds n lines,
			// because the viewer runs as its own process.
			for (int i = 0; i < 200 && (!Files.exists(log) || Files.readAllLines(log).size() < n); i++) {
				Thread.sleep(50);
			}
		}
		// The docu folder is looked up beside the working directory, which these tests expect to
		// be install/gui.
		Path docu = Path.of(System.getProperty("user.dir"), "..", "docu");
		assertEquals(List.of(docu.resolve("SGNEOP_SUM.pdf").toString(), docu.resolve("gnuplot.pdf").toString()), Files.readAllLines(log));
		assertTrue(Files.isRegularFile(docu.resolve("SGNEOP_SUM.pdf")) && Files.isRegularFile(docu.resolve("gnuplot.pdf")));
	}
}
