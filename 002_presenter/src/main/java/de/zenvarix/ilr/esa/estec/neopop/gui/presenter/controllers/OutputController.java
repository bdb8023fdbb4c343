/*
 * Loads a run's results from the project's 01-POPGEN/output and 02-OBSSIM/output folders into the
 * Output model and drives the workbench parts that display them. Injected event handlers react to
 * reading, refresh and tree selections: readOutput resets the four component outputs and fills
 * them from summary files and gnuplot scripts. StreamTokenizer-based parsers turn those scripts
 * into entry trees, which are then linked, in a fixed order, to categories, plot sets and plots.
 * Selection handlers keep the chosen component, subject, category, plot set and plot in fields
 * shared across calls, tear down all output parts, and rebuild a summary or plot part in the
 * primary stack plus gnuplot and data file parts in the secondary stack. Selected objects and part
 * views are also published in the application context for other parts.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPlotOutputObjectPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.ITextOutputObjectPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.PartType;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.MainComponentOutput;
import de.zenvarix.ilr.esa.estec.neopop.model.MainComponentOutputWithPlotCategories;
import de.zenvarix.ilr.esa.estec.neopop.model.MainComponentType;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;
import de.zenvarix.ilr.esa.estec.neopop.model.NEOPOPFile;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsAnaOutput;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsAnaOutputPlotCategory;
import de.zenvarix.ilr.esa.estec.neopop.model.Output;
import de.zenvarix.ilr.esa.estec.neopop.model.OutputCategory;
import de.zenvarix.ilr.esa.estec.neopop.model.OutputPlot;
import de.zenvarix.ilr.esa.estec.neopop.model.OutputPlotCategory;
import de.zenvarix.ilr.esa.estec.neopop.model.OutputPlotSet;
import de.zenvarix.ilr.esa.estec.neopop.model.OutputPlotVariant;
import de.zenvarix.ilr.esa.estec.neopop.model.OutputSubject;
import de.zenvarix.ilr.esa.estec.neopop.model.OutputSummaryCategory;
import de.zenvarix.ilr.esa.estec.neopop.model.PlotType;
import de.zenvarix.ilr.esa.estec.neopop.model.PopAnaOutput;
import de.zenvarix.ilr.esa.estec.neopop.model.PopAnaOutputPlotCategory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MPartSashContainer;
import org.eclipse.e4.ui.model.application.ui.basic.MPartStack;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OutputController {

	public static int QUOTE = 39;
	
	private Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Messages go out with send, which delivers synchronously, so the tree view has reset itself
	 * before the parts are rebuilt.
	 */
	@Inject
	private IEventBroker eventBroker;

	@Inject
	private EModelService modelService;

	/**
	 * Runs model edits on the UI thread through syncExec.
	 */
	@Inject
	private UISynchronize uiSynch;

	/**
	 * The main component output the tree currently shows. createOutputDirPath compares it by
	 * identity to pick the output folder, and setPlotSetAndPlotSelection checks its exact class to
	 * tell summary-only outputs from analysis outputs.
	 */
	private MainComponentOutput selectedComponentOutput = null;

	/**
	 * Subject chosen in the tree; only ObsAna categories need it, because their plot sets are
	 * stored per subject.
	 */
	private OutputSubject selectedSubject = null;

	private OutputCategory selectedCategory = null;

	/**
	 * Plot set of the selected category and subject; null whenever a summary or nothing is
	 * selected. outputPlotPictureSelected expects it to be set.
	 */
	private OutputPlotSet selectedPlotSet = null;

	/**
	 * One of the three plots of selectedPlotSet, whose gnuplot and data files feed the secondary
	 * parts; each newly derived plot set starts with its differential plot selected.
	 */
	private OutputPlot selectedPlot = null;

	@PostConstruct
	void postConstruct(Output output) {
		logger.trace("postConstruct");
	}

	/**
	 * Re-reads output only when the population generator's configured run id differs from the id
	 * the output was last read with. For example, a config id r2 against an output id r1 triggers
	 * a read of r2, while equal ids return at once and leave parts and selection untouched.
	 */
	@Inject
	@Optional
	void refreshOutputIfRequired(
			@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/output/refreshIfRequired") Event event,
			Model model, EPartService partService, MApplication app) {
		logger.trace("refreshOutputIfRequired");
		Input input = model.getWorkspace().getProject().getInput();
		Output output = model.getWorkspace().getProject().getOutput();
		if (input.getPopGenInpCfgModule().getRunId()
				.equals(output.getRunId())) {
			logger.debug("Run id didn't change - doing nothing");
			return;
		}

		logger.debug("Refreshing output");

		// The current component output isn't valid anymore
		output.setCurrentComponentOutput(null);
		// Clearing the field as well keeps createOutputDirPath and the selection checks from using
		// the stale component object.
		selectedComponentOutput = null;

		// Send a message to tell the tree view to reset itself
		eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/output/showMainComponent", null);

		// Destroy all output control parts
		getAndRemoveOutputObjectParts(partService, app);

		String PRESELECTED_RUN_ID = input.getPopGenInpCfgModule().getRunId();
		// Called directly with a null event; passing the run id skips readOutput's fallback to the
		// ObsSim config id.
		readOutput(null, PRESELECTED_RUN_ID, model, partService, app);
	}

	/**
	 * Handles the readOutput topic, whose event data is the run id; with no id it falls back to
	 * the observation simulator config's run id. All four component outputs are reset before
	 * reading, so a component whose files are missing ends up null instead of keeping the previous
	 * run's data.
	 */
	@Inject
	@Optional
	void readOutput(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/project/readOutput") Event event,
			@Optional String runId, Model model, EPartService partService,
			MApplication app) {
		logger.trace("readOutput(runId={})", runId);
		if (runId == null) {
			runId = model.getWorkspace().getProject().getInput()
					.getObsSimRawCfgModule().getRunId();
		}

		logger.info("Reading output for run id {}", runId);

		Output output = model.getWorkspace().getProject().getOutput();
		model.getWorkspace().getProject().getInput();
		// Must be set before the readers run, since each one builds its file names from
		// output.getRunId().
		output.setRunId(runId);
		output.setPopGenOutput(null);
		output.setPopAnaOutput(null);
		output.setObsSimOutput(null);
		output.setObsAnaOutput(null);

		// Send a message to tell the tree view to reset itself
		eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/output/showMainComponent", null);

		// Destroy all output control parts
		getAndRemoveOutputObjectParts(partService, app);

		// The four readers run in this order and fill the Output independently; an IOException
		// from one skips the rest, so a failing PopAna read leaves ObsSim and ObsAna null.
		try {
			readPopGenOutput(model);
			readPopAnaOutput(model);
			readObsSimOutput(model);
			readObsAnaOutput(model);	
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks a default component: first the latest-stage enabled component that has output, from
	 * ObsAna back to PopGen, then any component with output in the same order. For example, PopGen
	 * enabled but without output, and ObsSim output present, gives ObsSim. Returns null when
	 * nothing was read.
	 */
	private MainComponentOutput getComponentOutputSelection(Input input,
			Output output) {
		// Not in use right now
		if ((input.getNeopopModule().getObservationAnalysisEnabled())
				&& (output.getObsAnaOutput() != null)) {
			return output.getObsAnaOutput();
		}
		if ((input.getNeopopModule().getObservationSimulationEnabled())
				&& (output.getObsSimOutput() != null)) {
			return output.getObsSimOutput();
		}
		if ((input.getNeopopModule().getPopulationAnalysisEnabled())
				&& (output.getPopAnaOutput() != null)) {
			return output.getPopAnaOutput();
		}
		if ((input.getNeopopModule().getPopulationGenerationEnabled())
				&& (output.getPopGenOutput() != null)) {
			return output.getPopGenOutput();
		}
		if (output.getObsAnaOutput() != null) {
			return output.getObsAnaOutput();
		}
		if (output.getObsSimOutput() != null) {
			return output.getObsSimOutput();
		}
		if (output.getPopAnaOutput() != null) {
			return output.getPopAnaOutput();
		}
		if (output.getPopGenOutput() != null) {
			return output.getPopGenOutput();
		}
		return null;
	}

	/**
	 * Creates a summary-only PopGen output from runId.sum in 01-POPGEN/output, storing the file by
	 * name only, relative to the output folder. A missing file leaves the PopGen output null.
	 */
	private void readPopGenOutput(Model model) {
		logger.trace("readPopGenOutput(..)");
		Output output = model.getWorkspace().getProject().getOutput();
		Path outputDirPath = createOutputDirPath(model, true);

		// No output if there's no .sum file
		String SUMMARY_FILE_NAME = output.getRunId() + ".sum";
		Path summaryFilePath = outputDirPath.resolve(SUMMARY_FILE_NAME);
		if (!summaryFilePath.toFile().exists()) {
			return;
		}

		output.setPopGenOutput(new MainComponentOutput(new OutputSummaryCategory(
				new NEOPOPFile(SUMMARY_FILE_NAME))));
	}

	/**
	 * Builds the PopAna output from runId_ANA.gnu in 01-POPGEN/output, which lists per-category
	 * plot scripts under 2d, 3d and scatter sections. The steps must keep this order: plot scripts
	 * first, because createAndAddPlots needs their picture and data names; categories before plot
	 * sets, because each plot set is attached to its entry's category; plot sets before plots,
	 * because each plot is stored in its entry's plot set.
	 */
	private void readPopAnaOutput(Model model)
			throws IOException {
		logger.trace("readPopAnaOutput(..)");
		Output output = model.getWorkspace().getProject().getOutput();
		Path outputDirPath = createOutputDirPath(model, true);

		// Read the file called runid_ANA.gnu
		// (containing the structure of the output)
		String mainGnuplotFileName = output.getRunId() + "_ANA.gnu";
		PlotsGnuFile<PopAnaOutputPlotCategory> plotsGnuFile = readPlotsGnuFile(outputDirPath
				.resolve(mainGnuplotFileName).toFile());
		if (plotsGnuFile == null) {
			// No main script means no PopAna output; the field stays null as readOutput left it.
			return;
		}

		// Read the gnuplot files (*.gnu) contained in the main
		// gnuplot file
		readPlotGnuFiles(plotsGnuFile._2dPlotEntries, outputDirPath);
		readPlotGnuFiles(plotsGnuFile._3dPlotEntries, outputDirPath);
		readPlotGnuFiles(plotsGnuFile.scatterPlotEntries, outputDirPath);

		PopAnaOutput popAnaOutput = output.getPopAnaOutput();
		if (popAnaOutput == null) {
			popAnaOutput = new PopAnaOutput();
			output.setPopAnaOutput(popAnaOutput);
			// The summary of an analysis is the run log: from 01-POPGEN/output, ../../neopop.log
			// leads two levels up to the project folder's neopop.log.
			popAnaOutput
					.setSummaryCategory(new OutputSummaryCategory(new NEOPOPFile(
							"../../neopop.log")));
		}
		popAnaOutput.setMainGnuplotFileName(mainGnuplotFileName);

		createAndAddCategories(plotsGnuFile, popAnaOutput,
				PopAnaOutputPlotCategory.class);

		// Create and add plot sets
		createAndAddPlotSets(plotsGnuFile, null);

		// Create plots, then plot files and data files for
		// each entry, and add to plot sets
		createAndAddPlots(plotsGnuFile);
	}

	private void readMainPopAnaGnuFile(File file, PopAnaOutput output,
			Path outputDirPath) throws IOException {
		logger.trace(
				"readMainPopAnaGnuFile(file={}, output={}, outputDirPath={})",
				file, output, outputDirPath);
		StreamTokenizer streamTokenizer = createStreamTokenizer(file);
		streamTokenizer.ordinaryChars('0', '9');
		streamTokenizer.wordChars('0', '9');

		currentFileReader.close();
	}

	/**
	 * Reader opened by the latest createStreamTokenizer call. Each parser closes it after reaching
	 * end of file, because StreamTokenizer offers no way to reach its reader.
	 */
	private Reader currentFileReader = null;

	/**
	 * Same as readPopGenOutput, but looks for runId_OBSSIM.sum in 02-OBSSIM/output.
	 */
	private void readObsSimOutput(Model model) {
		logger.trace("readObsSimOutput(..)");
		Output output = model.getWorkspace().getProject().getOutput();
		Path outputDirPath = createOutputDirPath(model, false);

		// No output if there's no .sum file
		String SUMMARY_FILE_NAME = output.getRunId() + "_OBSSIM.sum";
		Path summaryFilePath = outputDirPath.resolve(SUMMARY_FILE_NAME);
		if (!summaryFilePath.toFile().exists()) {
			return;
		}

		output.setObsSimOutput(new MainComponentOutput(
				new OutputSummaryCategory(new NEOPOPFile(SUMMARY_FILE_NAME))));
	}

	/*
	 * ObsAna has a main gnuplot file listing all the different subjects. This
	 * file has as many entries as the number of subjects. Each entry in this
	 * subject file refers to another gnuplot file related to a specific subject.
	 */
	private void readObsAnaOutput(Model model) throws IOException {
		// The summary category is created only when runId_OBSSIM.gnu exists. The same file is then
		// parsed as the subjects list, so without it readSubjectsGnuFile returns null and the
		// ObsAna output stays null.
		logger.trace("readObsAnaOutput(..)");
		Output output = model.getWorkspace().getProject().getOutput();
		Path outputDirPath = createOutputDirPath(model, false);

		// Only create an obsana output if the main gnuplot file exists
		String SUMMARY_FILE_NAME = output.getRunId() + "_OBSSIM.gnu";
		Path summaryFilePath = outputDirPath.resolve(SUMMARY_FILE_NAME);
		if (summaryFilePath.toFile().exists()) {
			// Create an empty obsana output, containing a summary category but
			// no subjects
			output.setObsAnaOutput(new ObsAnaOutput());
			output.getObsAnaOutput().setSummaryCategory(
					new OutputSummaryCategory(new NEOPOPFile(
							"../../neopop.log")));
		}

		// Read the gnuplot file called runid_OBSSIM.gnu (containing the
		// structure of the output)
		String mainGnuplotFileName = output.getRunId() + "_OBSSIM.gnu";
		SubjectsGnuFile subjectsGnuFile = readSubjectsGnuFile(outputDirPath
				.resolve(mainGnuplotFileName).toFile());
		if (subjectsGnuFile == null) {
			return;
		}

		// Read the subjects' gnuplot files (*.gnu) contained in the main
		// gnuplot file
		for (SubjectsGnuFileEntry subjectsGnuFileEntry : subjectsGnuFile.entries) {
			// A subject whose plots script is missing gets an empty PlotsGnuFile, so the subject
			// is still listed but has no categories or plots.
			subjectsGnuFileEntry.plotsGnuFile = readPlotsGnuFile(outputDirPath
					.resolve(subjectsGnuFileEntry.plotsGnuFileName).toFile());
			if (subjectsGnuFileEntry.plotsGnuFile == null) {
				subjectsGnuFileEntry.plotsGnuFile = new PlotsGnuFile<ObsAnaOutputPlotCategory>();
			}

			// Read the gnuplot files (*.gnu) contained in the subject gnuplot
			// files
			readPlotGnuFiles(subjectsGnuFileEntry.plotsGnuFile._2dPlotEntries,
					outputDirPath);
			readPlotGnuFiles(subjectsGnuFileEntry.plotsGnuFile._3dPlotEntries,
					outputDirPath);
			readPlotGnuFiles(subjectsGnuFileEntry.plotsGnuFile.scatterPlotEntries,
					outputDirPath);
		}

		// Reuses the instance created above so its summary category is kept.
		ObsAnaOutput obsAnaOutput = output.getObsAnaOutput() == null ? new ObsAnaOutput()
				: output.getObsAnaOutput();
		obsAnaOutput.setMainGnuplotFileName(mainGnuplotFileName);
		output.setObsAnaOutput(obsAnaOutput);

		// Subjects must exist before plot sets, because ObsAna plot sets are registered per
		// subject through entry.subject.
		createAndAddSubjects(subjectsGnuFile, obsAnaOutput);

		// Categories are merged by name within each plot type across all subjects, so a category
		// named by two subjects receives one plot set for each subject.
		createAndAddCategories(subjectsGnuFile, obsAnaOutput);

		// Create and add plot sets
		createAndAddPlotSets(subjectsGnuFile);

		// Create plots, then plot files and data files for
		// each entry, and add to plot sets
		createAndAddPlots(subjectsGnuFile);
	}

	/**
	 * Applies the per-entry plot creation to each subject's plots script in turn.
	 */
	private void createAndAddPlots(SubjectsGnuFile subjectsGnuFile) {
		for (SubjectsGnuFileEntry subjectsGnuFileEntry : subjectsGnuFile.entries) {
			createAndAddPlots(subjectsGnuFileEntry.plotsGnuFile);
		}
	}

	/**
	 * Only the 2D list is split into differential, cumulative and reverse cumulative groups; every
	 * 3D and scatter entry gives a differential plot.
	 */
	private <T extends OutputPlotCategory> void createAndAddPlots(
			PlotsGnuFile<T> plotsGnuFile) {
		createAndAddPlots(plotsGnuFile._2dPlotEntries, true);
		createAndAddPlots(plotsGnuFile._3dPlotEntries, false);
		createAndAddPlots(plotsGnuFile.scatterPlotEntries, false);
	}

	/**
	 * Fills each entry's plot from its already-read plot script and stores it in the entry's plot
	 * set, so createAndAddPlotSets must have run first. The 2D list is read as three groups of
	 * entryCount / 3 entries in the same category order: with 6 entries the group size is 2,
	 * indices 0-1 become differential plots, 2-3 cumulative and 4-5 reverse cumulative.
	 */
	private <T extends OutputPlotCategory> void createAndAddPlots(
			List<PlotsGnuFileEntry<T>> plotsGnuFileEntries, boolean _2d) {
		// For now, set the plots in a plot set to be the same regardless of
		// what the gnu file says
		int entryCount = plotsGnuFileEntries.size();
		int _2dPlotCategoriesCount = entryCount / 3;

		int index = 0;
		for (PlotsGnuFileEntry<T> plotsGnuFileEntry : plotsGnuFileEntries) {
			OutputPlot plot = new OutputPlot();
			plotsGnuFileEntry.plot = plot;
			plot.setGnuplotFile(new NEOPOPFile(plotsGnuFileEntry.plotGnuFileName));
			plot.setPictureFile(new NEOPOPFile(plotsGnuFileEntry.plotGnuFile.picFileName));
			List<String> fileNames = new ArrayList<String>();
			// A script may name the same data file more than once, for two curves from one file;
			// fileNames keeps each data file attached only once.
			for (String dataFileName : plotsGnuFileEntry.plotGnuFile.dataFileNames) {
				if (fileNames.contains(dataFileName)) {
					continue;
				}
				plot.addDataFile(new NEOPOPFile(dataFileName));
				fileNames.add(dataFileName);
			}

			if (!_2d) {
				plotsGnuFileEntry.plotSet.setDifferentialPlot(plot);
			} else if (_2d && index < _2dPlotCategoriesCount) {
				plotsGnuFileEntry.plotSet.setDifferentialPlot(plot);
			} else if (_2d && index < 2 * _2dPlotCategoriesCount) {
				plotsGnuFileEntry.plotSet.setCumulativePlot(plot);
			} else {
				plotsGnuFileEntry.plotSet.setReverseCumulativePlot(plot);
			}
			index++;
		}
	}

	/**
	 * Pairs each subject's entries with its OutputSubject so ObsAna categories can key their plot
	 * sets by subject.
	 */
	private void createAndAddPlotSets(SubjectsGnuFile subjectsGnuFile) {
		for (SubjectsGnuFileEntry subjectsGnuFileEntry : subjectsGnuFile.entries) {
			createAndAddPlotSets(subjectsGnuFileEntry.plotsGnuFile,
					subjectsGnuFileEntry.subject);
		}
	}

	private <T extends OutputPlotCategory> void createAndAddPlotSets(
			PlotsGnuFile<T> plotsGnuFile, OutputSubject subject) {
		// Create plot sets
		createAndAddPlotSets(plotsGnuFile._2dPlotEntries, subject, true);
		createAndAddPlotSets(plotsGnuFile._3dPlotEntries, subject, false);
		createAndAddPlotSets(plotsGnuFile.scatterPlotEntries, subject, false);
	}

	/**
	 * Gives each entry a plot set and registers it on the entry's category. 3D and scatter entries
	 * each get their own set; in the 2D list only the first group of entryCount / 3 entries
	 * creates sets, and later entries reuse the set at index % group size, so with 6 entries index
	 * 4 shares entry 0's set and index 5 shares entry 1's. Entries whose category is not a PopAna
	 * category are cast to ObsAna categories.
	 */
	private <T extends OutputPlotCategory> void createAndAddPlotSets(
			List<PlotsGnuFileEntry<T>> plotsGnuFileEntries,
			OutputSubject subject, boolean _2d) {
		// For now, set the plots in a plot set to be the same regardless of
		// what the gnu file says
		int entryCount = plotsGnuFileEntries.size();
		int _2dPlotCategoriesCount = entryCount / 3;

		int index = 0;
		for (PlotsGnuFileEntry<T> plotsGnuFileEntry : plotsGnuFileEntries) {
			OutputPlotSet plotSet = null;
			if (!_2d) {
				plotSet = new OutputPlotSet();
			} else {
				if (index < _2dPlotCategoriesCount) {
					plotSet = new OutputPlotSet();
				} else {
					// Find related plot set
					plotSet = plotsGnuFileEntries.get(index % _2dPlotCategoriesCount).plotSet;
				}
			}

			plotsGnuFileEntry.plotSet = plotSet;
			if (plotsGnuFileEntry.category instanceof PopAnaOutputPlotCategory) {
				((PopAnaOutputPlotCategory) plotsGnuFileEntry.category)
						.setPlotSet(plotSet);
			} else {
				((ObsAnaOutputPlotCategory) plotsGnuFileEntry.category)
						.addPlotSet(subject, plotSet);
			}
			index++;
		}
	}

	/**
	 * Runs the generic category merge once per subject, so categories accumulate in the single
	 * ObsAnaOutput across subjects.
	 */
	private void createAndAddCategories(SubjectsGnuFile subjectsGnuFile,
			ObsAnaOutput obsAnaOutput) {
		for (SubjectsGnuFileEntry subjectsGnuFileEntry : subjectsGnuFile.entries) {
			createAndAddCategories(subjectsGnuFileEntry.plotsGnuFile, obsAnaOutput,
					ObsAnaOutputPlotCategory.class);
		}
	}

	/**
	 * Merges into the output's 2D, 3D and scatter category lists separately, so a name used in
	 * both 2D and 3D gives two distinct categories.
	 */
	private <T extends OutputPlotCategory> void createAndAddCategories(
			PlotsGnuFile<T> plotsGnuFile,
			MainComponentOutputWithPlotCategories<T> anaOutput, Class<T> categoryClass) {

		createAndAddCategories(plotsGnuFile._2dPlotEntries,
				anaOutput.get2dPlotCategories(), categoryClass);
		createAndAddCategories(plotsGnuFile._3dPlotEntries,
				anaOutput.get3dPlotCategories(), categoryClass);
		createAndAddCategories(plotsGnuFile.scatterPlotEntries,
				anaOutput.getScatterPlotCategories(), categoryClass);
	}

	/**
	 * Links each entry to a category of the given list matched by name, creating one through
	 * categoryClass's no-argument constructor when none exists. Names already in the list and
	 * names created earlier in this call are both reused: entries named a, b, a against an empty
	 * list add two categories, and the third entry gets the first. A failed instantiation is
	 * printed and leaves that entry's category null.
	 */
	public <T extends OutputPlotCategory> void createAndAddCategories(
			List<PlotsGnuFileEntry<T>> plotsGnuFileEntries,
			List<T> categoryList, Class<T> categoryClass) {

		Map<String, T> existingCategories = new HashMap<String, T>();
		for (T category : categoryList) {
			existingCategories.put(category.getName(), category);
		}

		for (PlotsGnuFileEntry<T> plotsGnuFileEntry : plotsGnuFileEntries) {
			if (existingCategories.containsKey(plotsGnuFileEntry.categoryName)) {
				plotsGnuFileEntry.category = existingCategories
						.get(plotsGnuFileEntry.categoryName);
				continue;
			}

			try {
				plotsGnuFileEntry.category = categoryClass.newInstance();
				plotsGnuFileEntry.category.setName(plotsGnuFileEntry.categoryName);
				categoryList.add(plotsGnuFileEntry.category);
				existingCategories.put(plotsGnuFileEntry.categoryName,
						plotsGnuFileEntry.category);
			} catch (InstantiationException | IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates a fresh subject per entry in file order; subjects are not merged by name, so a
	 * repeated name gives two subjects.
	 */
	private void createAndAddSubjects(SubjectsGnuFile subjectsGnuFile,
			ObsAnaOutput obsAnaOutput) {
		logger.trace("createAndAddSubjects");
		for (SubjectsGnuFileEntry subjectsGnuFileEntry : subjectsGnuFile.entries) {
			subjectsGnuFileEntry.subject = new OutputSubject();
			subjectsGnuFileEntry.subject.setName(subjectsGnuFileEntry.subjectName);
			obsAnaOutput.addSubject(subjectsGnuFileEntry.subject);
		}
	}

	/**
	 * Reads each entry's plot script from the output folder; a missing file throws
	 * FileNotFoundException, an IOException, which ends the read of this and every later component
	 * in readOutput.
	 */
	private <T extends OutputPlotCategory> void readPlotGnuFiles(
			List<PlotsGnuFileEntry<T>> plotsGnuFileEntries, Path outputDirPath) throws IOException {
		for (PlotsGnuFileEntry<T> plotsGnuFileEntry : plotsGnuFileEntries) {
			plotsGnuFileEntry.plotGnuFile = readPlotGnuFile(outputDirPath.resolve(
					plotsGnuFileEntry.plotGnuFileName).toFile());
		}
	}

	/**
	 * Scans one gnuplot script with a small state machine. A set output statement records the next
	 * token as the picture name; after plot or splot, each double-quoted name ending in .spc or
	 * .res is recorded as a data file, and a comma resumes the search for the next one. For
	 * example, plot "a.spc" using 1:2, "b.res" yields a.spc, then b.res.
	 */
	private PlotGnuFile readPlotGnuFile(File file) throws IOException {
		logger.trace("readPlotGnuFile(file={})", file);
		PlotGnuFile result = new PlotGnuFile();

		StreamTokenizer streamTokenizer = createStreamTokenizer(file);

		State state = State.DEFAULT;

		while (true) {
			int token = streamTokenizer.nextToken();

			switch (state) {
			case DEFAULT:
				if ((token == StreamTokenizer.TT_WORD)
						&& (streamTokenizer.sval.equals("set"))) {
					state = State.SET_STATEMENT;
				} else if ((token == StreamTokenizer.TT_WORD)
						&& ((streamTokenizer.sval.equals("plot")) || (streamTokenizer.sval
								.equals("splot")))) {
					state = State.PLOT_STATEMENT;
				}
				break;
			case SET_STATEMENT:
				if ((token == StreamTokenizer.TT_WORD)
						&& (streamTokenizer.sval.equals("output"))) {
					state = State.SET_OUTPUT_STATEMENT;
				} else {
					// Not of interest for now
					state = State.DEFAULT;
				}
				break;
			case SET_OUTPUT_STATEMENT:
				// The pic file name is the token following "set output"
				result.picFileName = streamTokenizer.sval;
				state = State.DEFAULT;
				break;
			case PLOT_STATEMENT:
				// Only double-quoted tokens ending in .spc or .res count, so other quoted strings
				// such as curve titles are passed over.
				if ((token == '"')
						&& ((streamTokenizer.sval.endsWith(".spc")) || (streamTokenizer.sval
								.endsWith(".res")))) {
					result.dataFileNames.add(streamTokenizer.sval);
					state = State.PLOT_STATEMENT_AFTER_DATA_FILE_NAME;
				}
				break;
			case PLOT_STATEMENT_AFTER_DATA_FILE_NAME:
				if (token == ',') {
					state = State.PLOT_STATEMENT;
				}
				break;
			}

			if (token == StreamTokenizer.TT_EOF) {
				break;
			}
		}

		currentFileReader.close();
		logger.trace("result={}", result);
		return result;
	}

	/**
	 * Parses a plots script into 2D, 3D and scatter entry lists: the words 2d, 3d and scatter, in
	 * any case, switch the current list, and each load adds an entry whose next two tokens are the
	 * plot script name and the category label. For example, 2d followed by load 'x.gnu' 'Size'
	 * puts one entry with file x.gnu and category Size into _2dPlotEntries. A missing file returns
	 * null, which callers treat as no output.
	 */
	private <T extends OutputPlotCategory> PlotsGnuFile<T> readPlotsGnuFile(File file)
			throws IOException {
		logger.trace("readPlotsGnuFile(file={})", file);

		if (!file.exists()) {
			return null;
		}

		PlotsGnuFile<T> result = new PlotsGnuFile<T>();

		StreamTokenizer streamTokenizer = createStreamTokenizer(file);
		// Digits become word characters so 2d and 3d arrive as single words; with number parsing
		// they would split into the number 2 and the word d.
		streamTokenizer.ordinaryChars('0', '9');
		streamTokenizer.wordChars('0', '9');

		List<PlotsGnuFileEntry<T>> currentCategoryEntries = null;

		while (true) {
			int token = streamTokenizer.nextToken();
			if ((token == StreamTokenizer.TT_WORD)
					&& (streamTokenizer.sval.toLowerCase().equals("2d"))) {
				currentCategoryEntries = result._2dPlotEntries;
			} else if ((token == StreamTokenizer.TT_WORD)
					&& (streamTokenizer.sval.toLowerCase().equals("3d"))) {
				currentCategoryEntries = result._3dPlotEntries;
			} else if ((token == StreamTokenizer.TT_WORD)
					&& (streamTokenizer.sval.toLowerCase().equals("scatter"))) {
				currentCategoryEntries = result.scatterPlotEntries;
			} else if ((token == StreamTokenizer.TT_WORD)
					&& (streamTokenizer.sval.toLowerCase().equals("load"))) {
				PlotsGnuFileEntry<T> plotsGnuFileEntry = new PlotsGnuFileEntry<T>();
				// Entries are filed under the section keyword read most recently.
				currentCategoryEntries.add(plotsGnuFileEntry);
				streamTokenizer.nextToken();
				plotsGnuFileEntry.plotGnuFileName = streamTokenizer.sval;
				streamTokenizer.nextToken();
				plotsGnuFileEntry.categoryName = streamTokenizer.sval;
			}

			if (token == StreamTokenizer.TT_EOF) {
				break;
			}
		}

		currentFileReader.close();
		logger.trace("result={}", result);
		return result;
	}

	/**
	 * Parses the ObsAna main script: each lowercase load adds an entry whose next two tokens are
	 * the subject's plots script name and the subject name, in file order. Unlike
	 * readPlotsGnuFile, load must be lowercase here and digits keep number parsing.
	 */
	private SubjectsGnuFile readSubjectsGnuFile(File file)
			throws IOException {
		logger.trace("readSubjectsGnuFile(file={})", file);

		if (!file.exists()) {
			return null;
		}

		SubjectsGnuFile result = new SubjectsGnuFile();
		
		StreamTokenizer streamTokenizer = createStreamTokenizer(file);

		while (true) {
			int token = streamTokenizer.nextToken();

			if ((token == StreamTokenizer.TT_WORD)
					&& (streamTokenizer.sval.equals("load"))) {
				SubjectsGnuFileEntry subjectsGnuFileEntry = new SubjectsGnuFileEntry();
				result.entries.add(subjectsGnuFileEntry);
				streamTokenizer.nextToken();
				subjectsGnuFileEntry.plotsGnuFileName = streamTokenizer.sval;
				streamTokenizer.nextToken();
				subjectsGnuFileEntry.subjectName = streamTokenizer.sval;
			}

			if (token == StreamTokenizer.TT_EOF) {
				break;
			}
		}

		currentFileReader.close();
		logger.trace("result={}", result);
		return result;
	}

	/**
	 * Parses the main script like readSubjectsGnuFile, but creates each subject directly on the
	 * output and reads that subject's script at once through readObsAnaSubjectGnuFile.
	 */
	private void readMainObsAnaGnuFile(File file, ObsAnaOutput output,
			Path outputDirPath) throws IOException {
		logger.trace("readMainObsAnaGnuFile(file={}, output={}, outputDirPath={})",
				file, output, outputDirPath);
		StreamTokenizer streamTokenizer = createStreamTokenizer(file);

		while (true) {
			int token = streamTokenizer.nextToken();

			if ((token == StreamTokenizer.TT_WORD)
					&& (streamTokenizer.sval.equals("load"))) {
				OutputSubject subject = new OutputSubject();
				output.addSubject(subject);
				streamTokenizer.nextToken();
				String subjectGnuFileName = streamTokenizer.sval;
				streamTokenizer.nextToken();
				subject.setName(streamTokenizer.sval);

				readObsAnaSubjectGnuFile(
						outputDirPath.resolve(subjectGnuFileName).toFile(),
						output, outputDirPath, subject);
			}

			if (token == StreamTokenizer.TT_EOF) {
				break;
			}
		}

		currentFileReader.close();
	}

	/**
	 * Opens the file with the platform default charset and records the reader in currentFileReader
	 * for the caller to close. Single and double quotes delimit quoted strings, whose text lands
	 * in sval, and '#' is a separator, so it never appears as a token.
	 */
	private StreamTokenizer createStreamTokenizer(File file)
			throws FileNotFoundException {
		FileInputStream ifs = new FileInputStream(file);
		Reader r = new BufferedReader(new InputStreamReader(ifs));
		currentFileReader = r;
		StreamTokenizer streamTokenizer = new StreamTokenizer(r);
		streamTokenizer.quoteChar('\'');
		streamTokenizer.whitespaceChars('#', '#');
		return streamTokenizer;
	}

	/**
	 * Reads one subject's script and builds its categories, plot sets and plots in a single pass.
	 * The section words 2d, 3d and scatter set the plot type and reset the variant to
	 * differential; each load names a plot script and a category label. Categories are looked up
	 * per type among those already on the output, so later subjects reuse them.
	 */
	private void readObsAnaSubjectGnuFile(File file, ObsAnaOutput output,
			Path outputDirPath, OutputSubject subject) throws IOException {
		logger.trace(
				"readObsAnaSubjectGnuFile(file={}, output={}, outputDirPath={}, subject={})",
				file, output, outputDirPath, subject);
		StreamTokenizer streamTokenizer = createStreamTokenizer(file);
		streamTokenizer.ordinaryChars('0', '9');
		streamTokenizer.wordChars('0', '9');

		PlotType currentPlotType = null;
		OutputPlotVariant currentPlotVariant = null;

		// Labels seen in the current series; a repeated label marks the start of the next variant.
		List<String> encounteredCategoryLabels = new ArrayList<String>();

		Map<String, ObsAnaOutputPlotCategory> existing2dPlotCategories = new HashMap<String, ObsAnaOutputPlotCategory>();
		Map<String, ObsAnaOutputPlotCategory> existing3dPlotCategories = new HashMap<String, ObsAnaOutputPlotCategory>();
		Map<String, ObsAnaOutputPlotCategory> existingScatterPlotCategories = new HashMap<String, ObsAnaOutputPlotCategory>();
		for (ObsAnaOutputPlotCategory cat : output.get2dPlotCategories()) {
			existing2dPlotCategories.put(cat.getName(), cat);
		}
		for (ObsAnaOutputPlotCategory cat : output.get3dPlotCategories()) {
			existing3dPlotCategories.put(cat.getName(), cat);
		}
		for (ObsAnaOutputPlotCategory cat : output.getScatterPlotCategories()) {
			existingScatterPlotCategories.put(cat.getName(), cat);
		}

		while (true) {
			int token = streamTokenizer.nextToken();

			if ((token == StreamTokenizer.TT_WORD)
					&& (streamTokenizer.sval.toLowerCase().equals("2d"))) {
				currentPlotType = PlotType._2D;
				currentPlotVariant = OutputPlotVariant.DIFFERENTIAL;

			} else if ((token == StreamTokenizer.TT_WORD)
					&& (streamTokenizer.sval.toLowerCase().equals("3d"))) {
				currentPlotType = PlotType._3D;
				currentPlotVariant = OutputPlotVariant.DIFFERENTIAL;

			} else if ((token == StreamTokenizer.TT_WORD)
					&& (streamTokenizer.sval.toLowerCase().equals("scatter"))) {
				currentPlotType = PlotType.SCATTER;
				currentPlotVariant = OutputPlotVariant.DIFFERENTIAL;

			} else if ((token == StreamTokenizer.TT_WORD)
					&& (streamTokenizer.sval.toLowerCase().equals("load"))) {
				streamTokenizer.nextToken();
				String plotGnuFileName = streamTokenizer.sval;
				streamTokenizer.nextToken();
				String categoryLabel = streamTokenizer.sval;

				ObsAnaOutputPlotCategory cat = null;

				Map<String, ObsAnaOutputPlotCategory> existingCategories = null;
				if (currentPlotType == PlotType._2D) {
					existingCategories = existing2dPlotCategories;
				} else if (currentPlotType == PlotType._3D) {
					existingCategories = existing3dPlotCategories;
				} else {
					existingCategories = existingScatterPlotCategories;
				}

				boolean createNewCategory = !existingCategories
						.containsKey(categoryLabel);

				if (createNewCategory) {
					cat = new ObsAnaOutputPlotCategory();
					cat.setName(categoryLabel);
					existingCategories.put(categoryLabel, cat);
					if (currentPlotType == PlotType._2D) {
						output.add2DPlotCategory(cat);
					} else if (currentPlotType == PlotType._3D) {
						output.add3DPlotCategory(cat);
					} else {
						output.addScatterPlotCategory(cat);
					}
				} else {
					cat = existingCategories.get(categoryLabel);
				}

				// Example for a 2D section with labels A, B, A, B, A, B: A and B get differential
				// plots in new plot sets; the second A switches to cumulative and clears the list,
				// and B follows; the third A switches to reverse cumulative. Cumulative and
				// reverse cumulative plots go into the set stored for this subject during the
				// differential pass.
				if (encounteredCategoryLabels.contains(categoryLabel)) {
					if (currentPlotVariant == OutputPlotVariant.DIFFERENTIAL) {
						currentPlotVariant = OutputPlotVariant.CUMULATIVE;
					} else {
						currentPlotVariant = OutputPlotVariant.REVERSE_CUMULATIVE;
					}
					// A new series is beginning
					encounteredCategoryLabels.clear();
				}
				encounteredCategoryLabels.add(categoryLabel);
				
				OutputPlotSet plotSet = null;
				if (currentPlotVariant == OutputPlotVariant.DIFFERENTIAL) {
					plotSet = new OutputPlotSet();
					cat.addPlotSet(subject, plotSet);
				} else {
					plotSet = cat.getPlotSet(subject);
				}
				
				OutputPlot plot = new OutputPlot();

				if (currentPlotVariant == OutputPlotVariant.DIFFERENTIAL) {
					plotSet.setDifferentialPlot(plot);
				} else if (currentPlotVariant == OutputPlotVariant.CUMULATIVE) {
					plotSet.setCumulativePlot(plot);
				} else {
					plotSet.setReverseCumulativePlot(plot);
				}
				plot.setGnuplotFile(new NEOPOPFile(plotGnuFileName));
				// The plot script is parsed right away; splot is matched only in 3D sections.
				readObsAnaPlotGnuFile(outputDirPath.resolve(plotGnuFileName)
						.toFile(), output, outputDirPath, plot,
						currentPlotType == PlotType._3D);
			}

			if (token == StreamTokenizer.TT_EOF) {
				break;
			}
		}

		currentFileReader.close();
	}

	/**
	 * Same state machine as readPlotGnuFile, but it writes straight into the plot. The picture is
	 * taken only from a double-quoted name after set output, and every double-quoted name in the
	 * plot statement is a data file, whatever its extension. Only plot is matched for 2D and
	 * scatter scripts and only splot for 3D ones.
	 */
	private void readObsAnaPlotGnuFile(File file, ObsAnaOutput output,
			Path outputDirPath, OutputPlot plot, boolean _3dPlot) throws IOException {
		logger.trace(
				"readObsAnaPlotGnuFile(file={}, output={}, outputDirPath={}, plot={})",
				file, output, outputDirPath, plot);
		StreamTokenizer streamTokenizer = createStreamTokenizer(file);
		// Backslashes that continue a long plot command over several lines are separators, so they
		// never appear as tokens in the state sequence.
		streamTokenizer.whitespaceChars('\\', '\\');

		State state = State.DEFAULT;
		List<String> dataFileNames = new ArrayList<String>();

		while (true) {
			int token = streamTokenizer.nextToken();

			switch (state) {
			case DEFAULT:
				if ((token == StreamTokenizer.TT_WORD)
						&& (streamTokenizer.sval.equals("set"))) {
					state = State.SET_STATEMENT;
				} else if ((token == StreamTokenizer.TT_WORD)
						&& (((streamTokenizer.sval.equals("plot")) && (!_3dPlot))
						|| ((streamTokenizer.sval.equals("splot")) && (_3dPlot)))) {
					state = State.PLOT_STATEMENT;
				}
				break;
			case SET_STATEMENT:
				if ((token == StreamTokenizer.TT_WORD)
						&& (streamTokenizer.sval.equals("output"))) {
					state = State.SET_OUTPUT_STATEMENT;
				} else {
					// Not of interest for now
					state = State.DEFAULT;
				}
				break;
			case SET_OUTPUT_STATEMENT:
				if (token == '"') {
					plot.setPictureFile(new NEOPOPFile(streamTokenizer.sval));
				}
				state = State.DEFAULT;
				break;
			case PLOT_STATEMENT:
				if (token == '"') {
					if (!dataFileNames.contains(streamTokenizer.sval)) {
						// Do not add duplicates
						dataFileNames.add(streamTokenizer.sval);
						plot.addDataFile(new NEOPOPFile(streamTokenizer.sval));
					}
					state = State.PLOT_STATEMENT_AFTER_DATA_FILE_NAME;
				}
				break;
			case PLOT_STATEMENT_AFTER_DATA_FILE_NAME:
				if (token == ',') {
					state = State.PLOT_STATEMENT;
				}
				break;
			}

			if (token == StreamTokenizer.TT_EOF) {
				break;
			}
		}

		currentFileReader.close();
	}

	/**
	 * Switches the shown component: resets every lower selection, clears the output parts, tells
	 * the tree to show the component, and publishes it and its output folder in the application
	 * context. POP_GEN and POP_ANA map to 01-POPGEN/output, OBS_SIM and OBS_ANA to
	 * 02-OBSSIM/output; an unmatched type leaves the component null and uses the POPGEN folder.
	 */
	@Inject
	@Optional
	void mainComponentOutputSelected(
			@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/output/mainComponentSelected") MainComponentType outputType,
			Output output, EPartService partService, MApplication app, Model model) {
		logger.trace("mainComponentOutputSelected(outputType={})", outputType);
		logger.debug("Main component output selected: {}", outputType);
		MainComponentOutput componentOutput = null;
		boolean populationGenerator = true;
		switch (outputType) {
		case POP_GEN:
			componentOutput = output.getPopGenOutput();
			populationGenerator = true;
			break;
		case POP_ANA:
			componentOutput = output.getPopAnaOutput();
			populationGenerator = true;
			break;
		case OBS_SIM:
			componentOutput = output.getObsSimOutput();
			populationGenerator = false;
			break;
		case OBS_ANA:
			componentOutput = output.getObsAnaOutput();
			populationGenerator = false;
			break;
		default:
			break;
		}
		logger.debug("Main component output: {}", componentOutput);
		output.setCurrentComponentOutput(componentOutput);
		selectedComponentOutput = componentOutput;
		selectedCategory = null;
		selectedSubject = null;
		selectedPlotSet = null;
		selectedPlot = null;

		// Destroy all output control parts
		getAndRemoveOutputObjectParts(partService, app);

		// The category tree must be refreshed
		eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/output/showMainComponent",
				componentOutput);

		// Set the context variable
		app.getContext().set(MainComponentOutput.class, componentOutput);

		// Set the current output dir path
		Path currentOutputDirPath;
		if (populationGenerator) {
			currentOutputDirPath = model.getWorkspace().getProject().getPath()
					.resolve("01-POPGEN").resolve("output");
		} else {
			currentOutputDirPath = model.getWorkspace().getProject().getPath()
					.resolve("02-OBSSIM").resolve("output");
		}
		app.getContext().set(
				"de.zenvarix.ilr.esa.estec.neopop.gui.currentOutputDirPath",
				currentOutputDirPath);
	}

	/**
	 * Parts are removed before the new selection is applied, then the plot set is derived and the
	 * parts are rebuilt for it. The subject selection is kept, so switching category for an ObsAna
	 * output stays on the same subject.
	 */
	@Inject
	@Optional
	void outputCategorySelected(
			@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/output/categorySelected") OutputCategory category,
			Model model, EPartService partService, EModelService modelService,
			MApplication app) {
		logger.trace("outputCategorySelected(category={})", category);
		// Destroy all output control parts
		getAndRemoveOutputObjectParts(partService, app);

		selectedCategory = category;
		setPlotSetAndPlotSelection(app);
		createOutputObjectParts(model, partService, app);
	}

	/**
	 * Derives the plot set and plot from the selected category and subject, clearing both when the
	 * category is null, the component is summary-only, the category is the summary, or an ObsAna
	 * category has no subject yet. Only when a plot set is found are it and its differential plot
	 * published in the context; otherwise both context entries are removed.
	 */
	private void setPlotSetAndPlotSelection(MApplication app) {
		logger.trace("setPlotSetAndPlotSelection()");
		if (selectedCategory == null) {
			selectedPlotSet = null;
			selectedPlot = null;
			return;
		}

		// Exact class check: PopGen and ObsSim outputs are plain MainComponentOutput objects,
		// while the analysis outputs are subclasses and fall through.
		if ((selectedComponentOutput != null)
				&& (selectedComponentOutput.getClass() == MainComponentOutput.class)) {
			// Output is a summary
			selectedPlotSet = null;
			selectedPlot = null;
			return;
		}

		// A category is selected
		if (selectedCategory instanceof OutputSummaryCategory) {
			// Nothing selected
			selectedPlotSet = null;
			selectedPlot = null;
			return;
		}

		// A plot set/plot must be selected
		if ((selectedSubject == null)
				&& (selectedComponentOutput instanceof ObsAnaOutput)) {
			selectedPlotSet = null;
			selectedPlot = null;
			return;
		}

		// Any output other than PopAna that gets this far is treated as ObsAna, so the category
		// must be an ObsAna category.
		if (selectedComponentOutput instanceof PopAnaOutput) {
			PopAnaOutputPlotCategory cat = (PopAnaOutputPlotCategory) selectedCategory;
			selectedPlotSet = cat.getPlotSet();
		} else {
			ObsAnaOutputPlotCategory cat = (ObsAnaOutputPlotCategory) selectedCategory;
			selectedPlotSet = cat.getPlotSet(selectedSubject);
		}
		if (selectedPlotSet != null) {
			selectedPlot = selectedPlotSet.getDifferentialPlot();
			app.getContext().set(OutputPlotSet.class, selectedPlotSet);
			app.getContext().set(OutputPlot.class, selectedPlot);
		} else {
			app.getContext().remove(OutputPlotSet.class);
			app.getContext().remove(OutputPlot.class);
		}
	}

	/**
	 * For the summary category, shows one text part in the primary stack and hides the secondary
	 * stack. For a plot category, shows the plot part, replaces the secondary parts with the
	 * gnuplot script and one part per data file, and shows that stack. Nothing is created without
	 * a category, for an ObsAna plot category without a subject, or when no plot set was found.
	 */
	private void createOutputObjectParts(Model model,
			EPartService partService, MApplication app) {
		logger.trace("createOutputObjectParts()");
		if (selectedCategory == null) {
			return;
		}
		if ((selectedSubject == null)
				&& (selectedComponentOutput instanceof ObsAnaOutput)
				&& (!(selectedCategory instanceof OutputSummaryCategory))) {
			return;
		}

		// The folder depends on selectedComponentOutput, so it must already hold the current
		// component.
		Path outputDirPath = createOutputDirPath(model);

		if (selectedCategory instanceof OutputSummaryCategory) {
			createSummaryOutputPart(outputDirPath, partService, app);
			hideSecondaryOutputPartStack(app);
		} else {
			// A category is selected
			if (selectedPlotSet == null) {
				return;
			}
			createPlotPart(outputDirPath, partService, app);

			// Remove all secondary output parts (they'll be replaced)
			removeSecondaryOutputObjectParts(partService, app);

			createGnuplotFilePart(outputDirPath, partService, app);
			createDataFileParts(outputDirPath, partService, app);

			showSecondaryOutputPartStack(app);
		}
	}

	/**
	 * Hides every part in the secondary stack; these parts carry the removeOnHide tag, so hiding
	 * also removes them from the stack. The application model must contain a stack with this id.
	 */
	private void removeSecondaryOutputObjectParts(EPartService partService,
			MApplication app) {
		logger.trace("removeSecondaryOutputObjectParts()");
		List<MPartStack> stacks = modelService.findElements(app,
				"de.zenvarix.ilr.esa.estec.neopop.gui.partstacks.output.object.secondary",
				MPartStack.class, null);
		MPartStack secondaryOutputObjectPartStack = stacks.get(0);

		List<MPart> parts = modelService.findElements(
				secondaryOutputObjectPartStack, null, MPart.class, null);

		for (MPart part : parts) {
			partService.hidePart(part);
		}
	}

	/**
	 * Output folder of a stage: project/01-POPGEN/output for population generation and analysis,
	 * project/02-OBSSIM/output otherwise.
	 */
	private Path createOutputDirPath(Model model, boolean popgen) {
		logger.trace("createOutputDirPath(.., popgen={})", popgen);
		return model.getWorkspace().getProject().getPath()
				.resolve(popgen ? "01-POPGEN" : "02-OBSSIM").resolve("output");
	}

	/**
	 * Chooses the folder by identity of the selected component, with PopGen or PopAna output
	 * mapping to 01-POPGEN. With no selection, null equals a missing PopGen or PopAna output, so
	 * the POPGEN folder is used in that case.
	 */
	private Path createOutputDirPath(Model model) {
		logger.trace("createOutputDirPath(..)");
		Output output = model.getWorkspace().getProject().getOutput();
		boolean popgen = (selectedComponentOutput == output.getPopGenOutput())
				|| (selectedComponentOutput == output.getPopAnaOutput());
		return createOutputDirPath(model, popgen);
	}

	/**
	 * Needs selectedPlot to be set; adds one text part per data file, labelled with its name, to
	 * the secondary stack.
	 */
	private void createDataFileParts(Path outputDirPath,
			EPartService partService, MApplication app) {
		logger.trace("createDataFileParts(outputDirPath={})", outputDirPath);
		for (NEOPOPFile dataFile : selectedPlot.getDataFiles()) {
			Path dataFilePath = outputDirPath.resolve(dataFile.getFileName());
			createSecondaryOutputObjectPart("Data File "
					+ dataFile.getFileName(), dataFilePath.toString(),
					PartType.TEXT_OUTPUT_OBJECT, partService, app);
		}
	}

	/**
	 * Opens the plot's script in a gnuplot text part and publishes that part's view under a
	 * context key. The cast expects the part object to be a PartController whose view implements
	 * ITextOutputObjectPart.
	 */
	private void createGnuplotFilePart(Path outputDirPath,
			EPartService partService, MApplication app) {
		logger.trace("createGnuplotFilePart(outputDirPath={})", outputDirPath);
		Path gnuplotFilePath = outputDirPath.resolve(selectedPlot
				.getGnuplotFile().getFileName());
		MPart part = createSecondaryOutputObjectPart("gnuplot File",
				gnuplotFilePath.toString(), PartType.GNUPLOT_TEXT_OUTPUT_OBJECT,
				partService, app);
		app.getContext().set("de.zenvarix.ilr.esa.estec.neopop.gui.gnuplotFilePart",
				(ITextOutputObjectPart) ((PartController) part.getObject()).getPart());
	}

	/**
	 * Passes the picture paths of the plot set's present plots as part properties, so a set with
	 * only a differential plot yields one property. The plot part's view is then published in the
	 * context as IPlotOutputObjectPart.
	 */
	private void createPlotPart(Path outputDirPath, EPartService partService,
			MApplication app) {
		logger.trace("createPlotPart(outputDirPath={})", outputDirPath);
		Map<String, String> properties = new HashMap<String, String>();

		addPlotPicFilePathProperty(properties, outputDirPath,
				selectedPlotSet.getDifferentialPlot(), "differentialPlotFilePath");
		addPlotPicFilePathProperty(properties, outputDirPath,
				selectedPlotSet.getCumulativePlot(), "cumulativePlotFilePath");
		addPlotPicFilePathProperty(properties, outputDirPath,
				selectedPlotSet.getReverseCumulativePlot(),
				"reverseCumulativePlotFilePath");

		MPart part = createPrimaryOutputObjectPart(
				PartType.PLOT_OUTPUT_OBJECT.getID(), "Plot", properties,
				partService, app);
		app.getContext().set(
				IPlotOutputObjectPart.class,
				(IPlotOutputObjectPart) ((PartController) part.getObject())
						.getPart());
	}

	/**
	 * A null plot adds nothing, leaving the property absent rather than empty.
	 */
	private void addPlotPicFilePathProperty(Map<String, String> properties,
			Path outputDirPath, OutputPlot plot, String propertyName) {
		logger.trace(
				"addPlotPicFilePathProperty(properties={}, outputDirPath={}, plot={}, propertyName={})",
				properties, outputDirPath, plot, propertyName);
		if (plot != null) {
			Path plotPicFilePath = outputDirPath.resolve(plot.getPictureFile()
					.getFileName());
			properties.put(propertyName, plotPicFilePath.toString());
		}
	}

	/**
	 * Secondary parts get the file to show from the filePath property.
	 */
	private MPart createSecondaryOutputObjectPart(String label,
			String filePath, PartType partType,
			EPartService partService, MApplication app) {
		logger.trace("createSecondaryOutputObjectPart(label={}, filePath={})",
				label, filePath);
		MPartStack secondaryOutputObjectStack = modelService.findElements(app,
				"de.zenvarix.ilr.esa.estec.neopop.gui.partstacks.output.object.secondary",
				MPartStack.class, null).get(0);

		Map<String, String> properties = new HashMap<String, String>();
		properties.put("filePath", filePath);
		return createOutputObjectPart(secondaryOutputObjectStack,
				partType.getID(), label, properties,
				partService);
	}

	/**
	 * Same lookup as setPlotSetAndPlotSelection without its guards: a PopAna category gives its
	 * single set, and any other category is cast to ObsAna and asked for the set of
	 * selectedSubject.
	 */
	private OutputPlotSet getPlotSetToShow() {
		logger.trace("getPlotSetToShow()");
		OutputPlotSet result = null;
		if (selectedCategory instanceof PopAnaOutputPlotCategory) {
			PopAnaOutputPlotCategory popAnaOutputPlotCategory = (PopAnaOutputPlotCategory) selectedCategory;
			result = popAnaOutputPlotCategory.getPlotSet();
		} else {
			ObsAnaOutputPlotCategory obsAnaOutputPlotCategory = (ObsAnaOutputPlotCategory) selectedCategory;
			result = obsAnaOutputPlotCategory.getPlotSet(selectedSubject);
		}

		logger.trace("Result: {}", result);
		return result;
	}

	/**
	 * If the summary file is missing, a path to a file named dummy in the same folder is passed
	 * instead, so the part still receives a filePath.
	 */
	private void createSummaryOutputPart(Path outputDirPath,
			EPartService partService, MApplication app) {
		logger.trace("createSummaryOutputPart(outputDirPath={})", outputDirPath);
		OutputSummaryCategory summaryCategory = (OutputSummaryCategory) selectedCategory;
		// For analysis outputs the name is ../../neopop.log, so from the output folder it resolves
		// to the project folder's neopop.log.
		Path summaryFilePath = outputDirPath.resolve(summaryCategory
				.getSummaryFile().getFileName());
		if (!summaryFilePath.toFile().exists()) {
			summaryFilePath = outputDirPath.resolve("dummy");
		}

		Map<String, String> properties = new HashMap<String, String>();
		properties.put("filePath", summaryFilePath.toString());
		createPrimaryOutputObjectPart(PartType.TEXT_OUTPUT_OBJECT.getID(),
				"Summary",
				properties, partService, app);
	}

	/**
	 * Reads the arguments as key, value pairs: ("a", "1", "b", "2") gives {a=1, b=2}; index
	 * advances by two per pair and stops once it reaches the end of the array.
	 */
	private Map<String, String> createPropertyMap(String... mappings) {
		logger.trace("createPropertyMap(mappings={})", Arrays.toString(mappings));
		Map<String, String> result = new HashMap<String, String>();
		int index = 0;
		while (true) {
			String key = mappings[index++];
			String val = mappings[index++];
			result.put(key, val);
			if (index >= mappings.length) {
				break;
			}
		}

		logger.trace("Result: {}", result);
		return result;
	}

	/**
	 * Shown for plot selections, which fill the secondary stack with script and data parts.
	 */
	private void showSecondaryOutputPartStack(MApplication app) {
		logger.trace("showSecondaryOutputPartStack()");
		logger.debug("Getting secondary output object stack");
		MPartStack secondaryOutputObjectStack = modelService.findElements(app,
				"de.zenvarix.ilr.esa.estec.neopop.gui.partstacks.output.object.secondary",
				MPartStack.class, null).get(0);
		logger.debug("Setting its visibility");
		secondaryOutputObjectStack.setVisible(true);
	}

	/**
	 * Hidden for summaries, which have no secondary parts.
	 */
	private void hideSecondaryOutputPartStack(MApplication app) {
		logger.trace("hideSecondaryOutputPartStack()");
		MPartStack secondaryOutputObjectStack = modelService.findElements(app,
				"de.zenvarix.ilr.esa.estec.neopop.gui.partstacks.output.object.secondary",
				MPartStack.class, null).get(0);
		secondaryOutputObjectStack.setVisible(false);
	}

	private MPart createPrimaryOutputObjectPart(String id, String label,
			Map<String, String> properties, EPartService partService,
			MApplication app) {
		logger.trace(
				"createPrimaryOutputObjectPart(id={}, label={}, properties={})",
				id, label, properties);
		MPartStack primaryOutputObjectStack = modelService.findElements(app,
				"de.zenvarix.ilr.esa.estec.neopop.gui.partstacks.output.object.primary",
				MPartStack.class, null).get(0);

		return createOutputObjectPart(primaryOutputObjectStack, id, label,
				properties, partService);
	}

	/**
	 * Creates a part from its descriptor id, tags it removeOnHide so that hiding it later drops it
	 * from the model, and NoAutoCollapse, copies the properties, adds it to the stack and shows
	 * it. The properties are in place before showPart, so the part can read them when it is shown.
	 */
	private MPart createOutputObjectPart(MPartStack stack, String id,
			String label, Map<String, String> properties,
			EPartService partService) {
		logger.trace(
				"createOutputObjectPart(stack={}, id={}, label={}, properties={})",
				stack, id, label, properties);
		MPart part = partService.createPart(id);
		part.getTags().add("removeOnHide");
		part.getTags().add("NoAutoCollapse");
		part.setLabel(label);
		part.getProperties().putAll(properties);
		stack.getChildren().add(part);
		partService.showPart(part, EPartService.PartState.VISIBLE);
		return part;
	}

	/**
	 * Collects every part under the vertical output sash container, the primary and secondary
	 * stacks alike.
	 */
	private List<MPart> getOutputObjectParts(MApplication app) {
		logger.trace("getOutputObjectParts()");
		MPartSashContainer verticalPartSashContainer = modelService.findElements(
				app, "de.zenvarix.ilr.esa.estec.neopop.gui.partsashcontainers.output.vertical",
				MPartSashContainer.class, null).get(0);
		List<MPart> outputObjectParts = modelService.findElements(
				verticalPartSashContainer, null, MPart.class, null);
		logger.trace("Result: {}", outputObjectParts);
		return outputObjectParts;
	}

	/**
	 * Removes all output parts, then announces it on the destroy topic. The part service is used
	 * only when it belongs to the active window; with no active window, or when the handler
	 * received another window's service, parts are detached from the model directly.
	 */
	private void getAndRemoveOutputObjectParts(EPartService partService,
			MApplication app) {
		logger.trace("getAndRemoveOutputObjectParts()");
		IEclipseContext activeWindowContext = app.getContext().getActiveChild();
		List<MPart> outputObjectParts = getOutputObjectParts(app);
		if ((activeWindowContext != null)
				&& (activeWindowContext.get(EPartService.class) == partService)) {
			removeOutputObjectPartsUsingPartService(partService,
					outputObjectParts, app);
		} else {
			removeOutputObjectPartsWithoutPartService(outputObjectParts, app);
		}
		eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/output/destroy", null);
	}

	private void removeOutputObjectPartsUsingPartService(
			EPartService partService, List<MPart> parts, MApplication app) {
		logger.trace("removeOutputObjectPartsUsingPartService(parts={})", parts);
		for (MPart part : parts) {
			partService.hidePart(part);
		}
	}

	/**
	 * Without a usable part service, each part is taken out of its parent and marked invisible and
	 * not to be rendered.
	 */
	private void removeOutputObjectPartsWithoutPartService(
			List<MPart> parts, MApplication app) {
		logger.trace("removeOutputObjectPartsWithoutPartService(parts={})",
				parts);
		for (MPart part : parts) {
			part.getParent().getChildren().remove(part);
			part.setVisible(false);
			part.setToBeRendered(false);
		}
	}

	/**
	 * Clears the secondary stack's children on the UI thread through syncExec, which waits until
	 * the clear is done.
	 */
	private void clearSecondaryOutputObjectPartStack(MApplication app) {
		MPartStack secondaryOutputPartStack = modelService.findElements(app,
				"de.zenvarix.ilr.esa.estec.neopop.gui.partstacks.output.object.secondary",
				MPartStack.class, null).get(0);
		uiSynch.syncExec(new Runnable() {
			@Override
			public void run() {
				secondaryOutputPartStack.getChildren().clear();
			}
		});
	}

	/**
	 * Switches the plot within the current plot set, which must be set, and rebuilds only the
	 * secondary parts for that plot; the plot part stays and is then activated. DIFFERENTIAL and
	 * CUMULATIVE pick their own plots, and any other value picks the reverse cumulative plot.
	 */
	@Inject
	@Optional
	void outputPlotPictureSelected(
			@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/output/plotPictureSelected") OutputPlotVariant selectedPlotType,
			Model model, EPartService partService, MApplication app) {
		logger.trace("outputPlotPictureSelected(selectedPlotType={})",
				selectedPlotType);
		if (selectedPlotType == OutputPlotVariant.DIFFERENTIAL) {
			selectedPlot = selectedPlotSet.getDifferentialPlot();
		} else if (selectedPlotType == OutputPlotVariant.CUMULATIVE) {
			selectedPlot = selectedPlotSet.getCumulativePlot();
		} else {
			selectedPlot = selectedPlotSet.getReverseCumulativePlot();
		}

		// The folder comes from selectedComponentOutput, set by the last component selection.
		Path outputDirPath = createOutputDirPath(model);

		// Remove all secondary output parts (they'll be replaced)
		removeSecondaryOutputObjectParts(partService, app);

		// Set the plot context object
		app.getContext().set(OutputPlot.class, selectedPlot);

		createGnuplotFilePart(outputDirPath, partService, app);
		createDataFileParts(outputDirPath, partService, app);

		// Looks the plot part up by its id; createPlotPart made it for the current plot set.
		partService.showPart(
				partService.findPart(PartType.PLOT_OUTPUT_OBJECT.getID()),
				EPartService.PartState.ACTIVATE);
	}

	/**
	 * Same sequence as outputCategorySelected, with the subject changed and the category kept.
	 */
	@Inject
	@Optional
	void outputSubjectSelected(
			@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/output/subjectSelected") OutputSubject subject,
			Model model, EPartService partService, EModelService modelService,
			MApplication app) {
		logger.trace("outputSubjectSelected(subject={})", subject);
		// Destroy all output control parts
		getAndRemoveOutputObjectParts(partService, app);

		selectedSubject = subject;
		setPlotSetAndPlotSelection(app);
		createOutputObjectParts(model, partService, app);
	}

	/**
	 * Result of readPlotGnuFile: the picture name from set output and the data file names in order
	 * of appearance.
	 */
	class PlotGnuFile {
		public String picFileName;
		public List<String> dataFileNames = new ArrayList<String>();

		@Override
		public String toString() {
			return new StringBuilder("PlotGnuFile [picFileName=")
					.append(picFileName).append(", dataFileNames=")
					.append(dataFileNames).append("]").toString();
		}
	}

	/**
	 * Result of readPlotsGnuFile, with one entry list per section; each list keeps file order,
	 * which the 2D grouping by index relies on.
	 */
	class PlotsGnuFile<T extends OutputPlotCategory> {
		public List<PlotsGnuFileEntry<T>> _2dPlotEntries = new ArrayList<PlotsGnuFileEntry<T>>();
		public List<PlotsGnuFileEntry<T>> _3dPlotEntries = new ArrayList<PlotsGnuFileEntry<T>>();
		public List<PlotsGnuFileEntry<T>> scatterPlotEntries = new ArrayList<PlotsGnuFileEntry<T>>();

		@Override
		public String toString() {
			return new StringBuilder("PlotsGnuFile [_2dPlotEntries=")
					.append(_2dPlotEntries).append(", _3dPlotEntries=")
					.append(_3dPlotEntries).append(", scatterPlotEntries=")
					.append(scatterPlotEntries).append("]").toString();
		}
	}

	/**
	 * Filled in stages: the two names by readPlotsGnuFile, plotGnuFile by readPlotGnuFiles,
	 * category by createAndAddCategories, plotSet by createAndAddPlotSets and plot by
	 * createAndAddPlots.
	 */
	class PlotsGnuFileEntry<T extends OutputPlotCategory> {
		public String plotGnuFileName;
		public String categoryName;
		public PlotGnuFile plotGnuFile;
		public T category;
		public OutputPlotSet plotSet;
		public OutputPlot plot;

		@Override
		public String toString() {
			return new StringBuilder("PlotsGnuFileEntry [plotGnuFileName=")
					.append(plotGnuFileName).append(", categoryName=")
					.append(categoryName).append(", plotGnuFile=")
					.append(plotGnuFile).append(", category=")
					.append(category).append(", plotSet=").append(plotSet)
					.append(", plot=").append(plot).append("]").toString();
		}
	}

	enum ReadState {
		EXPECTING_LOAD_COMMAND, EXPECTING_GNU_FILE_NAME, EXPECTING_SUBJECT_NAME
	}

	/**
	 * States of the script scanners in readPlotGnuFile and readObsAnaPlotGnuFile.
	 */
	enum State {
		DEFAULT, SET_STATEMENT, SET_OUTPUT_STATEMENT, PLOT_STATEMENT, PLOT_STATEMENT_AFTER_DATA_FILE_NAME
	}

	/**
	 * Result of readSubjectsGnuFile, with one entry per subject in file order.
	 */
	class SubjectsGnuFile {
		public List<SubjectsGnuFileEntry> entries = new ArrayList<SubjectsGnuFileEntry>();

		@Override
		public String toString() {
			return new StringBuilder("SubjectsGnuFile [entries=").append(entries)
					.append("]").toString();
		}
	}

	/**
	 * The names come from readSubjectsGnuFile; plotsGnuFile is filled by readObsAnaOutput and
	 * subject by createAndAddSubjects.
	 */
	class SubjectsGnuFileEntry {
		public String subjectName;
		public String plotsGnuFileName;
		public PlotsGnuFile<ObsAnaOutputPlotCategory> plotsGnuFile;
		public OutputSubject subject;

		@Override
		public String toString() {
			return new StringBuilder("SubjectsGnuFileEntry [subjectName=")
					.append(subjectName).append(", plotsGnuFileName=")
					.append(plotsGnuFileName).append(", plotsGnuFile=")
					.append(plotsGnuFile).append(", subject=")
					.append(subject).append("]").toString();
		}
	}
}
