/*
 * Regenerates plot images by running gnuplot on the project's output scripts, either for the plot
 * being viewed or for every analysis output that has been read. A project-opened event must arrive
 * first, because it sets the two output directories that the replot handlers use as gnuplot's
 * working directory. Before gnuplot runs, the text from the gnuplot editor part may be written
 * back to the script file; afterwards the plot part is asked to reload its images. Each gnuplot
 * run is a child process. Two background jobs drain its output streams while the calling thread
 * waits for the process to end.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.util.BinaryFilePathValidator;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPlotOutputObjectPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.ITextOutputObjectPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IView;
import de.zenvarix.ilr.esa.estec.neopop.model.MainComponentOutput;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;
import de.zenvarix.ilr.esa.estec.neopop.model.Output;
import de.zenvarix.ilr.esa.estec.neopop.model.OutputPlot;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.file.FileSystems;
import java.nio.file.Path;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReplotController {

	private Logger logger;

	/* Set to the population generation and observation simulation output directories when a project
	 * has been opened.
	 */
	private Path popGenOutputDirPath;
	private Path obsSimOutputDirPath;

	@Inject
	private IEventBroker eventBroker;


	public ReplotController() {
		super();
		this.logger = LoggerFactory.getLogger(getClass());
	}


	@PostConstruct
	public void postConstruct(Model model) {
		this.logger.trace("postConstruct");
	}


	@Inject
	@Optional
	void onProjectOpened(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/projectOpened") Event event,
			Model model) {
		this.logger.trace("onProjectOpened");

		this.logger.debug("Setting output dir paths");

		// Until this handler runs, both fields are null, and the replot handlers dereference them,
		// so a project must be opened before any replot. Example: a project at /p gives
		// /p/01-POPGEN/output and /p/02-OBSSIM/output.
		this.popGenOutputDirPath = model.getWorkspace().getProject().getPath().resolve("01-POPGEN").resolve("output");
		this.obsSimOutputDirPath = model.getWorkspace().getProject().getPath().resolve("02-OBSSIM").resolve("output");

	}


	@Inject
	@Optional
	void replotSingle(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/replotSingle") Event event, Model model,
			MainComponentOutput componentOutput, Output output,
			@Named("de.zenvarix.ilr.esa.estec.neopop.gui.gnuplotFilePart") ITextOutputObjectPart textPart,
			@Named("de.zenvarix.ilr.esa.estec.neopop.gui.currentOutputDirPath") Path currentOutputDirPath,
			IPlotOutputObjectPart plotPart, OutputPlot currentPlot, IView view) {

		this.logger.trace("replotSingle");

		this.logger.info("Replotting {}", currentPlot);

		final Path outputDirPath;
		// Population generation output and population analysis output both run in the population
		// generation directory; any other component output runs in the observation simulation
		// directory. The comparison is by reference, so componentOutput must be the very instance
		// that the Output holds.
		if (componentOutput == output.getPopGenOutput() || componentOutput == output.getPopAnaOutput()) {
			outputDirPath = this.popGenOutputDirPath;
		} else {
			outputDirPath = this.obsSimOutputDirPath;
		}

		// The edited script is saved before gnuplot runs, so gnuplot reads the edited version.
		// Only the file name is passed to gnuplot, which resolves it against outputDirPath as its
		// working directory.
		saveGnuPlotFileText(textPart.getText(), currentOutputDirPath, currentPlot.getGnuplotFile().getFileName());
		executeGnuplot(model.getGnuplotExeFilePath(), currentPlot.getGnuplotFile().getFileName(),
				outputDirPath.toFile(), view);
		plotPart.reloadPlots();

	}



	/**
	 * Reruns the main gnuplot script of each analysis output that has been read. When afterRun is
	 * true, it skips saving the editor text and reloading the plot part. The editor, current plot,
	 * output directory and plot part are optional, so this also works when no plot is on screen.
	 */
	@Inject
	@Optional
	void replotAll(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/replotAll") boolean afterRun, Model model,
			Output output,
			@Optional @Named("de.zenvarix.ilr.esa.estec.neopop.gui.gnuplotFilePart") ITextOutputObjectPart textPart,
			@Optional @Named("de.zenvarix.ilr.esa.estec.neopop.gui.currentOutputDirPath") Path currentOutputDirPath,
			@Optional OutputPlot currentPlot, @Optional IPlotOutputObjectPart plotPart, IView view) {

		this.logger.trace("replotAll");

		this.logger.info("Replotting all plots");

		// send delivers synchronously, so any output that needs refreshing is updated before the
		// analysis outputs are checked below.
		this.eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/output/refreshIfRequired", null);

		if (output.getPopAnaOutput() != null || output.getObsAnaOutput() != null) {

			// When textPart is present, currentOutputDirPath and currentPlot are dereferenced as
			// well, so all three have to be present together.
			if (!afterRun && textPart != null) { //Execute gnuplot also when no textPart is set -- just in case ...
				// After a run, the edited gnuplot file is not saved here.
				saveGnuPlotFileText(textPart.getText(), currentOutputDirPath, currentPlot.getGnuplotFile().getFileName());
			}

			// Population analysis runs in the population generation directory and observation
			// analysis in the observation simulation directory; if both have been read, gnuplot
			// runs twice, in that order.
			if (output.getPopAnaOutput() != null) {
				executeGnuplot(model.getGnuplotExeFilePath(), output.getPopAnaOutput().getMainGnuplotFileName(),
						this.popGenOutputDirPath.toFile(), view);
			}

			if (output.getObsAnaOutput() != null) {
				executeGnuplot(model.getGnuplotExeFilePath(), output.getObsAnaOutput().getMainGnuplotFileName(),
						this.obsSimOutputDirPath.toFile(), view);
			}

			if (!afterRun && plotPart != null) { //Execute gnuplot also when no plotPart is set -- just in case ...
				// After a run, the plots are not reloaded here.
				plotPart.reloadPlots();
			}

		} else {
			this.logger.debug("No Population or Observation Analysis output has been read (yet)");
		}

	}


	/**
	 * Overwrites the file with the text, encoded in the platform default charset. A write or close
	 * failure is only logged, so the caller still goes on to run gnuplot on whatever the file then
	 * holds.
	 */
	private void saveGnuPlotFileText(final String text, final Path currentOutputDirPath, final String fileName) {

		this.logger.trace("saveGnuPlotFileText(text={}, currentOutputDirPath={}, fileName={})", text,
				currentOutputDirPath, fileName);

		final Path filePath = currentOutputDirPath.resolve(fileName);

		this.logger.debug("Saving changes of gnuplot file \"{}\"", filePath);

		OutputStreamWriter stream = null;
		try {
			stream = new OutputStreamWriter(new FileOutputStream(filePath.toFile()));
			stream.write(text);
		} catch (IOException e) {
			this.logger.error("Could not save gnuplot file \"{}\": {}", filePath, e, e);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e1) {
					this.logger.error("Could not close gnuplot file \"{}\": {}", filePath, e1, e1);
				}
			}
		}

	}


	/**
	 * Runs one gnuplot script and blocks until the process exits. If the configured path fails the
	 * binary validator, it shows an error dialog and does not run gnuplot; if the process can't be
	 * started, the failure is only logged and no dialog appears.
	 */
	private void executeGnuplot(final String gnuplotExeFilePathString, final String gnuplotFileName,
			final File execDir, final IView view) {

		this.logger.trace("executeGnuplot(gnuplotExeFilePathString={}, gnuplotFileName={}, execDir={})",
				gnuplotExeFilePathString, gnuplotFileName, execDir);

		if (!new BinaryFilePathValidator().validate(gnuplotExeFilePathString).isOK()) {

			this.logger.error("gnuplot file path is bad");

			view.openErrorDialog("NEOPOP GUI Error", "Could not execute gnuplot because the specified file path is not "
					+ "executable. As a result, plot images can not be generated.\n\nPlease check the provided gnuplot "
					+ "executable file path via the Settings Button in the Main Toolbar at the top of the window."
					+ "After a correct path has been specified, you can create the plot images by using the Replot "
					+ "Button which can be found in the toolbar as well.\n\nNote for Linux users: Installations of "
					+ "NEOPOP do not install gnuplot; you have to install it separately by yourself.");

			return;

		}

		Path gnuplotExeFilePath = FileSystems.getDefault().getPath(gnuplotExeFilePathString);

		// We need to give an absolute path because the current dir is changed for the process execution.
		if (!gnuplotExeFilePath.isAbsolute()) {
			gnuplotExeFilePath = gnuplotExeFilePath.toAbsolutePath();
		}

		// command is used only in log messages. The process receives the path and the file name as
		// separate arguments, so spaces in the path do not split it.
		final String command = gnuplotExeFilePath + " " + gnuplotFileName;

		this.logger.info("Executing gnuplot");
		this.logger.debug("Executing \"{}\" in dir \"{}\"", command, execDir);
		this.logger.debug("Absolute gnuplot exe file path: {} ({})", gnuplotExeFilePath,
				gnuplotExeFilePath.toFile().exists() ? "exists" : "doesn't exist");

		Process process;
		try {
			// The empty environment array starts gnuplot with no environment variables. Standard
			// input is closed at once, so gnuplot reads end of input on it.
			process = Runtime.getRuntime().exec(new String[]{gnuplotExeFilePath.toString(), gnuplotFileName},
					new String[]{}, execDir);
			process.getOutputStream().close();
		} catch (IOException e) {
			this.logger.error("Could not run gnuplot (command: {}) in dir {}", command, execDir, e);
			return;
		}

		/* The output and error streams of the gnuplot process are read in separate jobs while this thread waits
		 * for the process to finish, so the process doesn't block on full output buffers.
		 */

		Process gnuplotProcessFinal = process;

		// Logs each line of gnuplot's standard output at debug level until the end of the stream.
		// A read error is only logged, and the job returns OK in either case.
		Job stdOutputReader = new Job("gnuplot Standard Output Reader") {

			@Override
			protected IStatus run(IProgressMonitor monitor) {

				// Renaming the worker thread to the job name lets these log lines be traced to
				// this reader.
				Thread.currentThread().setName(getName());

				ReplotController.this.logger.trace("run");

				ReplotController.this.logger.debug("Running");

				ReplotController.this.logger.debug("Getting IS");
				InputStream is = gnuplotProcessFinal.getInputStream();

				ReplotController.this.logger.debug("Creating reader");
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));

				String currentLine;

				try {

					ReplotController.this.logger.debug("Reading line");
					while ((currentLine = reader.readLine()) != null) {
						ReplotController.this.logger.debug("gnuplot: {}", currentLine);
						ReplotController.this.logger.debug("Reading line");
					}

				} catch (IOException e) {
					ReplotController.this.logger.error("Could not read line from standard output of gnuplot", e);
				} finally {
					try {
						ReplotController.this.logger.debug("Closing IS");
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				ReplotController.this.logger.debug("Terminating");

				return Status.OK_STATUS;

			}

		};

		stdOutputReader.schedule();

		// Mirrors the standard output reader for the error stream. Both streams are read at the
		// same time, since draining only one could leave gnuplot blocked writing to the other.
		Job stdErrorOutputReader = new Job("gnuplot Standard Error Output Reader") {

			@Override
			protected IStatus run(IProgressMonitor monitor) {

				Thread.currentThread().setName(getName());

				ReplotController.this.logger.trace("run");

				ReplotController.this.logger.debug("Running");

				ReplotController.this.logger.debug("Getting IS");
				InputStream is = gnuplotProcessFinal.getErrorStream();

				ReplotController.this.logger.debug("Creating reader");
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));

				String currentLine;

				try {

					ReplotController.this.logger.debug("Reading line");
					while ((currentLine = reader.readLine()) != null) {
						ReplotController.this.logger.debug("gnuplot: {}", currentLine);
						ReplotController.this.logger.debug("Reading line");
					}

				} catch (IOException e) {
					ReplotController.this.logger.error("Could not read line from standard error output of gnuplot", e);
				} finally {
					try {
						ReplotController.this.logger.debug("Closing IS");
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				ReplotController.this.logger.debug("Terminating");

				return Status.OK_STATUS;

			}

		};

		stdErrorOutputReader.schedule();

		try {
			// Waits only for the process, not for the two reader jobs, so their last log lines may
			// appear after this method returns. If the wait is interrupted, the interrupt is
			// logged and the method returns while gnuplot may still be running.
			gnuplotProcessFinal.waitFor();
		} catch (InterruptedException e) {
			this.logger.error("While waiting for gnuplot process to finish: {}", e, e);
		}

	}


}
