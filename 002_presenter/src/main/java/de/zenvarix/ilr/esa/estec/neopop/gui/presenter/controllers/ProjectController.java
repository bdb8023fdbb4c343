/*
 * Drives the project life cycle of the GUI from event-broker topics: opening or creating a
 * project, saving it with or without a prior input check, saving it under another folder, running
 * the external NEOPOP executable, cancelling runs and exporting the project as a PDF report. A
 * save or save-as that asks for a check only records what to resume in the pending-operation
 * fields and requests the check; inputChecked later replays the request with checking switched
 * off. A run first saves with checking, then schedules a runner whose doRun swaps the observation
 * simulator's population inputs on the UI thread, executes, restores them and triggers output
 * reading and replotting. The injected Input and Model are the shared state that every handler
 * reads and changes.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.Activator;
import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PDFCreator;
import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PrefUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PresenterUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.ProjectCopyFileVisitor;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.DialogType;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IView;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsAnaOutputPlotCategory;
import de.zenvarix.ilr.esa.estec.neopop.model.Output;
import de.zenvarix.ilr.esa.estec.neopop.model.OutputSubject;
import de.zenvarix.ilr.esa.estec.neopop.model.PopAnaOutputPlotCategory;
import de.zenvarix.ilr.esa.estec.neopop.model.PopulationFileFormat;
import de.zenvarix.ilr.esa.estec.neopop.model.PopulationGenerationMode;
import de.zenvarix.ilr.esa.estec.neopop.model.Project;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.apache.pdfbox.exceptions.COSVisitorException;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UISynchronize;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectController {
	/**
	 * Standard save operation or save as operation
	 */
	private static enum SaveOperation {
		/**
		 * inputChecked resumes this case by sending the plain save topic with false, so the check
		 * is not requested a second time.
		 */
		NORMAL_SAVE,
		/**
		 * inputChecked resumes this case by posting the save-as topic again with
		 * lastProjectSaveAsPath and an explicit false check flag.
		 */
		SAVE_AS
	}
	
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Inject
	private IModelConnector modelConnector;
	
	/**
	 * runCurrentProject and its runner read this injected instance, and saveCurrentProject makes
	 * its temporary project-folder swaps through it, while its other calls go to the Input passed
	 * in as a parameter.
	 */
	@Inject
	private Input input;
	
	@Inject
	private Model model;
	
	@Inject
	private IEventBroker eventBroker;
	
	@Inject
	private PrefUtil prefUtil;
	
	@Inject
	private UISynchronize uiSynch;
	
	private volatile Job previousNEOPOPStdOutputReader = null;
	private volatile Job previousNEOPOPRunner = null;
	/**
	 * Static, so every controller instance sees the same set; runCancellationRequested cancels
	 * each entry and then empties the set.
	 */
	protected static Set<NEOPOPRunner> runningRunners =
			Collections.synchronizedSet(new HashSet<NEOPOPRunner>());

	/**
	 * Set just before an input check is requested and read when its result arrives; it is never
	 * reset, and inputChecked treats any value other than NORMAL_SAVE, null included, as a
	 * save-as.
	 */
	private volatile SaveOperation saveOperationToComeBackToAfterCheckOfInput = null;
	/**
	 * Only meaningful together with SAVE_AS; holds the target that was validated before the check
	 * so the replayed save-as gets the same folder.
	 */
	private volatile Path lastProjectSaveAsPath = null;
	
	/**
	 * Opens the current project
	 * @param event - the event
	 * @param prefUtil - the preferences utility
	 * @param modelConnector - the model connector
	 * @param model - the model
	 * @param presenterUtil - the presenter utility
	 * @param view - the view
	 */
	@Inject
	@Optional
	void openCurrentProject(
			@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/project/openCurrent")
			Event event,
			PrefUtil prefUtil,
			IModelConnector modelConnector,
			Model model,
			PresenterUtil presenterUtil,
			IView view
			) {
		logger.trace("openCurrentProject(...)");
		logger.info("Opening current project");
		// The path stored in the model decides whether a previous project is reopened or the
		// default one is used.
		Path projectDirPath = model.getWorkspace().getProject().getPath();
		
		// A stored project whose folder was deleted from disk is handled exactly like having no
		// current project.
		if (projectDirPath != null && !projectDirPath.toFile().exists()) {
			logger.error("Current project \"{}\" does not exist!", projectDirPath);
			projectDirPath = null;
		}		
		if (projectDirPath == null) {
			logger.info("No current project");
			// The default project is the folder "NEOPOP" directly inside the workspace, e.g.
			// workspace /ws gives /ws/NEOPOP.
			Path defaultProjectDirPath = FileSystems.getDefault().getPath(model.getWorkspace().getPath(), "NEOPOP");
			// An existing valid default project is reused; otherwise the template is copied into
			// that folder first, and createAndOpenProject applies its own creation checks.
			if (presenterUtil.isValidProjectDirPath(defaultProjectDirPath)) {
				logger.info("Opening default project");
				openProject(defaultProjectDirPath, prefUtil, modelConnector, model, view,
						presenterUtil);
			} else {
				logger.info("Creating and opening default project");
				createAndOpenProject(
						defaultProjectDirPath,
						prefUtil,
						modelConnector,
						model,
						presenterUtil,
						view);
			}
		} else {
			// opens the given current project
			openProject(
					projectDirPath,
					prefUtil,
					modelConnector,
					model,
					view,
					presenterUtil);
		}
	}
	
	/**
	 * Creates a new project and opens it
	 * @param projDirPath - the path of the project folder
	 * @param prefUtil - a preference utility
	 * @param modelConnector - the model connector
	 * @param model - the model
	 * @param presenterUtil - the presenter utility
	 */
	@Inject
	@Optional
	void createAndOpenProject(
			@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/project/createAndOpen")
			Path projDirPath,
			PrefUtil prefUtil,
			IModelConnector modelConnector,
			Model model,
			PresenterUtil presenterUtil,
			IView view
			) {
		logger.trace("createAndOpenProject(projDirPath={}, ...)", projDirPath);
		logger.info("Creating and opening project {}", projDirPath);
		
		// Folders rejected for creation reopen the new-project dialog with an error message and
		// nothing is copied or opened.
		if (!presenterUtil.isValidProjectDirPathForProjectCreation(projDirPath)) {
			presenterUtil.reboundWithError(
					"You selected an invalid folder",
					DialogType.NEW_PROJECT,
					projDirPath,
					view);
			return;
		}
		
		// Copying the template comes first, so openProject then validates the freshly filled
		// folder as a regular project.
		createProject(projDirPath, prefUtil);
		openProject(projDirPath, prefUtil, modelConnector, model, view,
				presenterUtil);
	}

	/**
	 * Copies a NEOPOP project from one location to another
	 * @param sourceProjDirPath - the path of the source project directory
	 * @param targetProjDirPath - the path of the target project directory
	 */
	private void copyProject(Path sourceProjDirPath, Path targetProjDirPath) {
		// Parent folders of the target are created up front so the visitor can create the target
		// folder itself; the boolean result of mkdirs is ignored.
		targetProjDirPath.getParent().toFile().mkdirs();
		
		logger.debug("Copying files and folders from {} to {} (except data folders and executables)",
				sourceProjDirPath,
				targetProjDirPath);
		
		try {
			// FOLLOW_LINKS makes linked folders copied like real ones; with a maximum depth of 3
			// the source folder is depth 0, so entries up to three levels below it are visited and
			// deeper ones are not.
			Files.walkFileTree(sourceProjDirPath,
					Collections.singleton(FileVisitOption.FOLLOW_LINKS),
					3,
					new ProjectCopyFileVisitor(sourceProjDirPath, targetProjDirPath));
		} catch (IOException e) {
			// The failure is only logged; the caller continues as if the copy had worked, so
			// problems appear later when the target is validated or opened.
			logger.error("Could not copy files and folders from {} to {}", sourceProjDirPath,
					targetProjDirPath, e);
		}
	}
	
	/**
	 * Creates a project
	 * @param projDirPath - the path of the project folder
	 * @param prefUtil - a preference utility
	 */
	void createProject(
			Path projDirPath,
			PrefUtil prefUtil
			) {
		logger.trace("createProject(projDirPath={})", projDirPath);
		logger.info("Creating project {}", projDirPath);
		
		// The template folder is a sibling of the working directory, e.g. user.dir /opt/app/bin
		// gives /opt/app/bin/../default, left unnormalized.
		Path defaultProjDirPath = FileSystems.getDefault().getPath(System.getProperty("user.dir"), "..", "default");
		
		copyProject(defaultProjDirPath, projDirPath);
	}
	
    /**
     * Opens the specified project
     * @param projDirPath - the path of the project folder
     * @param prefUtil - a preference utility
     * @param modelConnector - the model connector
     * @param model - the model
     * @param view - the view
     * @param presenterUtil - a presenter utility
     */ 
    @Inject
    @Optional
    void openProject(
            @EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/project/open")
            Path projDirPath,
            PrefUtil prefUtil,
            IModelConnector modelConnector,
            Model model,
            IView view,
            PresenterUtil presenterUtil
            ) {
        logger.trace("openProject(projDirPath={})", projDirPath);
        logger.info("Opening project {}", projDirPath);
        
        // An invalid folder reopens the open-project dialog with an error and leaves the current
        // project untouched.
        if (!presenterUtil.isValidProjectDirPath(projDirPath)) {
            presenterUtil.reboundWithError(
                    "You selected an invalid folder",
                    DialogType.OPEN_PROJECT,
                    projDirPath,
                    view);
            return;
        }
        
        // Turned into a Path so the startsWith check below compares whole path elements rather
        // than characters.
        Path workspaceDirPath = FileSystems.getDefault().getPath(model.getWorkspace().getPath());
        
        logger.debug("workspace dir path = {}", workspaceDirPath);
        
        // Store the NEOPOP config file within the NEOPOP module
        Path neopopCfgFilePath = projDirPath.resolve("neopop.cfg");
        
        logger.debug("neopop cfg file path = {}", neopopCfgFilePath);
        
        // The cfg file path must be set before the save below, because that save writes neopop.cfg
        // through the model connector.
        Input input = model.getWorkspace().getProject().getInput();
        input.getNeopopModule().setNeopopCfgFilePath(neopopCfgFilePath.toString());
        
        // Store the project folder within the project
        model.getWorkspace().getProject().setPath(projDirPath);
        
        // Reset the view (e.g. due to unsaved values of a previously open project)
        eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/input/reset", true);
        
        // Save the current project
        // This ensures that all files are created
        saveCurrentProject(false, input);
        
        // Path.startsWith matches whole elements: with workspace /ws, project /ws/a/b is named
        // "a/b", while /ws2/b is outside and keeps its full path as name.
        if (projDirPath.startsWith(workspaceDirPath)) {
            // Project is already part of the workspace
            model.getWorkspace().getProject().setName(workspaceDirPath.relativize(projDirPath).toString()); 
        } else {
            model.getWorkspace().getProject().setName(projDirPath.toString());
        }
        
        // Show the project name within the GUI
        eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/showProjectName", null);
       
        eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/projectOpened", null);
        
        // Read the output
        eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/project/readOutput", null);
    }
    
	/**
	 * Saves all current data of the project
	 * @param checkInputBefore - a boolean value indicating whether the input should be checked
	 * 								before saving
	 * @param input - the input
	 */
	@Inject
	@Optional
	void saveCurrentProject(
			@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/project/save")
			Boolean checkInputBefore,
			Input input
			) {
		logger.trace("saveCurrentProject(checkInputBefore={})", checkInputBefore);
		
		// A save event without data counts as a request to check the input first.
		if (checkInputBefore == null) {
			// Default
			checkInputBefore = true;
		}
		
		// With checking on, nothing is written here; the files are only written when inputChecked
		// sends this topic again with false after a successful check.
		if (checkInputBefore) {
			saveOperationToComeBackToAfterCheckOfInput = SaveOperation.NORMAL_SAVE;
			eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/input/check", null);
			return;
		}
		
		logger.info("Saving current project");
		
		// Runs before any file is written, so each write sees the lists in the state this call
		// leaves them.
		input.defragmentateLists();
		
		// Save the data entered in the view
		logger.debug("Writing model data");
		// Each call writes one file selected by its tag; the neopop configuration is written
		// before any module file.
		modelConnector.write_input_file("NEOPOP_WRITE_CFG");
		// The observation simulator takes over the population generator's run ID before its own
		// files are written, so both modules write with the same ID.
		input.getObsSimRawCfgModule().setRunId(input.getPopGenInpCfgModule().getRunId());
		// The project folder is set to "." only for the popgen.cfg write and then put back, so the
		// file gets a relative folder while the model keeps its full path.
		String tmp = this.input.getPopGenInpCfgModule().getProjectFolder();
		this.input.getPopGenInpCfgModule().setProjectFolder(".");
		modelConnector.write_input_file("POPGEN_WRITE_CFG");
		this.input.getPopGenInpCfgModule().setProjectFolder(tmp);
		modelConnector.write_input_file("POPGEN_WRITE_PLT");
		modelConnector.write_input_file("POPGEN_WRITE_INP");
		modelConnector.write_input_file("POPGEN_WRITE_FIL");
		// Same temporary swap for obssim.cfg: the file receives ".", the in-memory value is
		// restored right after the write.
		tmp = this.input.getObsSimRawCfgModule().getProjectDirPath();
		this.input.getObsSimRawCfgModule().setProjectDirPath(".");
		modelConnector.write_input_file("OBSSIM_WRITE_CFG");
		this.input.getObsSimRawCfgModule().setProjectDirPath(tmp);
		modelConnector.write_input_file("OBSSIM_WRITE_INP");
		modelConnector.write_input_file("OBSSIM_WRITE_SRC");
		modelConnector.write_input_file("OBSSIM_WRITE_NET");
		modelConnector.write_input_file("OBSSIM_WRITE_G_B");
		modelConnector.write_input_file("OBSSIM_WRITE_S_B");
		modelConnector.write_input_file("OBSSIM_WRITE_OPT");
		modelConnector.write_input_file("OBSSIM_WRITE_RAD");
		modelConnector.write_input_file("OBSSIM_WRITE_PLT");
	}
	
	/**
	 * Written by inputChecked and read by runCurrentProject right after it sends the save request;
	 * it starts as false, so a run without any completed check stops.
	 */
	private boolean lastInputCheckResult;
	
	/**
	 * Handles the event that the input has been checked
	 * @param event - the event
	 * @param view - the view
	 */
	@Inject
	@Optional
	void inputChecked(
			@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/input/checked")
			Event event,
			IView view
			) {
        // Flag indicating whether the input was sufficiently valid to execute NEOPOP
		boolean result = (Boolean)event.getProperty("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/inputCheckResult");
		// The property is unboxed to a primitive, so an event without a check result throws
		// instead of being treated as failed.
		lastInputCheckResult = result;
		
		// Description what is wrong with invalid input
		String problemHint = (String)event.getProperty("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/inputCheckProblemHint");
		
		logger.trace("inputChecked(result={}, problemHint={})", result, problemHint);
		
		// Only a passed check resumes the pending operation; on failure the error dialog is shown
		// and the pending operation is simply not replayed.
		if (result) {
			// The input was valid => proceed with the operation which was planned initially
			if (saveOperationToComeBackToAfterCheckOfInput == SaveOperation.NORMAL_SAVE) {
				// Save the project (without checking the input again)
				eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/project/save", false);
			} else {
				// The replayed save-as is posted asynchronously, unlike the plain save, and
				// carries the flag and path as named properties rather than as plain event data.
				Map<String,Object> mapToSend = new HashMap<>();
				mapToSend.put("de/tu-bs/ilr/esa/estec/neopop/checkInputBefore", false);
				mapToSend.put("de/tu-bs/ilr/esa/estec/neopop/targetPath", lastProjectSaveAsPath);
				
				// Save the project as the given file
				// (without checking the input again)
				eventBroker.post("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/project/saveAs", mapToSend);
			}
		} else {
			// The input was invalid
			view.openErrorDialog("Input check failed",
					"At least one input value is invalid.\n" +
					"You have to correct that before proceeding." +
					"\n\nProblem hint: " + problemHint);
		}
	}
	
	/**
	 * Saves with an input check, stops if the check failed, opens the run dialog and schedules a
	 * runner job that executes NEOPOP and afterwards reloads the output; all further work happens
	 * in the job after this method returns.
	 */
	@Inject
	@Optional
	void runCurrentProject(
                    @EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/project/run")
                    Event event,
                    PresenterUtil presenterUtil,
                    IView view
                    ) {
        logger.trace("runCurrentProject");
        
        logger.info("Running current project");
        
        // Save the project beforehand
        eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/project/save",
        		true);
        
        // send delivers the save request, and through it the input check, synchronously, so
        // inputChecked has already stored its result when this line runs. A failed check stops
        // here before anything is started. The file writing after a passed check is also sent, so
        // the files are written before this line runs.
        if (!lastInputCheckResult) {
        	// Do not run the project,
        	// since there is at least one invalid inputs
        	return;
        }
		
		// The project folder comes from the observation simulator configuration; it serves as
		// working folder for the runner and as base for the population paths below.
		String projDirPathAsString = input.getObsSimRawCfgModule().getProjectDirPath();
		String neopopExeFilePath = model.getNeopopExeFilePath();
        // A missing or empty executable path only logs an error; no dialog is opened and no runner
        // is scheduled.
        if (neopopExeFilePath == null || neopopExeFilePath.equals("")) {
            logger.error("NEOPOP executable file path not set");
            return;
        }
        
        // A relative executable path is made absolute against the current working directory, e.g.
        // bin/neopop under /opt/app becomes /opt/app/bin/neopop.
        Path absoluteNEOPOPExeFilePath = FileSystems.getDefault().getPath(neopopExeFilePath).toAbsolutePath();
        
        File projectFolder = new File(projDirPathAsString);
        
        // Base used to turn the population generator's output paths into project-relative ones.
        Path projDirPath = FileSystems.getDefault().getPath(projDirPathAsString);
        // The run dialog is requested before the runner exists; the calling thread then blocks for
        // one second, and an interruption ends the wait early and restores the interrupt flag.
        presenterUtil.sendCreateAndOpenDialogEvent(DialogType.RUN, null, false);
        try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
        // Evaluated once before scheduling, so changing settings during the run has no effect;
        // true only when the project option is set and observation simulation or observation
        // analysis is enabled.
        final boolean usePopGenModulePopulationAsObservationSimulatorInput =
        		model.getWorkspace().getProject().getUseGeneratedPopulationAsObservationSimulatorInput() &&
        		(input.getNeopopModule().getObservationSimulationEnabled() ||
        				input.getNeopopModule().getObservationAnalysisEnabled());
        
        logger.debug("Population generated/used by Population Generation module will be used as" +
        		" input for Observation Simulator");
        
        // The runner gets the absolute executable, the project folder and the broker; the fields
        // holding the original population settings are not declared in this class, so they belong
        // to the runner.
        NEOPOPRunner runner = new NEOPOPRunner(
                                    absoluteNEOPOPExeFilePath.toString(), 
                                    projDirPathAsString,
                                    eventBroker,
                                    null
                                ) {
			@Override
			public void doRun() {
				uiSynch.syncExec(new Runnable() {
					@Override
					public void run() {
						if (usePopGenModulePopulationAsObservationSimulatorInput) {
			                Path populationGenerationPopulationFilePath = null;
			                Path populationGenerationPPFPath = null;
			    			String runID = input.getPopGenInpCfgModule().getRunId();
			    			String populationFileExtension =
			    					input.getPopGenInpInpModule().getPopulationGeneration().
			    					getGeneratedPopulationFiles().getFormat().getFileExtension();
			                
	        				// In this mode the population came from the user, so its paths are the
	        				// configured ones, made absolute against the project folder when
	        				// relative.
	        				if (input.getPopGenInpInpModule().getPopulationGeneration().getMode() ==
	        						PopulationGenerationMode.GENERATE_PHYSICAL_PROPERTIES_FILE_FOR_PROVIDED_POPULATION) {
	                        	// Only a physical properties file was generated for the provided population
				                populationGenerationPopulationFilePath = getAbsolutePopGenPathIfRelative(
				                		projDirPathAsString,
				                		input.getPopGenInpInpModule().getPopulationGeneration().
				                		getGeneratedPopulationFiles().getPopulationFilePath());
				                populationGenerationPPFPath = getAbsolutePopGenPathIfRelative(
				                		projDirPathAsString,
				                		input.getPopGenInpInpModule().getPopulationGeneration().
				                		getGeneratedPopulationFiles().getCrossReferenceFilePath());
							} else {
								// Actual population generation was done
				                populationGenerationPopulationFilePath =
										FileSystems.getDefault().getPath(
												projDirPathAsString, "01-POPGEN", "output",
	        									runID + "." + populationFileExtension);
				                populationGenerationPPFPath =
										FileSystems.getDefault().getPath(
												projDirPathAsString, "01-POPGEN", "output",
	        									runID + ".ppf");
							}
			                
			                // The current settings are kept in runner fields so the second UI
			                // block can put them back after execution.
			                originalObsSimPopulationFilePath =
			                		input.getObsSimRawSrcModule().getPopulationFiles().
			                		getPopulationFilePath();
			                originalObsSimPPFFilePath =
			                		input.getObsSimRawSrcModule().getPopulationFiles().
			                		getCrossReferenceFilePath();
			                originalObsSimPopulationFileFormat =
			                		input.getObsSimRawSrcModule().getPopulationFiles().
			                		getFormat();
			                // Path.relativize needs both paths of the same kind; in the generated
			                // branch both start from the project folder, e.g. /p and
			                // /p/01-POPGEN/output/run1.ppf give 01-POPGEN/output/run1.ppf.
			                String tempObsSimPopulationFilePath =
			                		projDirPath.relativize(populationGenerationPopulationFilePath).toString();
			                String tempObsSimPPFFilePath =
			                		projDirPath.relativize(populationGenerationPPFPath).toString();
			                // The format has to match the generated files as well, otherwise the
			                // simulator would read them with the user's original format.
			                PopulationFileFormat tempObsSimPopulationFileFormat =
			                		input.getPopGenInpInpModule().getPopulationGeneration().
			    					getGeneratedPopulationFiles().getFormat();
			                
			                // Set new paths of the population file and PPF and the format temporarily
			                ProjectController.this.logger.debug("Setting ObsSim population file path temporarily from \"{}\" to \"{}\"",
			                		originalObsSimPopulationFilePath,
			                		tempObsSimPopulationFilePath);
			                // Only the in-memory model changes here; the save below writes the
			                // temporary values to the project files before execution.
			                input.getObsSimRawSrcModule().getPopulationFiles().setPopulationFilePath(
			                		tempObsSimPopulationFilePath);
			                ProjectController.this.logger.debug("Setting ObsSim PPF file path temporarily from \"{}\" to \"{}\"",
			                		originalObsSimPPFFilePath,
			                		tempObsSimPPFFilePath);
			                input.getObsSimRawSrcModule().getPopulationFiles().setCrossReferenceFilePath(
			                		tempObsSimPPFFilePath);
			                ProjectController.this.logger.debug("Setting ObsSim population file format temporarily from {} to {}",
			                		originalObsSimPopulationFileFormat,
			                		tempObsSimPopulationFileFormat);
			                input.getObsSimRawSrcModule().getPopulationFiles().setFormat(
			                		tempObsSimPopulationFileFormat);
			                
			                // Save the settings temporarily
			                saveCurrentProject(false, input);
			        	}
						
					}
				});
				
				
				// Executes NEOPOP between the swap and the restore; the restore below runs only
				// after this call returns.
				doExec();
				
				// Restoring happens only when a swap was made; saving again writes the user's own
				// population settings back into the project files.
				if (usePopGenModulePopulationAsObservationSimulatorInput) {
					uiSynch.syncExec(new Runnable() {
						@Override
						public void run() {
			                // Restore original paths of the population file and PPF and the format
			                input.getObsSimRawSrcModule().getPopulationFiles().setPopulationFilePath(
			                		originalObsSimPopulationFilePath);
			                input.getObsSimRawSrcModule().getPopulationFiles().setCrossReferenceFilePath(
			                		originalObsSimPPFFilePath);
			                input.getObsSimRawSrcModule().getPopulationFiles().setFormat(
			                		originalObsSimPopulationFileFormat);
			                
			                // Restore the settings
			                saveCurrentProject(false, input);
						}
					});
				}
                
				// From here on the GUI is told that execution ended, even before the output has
				// been reloaded.
				ProjectController.this.logger.info("NEOPOP Command-Line Tool execution has completed.");
				
				// Notify the GUI
				ProjectController.this.eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/neopopCLTExecutionCompleted", null);
				
				// Reading the output and replotting change the output parts, so both run on the UI
				// thread, and the job waits for them.
				uiSynch.syncExec(new Runnable() {
					@Override
					public void run() {
						// Load the output files
						ProjectController.this.eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/project/readOutput", null);
						
						// Replot graphics which have changed in the view (via the presenter)
						ProjectController.this.eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/replotAll", true);
					}
				});
				
				// Logged after the output reading and replotting have finished, since the UI block
				// above was run with syncExec.
				ProjectController.this.logger.info("Project run completed.");
				
				// Notify the user
				ProjectController.this.eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/projectRunCompleted", null);
			}
		};
        // Scheduling returns at once; runCurrentProject ends here while doRun runs later.
        runner.schedule();
    }
	
	/**
	 * Example: project /p and file in/pop.txt give /p/in/pop.txt, while /data/pop.txt is returned
	 * unchanged.
	 */
	private Path getAbsolutePopGenPathIfRelative(String projDirPath, String filePath) {
		Path result = FileSystems.getDefault().getPath(filePath);
		if (!result.isAbsolute()) {
			result = FileSystems.getDefault().getPath(projDirPath, filePath);
		}
		return result;
	}
	
	/**
	 * Handles a request to save the current project as another one
	 * @param event - the event
	 * @param input - the input of the project
	 * @param model - the model
	 * @param view - the view
	 * @param presenterUtil - a presenter utility
	 */
	@Inject
	@Optional
	void saveCurrentProjectAs(
			@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/project/saveAs")
			Event event,
			Input input,
			Model model,
			IView view,
			PresenterUtil presenterUtil
			) {
		Path targetProjDirPath;
		
		// Two event shapes arrive here: a bare Path as event data, which carries no check flag and
		// is therefore checked, or the property map posted by inputChecked with the flag set to
		// false.
		if (event.getProperty("org.eclipse.e4.data") instanceof Path) {
			// no check input flag => set to true (default behavior of this function is to check the input)
			targetProjDirPath = (Path)event.getProperty("org.eclipse.e4.data");
		} else {
			// check input flag indicated
			targetProjDirPath = (Path)event.getProperty("de/tu-bs/ilr/esa/estec/neopop/targetPath");
		}
		
		Boolean checkInputBefore = (Boolean)event.getProperty("de/tu-bs/ilr/esa/estec/neopop/checkInputBefore");

		logger.trace("saveCurrentProjectAs(targetProjDirPath={}, checkInputBefore={})", targetProjDirPath, checkInputBefore);
		logger.info("Saving current project as {}", targetProjDirPath);
		
		// The target is validated on both passes, so a folder that became unsuitable while the
		// check ran is still rejected.
		if (!presenterUtil.isValidProjectDirPathForProjectCreation(targetProjDirPath)) {
			presenterUtil.reboundWithError(
					"You selected an invalid folder",
					DialogType.SAVE_PROJECT_AS,
					targetProjDirPath,
					view);
			return;
		}
		
		if (checkInputBefore == null) {
			// Default
			checkInputBefore = true;
		}
		
		// The target is remembered for inputChecked and the check is posted asynchronously; no
		// files are copied before the check passes.
		if (checkInputBefore) {
			saveOperationToComeBackToAfterCheckOfInput = SaveOperation.SAVE_AS;
			lastProjectSaveAsPath = targetProjDirPath;
			eventBroker.post("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/input/check", null);
			return;
		}
		
		// Read before the paths below are changed, so the copy starts from the project that is
		// still open.
		Path currentProjDirPath = model.getWorkspace().getProject().getPath();
		
		// The current project is copied first. The module paths below then point at the target,
		// so the following save writes the settings into the copy.
		copyProject(currentProjDirPath, targetProjDirPath);
		
		// From here on all configured locations point into the target folder, so the save that
		// follows writes there.
		input.getNeopopModule().setNeopopCfgFilePath(targetProjDirPath.resolve("neopop.cfg").toString());
		input.getPopGenInpCfgModule().setProjectFolder(targetProjDirPath.toString());
		input.getObsSimRawCfgModule().setProjectDirPath(targetProjDirPath.toString());
		// Only the last element of the current project path is matched in the cfg paths, e.g.
		// /ws/projA gives "projA".
		String currentProjDirName = currentProjDirPath.getFileName().toString();
		// Example: /ws/projA/01-POPGEN/popgen.cfg with target /x/projB becomes
		// /x/projB/01-POPGEN/popgen.cfg.
		input.getPopGenInpCfgModule().setCfgFilePath(replaceFolder(input.getPopGenInpCfgModule().getCfgFilePath(), currentProjDirName, targetProjDirPath.toString()));
		input.getObsSimRawCfgModule().setCfgFilePath(replaceFolder(input.getObsSimRawCfgModule().getCfgFilePath(), currentProjDirName, targetProjDirPath.toString()));
		
		// Sent synchronously with false, so the files are written into the copy before it is
		// opened.
		eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/project/save", false);
		
		// After the input check this runs on the event thread; opening the copy changes the view,
		// so it runs on the UI thread.
		uiSynch.syncExec(new Runnable() {
			@Override
			public void run() {
				// Opening the target revalidates it, stores it as the current project and rewrites
				// its files through openProject.
				eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/project/open", targetProjDirPath);
			}
		});
	}
	
	
	/**
	 * Walks the path from its last element backwards, pushing each element onto a stack until one
	 * equals oldFolder, and replaces that element with newFolder; the innermost match wins.
	 */
	private String replaceFolder(String filePathStr, String oldFolder, String newFolder) {
		Path filePath = FileSystems.getDefault().getPath(filePathStr);
		Deque<Path> pathPartStack = new LinkedList<>();
		boolean found = false;
		// The path must contain an element named oldFolder; without one, getFileName eventually
		// returns null and the loop throws.
		do {
			Path pathPart = filePath.getFileName();
			filePath = filePath.getParent();
			if (pathPart.toString().equals(oldFolder)) {
				pathPartStack.push(FileSystems.getDefault().getPath(newFolder));
				found = true;
			} else {
				pathPartStack.push(pathPart);
			}
		} while (!found);
		
		// Rebuilding starts from the part above the match; resolving an absolute newFolder
		// replaces that prefix, e.g. /ws plus /x/projB gives /x/projB, and the popped tail is
		// appended after it.
		Path newFilePath = filePath;
		while (!pathPartStack.isEmpty()) {
			newFilePath = newFilePath.resolve(pathPartStack.pop());
		}
		return newFilePath.toString();
	}
	
	 /**
     * Handles a run cancellation request
     * @param event - the event
     * @param view - the view
     */
	@Inject
    @Optional
    void runCancellationRequested(
            @EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/runCancellationRequested")
            Event event,
            IView view
            ) {
	    logger.trace("runCancellationRequested");
	    
	    logger.info("Run cancellation requested");
	    
	    // Each registered runner is asked to cancel, then the set is emptied, so a later request
	    // does not cancel them again.
	    for (NEOPOPRunner runningRunner : runningRunners) {
	        runningRunner.cancel();
	    }
	    runningRunners.clear();
	}
	
	/**
	 * Builds a PDF report at the given path: a title page, the configuration files of both
	 * modules, then the summaries and plot images found in the loaded output.
	 */
	@Inject
	@Optional
	void saveCurrentProjectAsPDF(
			@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/project/saveAsPDF")
			Path targetPath,
			Input input,
			Model model,
			Output output
			) {
		logger.trace("saveCurrentProjectAsPDF(targetPath={})", targetPath);
		
		logger.info("Saving current project as PDF to {}", targetPath);
		
		// The report reads fixed folders below the project: 01-POPGEN and 02-OBSSIM, each with
		// input and output subfolders.
		Project project = model.getWorkspace().getProject();
		Path projectPath = project.getPath();
		Path popGenPath = projectPath.resolve("01-POPGEN");
		Path obsSimPath = projectPath.resolve("02-OBSSIM");
		Path popGenInputPath = popGenPath.resolve("input");
		Path popGenOutputPath = popGenPath.resolve("output");
		Path obsSimInputPath = obsSimPath.resolve("input");
		Path obsSimOutputPath = obsSimPath.resolve("output");
		
		// Pattern for the generation time on the title page, including the time-zone offset.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
		
		try {
			// Every later call adds to this document; nothing is written to the target until
			// saveResult at the end.
			PDFCreator pdf = new PDFCreator(targetPath);
			
			// Project info page
			pdf.setDefaultBoldness(false);
			// The title page is printed in a larger default size, which is lowered again before
			// the page break for the rest of the report.
			pdf.setDefaultFontSize(18 + 1);
			pdf.addLineBreaks(5);
			pdf.addTextLine("ESA NEOPOP " + Activator.getVersion(), 25 + 1, true);
			pdf.addLineBreaks(5);
			pdf.addTextLine("Project:         " + model.getWorkspace().getProject().getName());
			pdf.addLineBreak();
			pdf.addTextLine("Run:             " + output.getRunId());
			pdf.addLineBreak();
			pdf.addTextLine("Generation time: " + dateFormat.format(new Date()));
			pdf.setDefaultFontSize(11 + 1);
			pdf.addPageBreak();
			
			// Project input page
			pdf.addTextLine("1 Configuration and Input Files", 15 + 1, true);
			pdf.addLineBreak();
			pdf.addTextLine("1.2 neopop.cfg", 15 + 1, true);
			pdf.addLineBreak();
			pdf.addTextFile(projectPath.resolve("neopop.cfg"));
			pdf.addLineBreak();
			pdf.addTextLine("1.3 popgen.cfg", 15 + 1, true);
			pdf.addLineBreak();
			pdf.addTextFile(popGenPath.resolve("popgen.cfg"));
			pdf.addLineBreak();
			pdf.addTextLine("1.4 popgen.inp", 15 + 1, true);
			pdf.addLineBreak();
			pdf.addTextFile(popGenInputPath.resolve("popgen.inp"));
			pdf.addLineBreak();
			pdf.addTextLine("1.5 popgen.fil", 15 + 1, true);
			pdf.addLineBreak();
			pdf.addTextFile(popGenInputPath.resolve("popgen.fil"));
			pdf.addLineBreak();
			pdf.addTextLine("1.6 popgen.plt", 15 + 1, true);
			pdf.addLineBreak();
			pdf.addTextFile(popGenInputPath.resolve("popgen.plt"));
			pdf.addLineBreak();
			pdf.addTextLine("1.7 obssim.cfg", 15 + 1, true);
			pdf.addLineBreak();
			pdf.addTextFile(obsSimPath.resolve("obssim.cfg"));
			pdf.addLineBreak();
			pdf.addTextLine("1.8 obssim.inp", 15 + 1, true);
			pdf.addLineBreak();
			pdf.addTextFile(obsSimInputPath.resolve("obssim.inp"));
			pdf.addLineBreak();
			pdf.addTextLine("1.9 obssim.src", 15 + 1, true);
			pdf.addLineBreak();
			pdf.addTextFile(obsSimInputPath.resolve("obssim.src"));
			pdf.addLineBreak();
			pdf.addTextLine("1.10 obssim.net", 15 + 1, true);
			pdf.addLineBreak();
			pdf.addTextFile(obsSimInputPath.resolve("obssim.net"));
			pdf.addLineBreak();
			pdf.addTextLine("1.11 obssim.g_b", 15 + 1, true);
			pdf.addLineBreak();
			pdf.addTextFile(obsSimInputPath.resolve("obssim.g_b"));
			pdf.addLineBreak();
			pdf.addTextLine("1.12 obssim.s_b", 15 + 1, true);
			pdf.addLineBreak();
			pdf.addTextFile(obsSimInputPath.resolve("obssim.s_b"));
			pdf.addLineBreak();
			pdf.addTextLine("1.13 obssim.opt", 15 + 1, true);
			pdf.addLineBreak();
			pdf.addTextFile(obsSimInputPath.resolve("obssim.opt"));
			pdf.addLineBreak();
			pdf.addTextLine("1.14 obssim.rad", 15 + 1, true);
			pdf.addLineBreak();
			pdf.addTextFile(obsSimInputPath.resolve("obssim.rad"));
			pdf.addLineBreak();
			pdf.addTextLine("1.15 obssim.plt", 15 + 1, true);
			pdf.addLineBreak();
			pdf.addTextFile(obsSimInputPath.resolve("obssim.plt"));
			pdf.addPageBreak();
			
			// Section 2 covers only parts whose output is loaded; a missing module output or
			// summary is skipped without a heading.
			pdf.addTextLine("2 Output Files", 15 + 1, true);
			pdf.addLineBreak();
			
			// Numbers the subsections of section 2 and also tells whether a page break is needed:
			// the first entry starts on the current page, every later plot on a new one.
			int i = 0;
			
			// The summary file is looked up by name in the population generator output folder.
			if (output.getPopGenOutput() != null && output.getPopGenOutput().getSummaryCategory() != null) {
				i += 1;
				pdf.addTextLine("2." + i + " " + 
						output.getPopGenOutput().getSummaryCategory().getSummaryFile().getFileName(), 15+1, true);
				pdf.addLineBreak();
				pdf.addTextFile(popGenOutputPath.resolve(output.getPopGenOutput().getSummaryCategory().getSummaryFile().getFileName()));
				pdf.addLineBreak();
			}
			
			// Population analysis files are read from the population generator output folder, not
			// from a separate one.
			if (output.getPopAnaOutput() != null) {
				if (output.getPopAnaOutput().getSummaryCategory() != null) {
					i += 1;
					pdf.addTextLine("2." + i + " " + 
							output.getPopAnaOutput().getSummaryCategory().getSummaryFile().getFileName(), 15+1, true);
					pdf.addLineBreak();
					pdf.addTextFile(popGenOutputPath.resolve(output.getPopAnaOutput().getSummaryCategory().getSummaryFile().getFileName()));
					pdf.addLineBreak();
				}
				
				// Each 2D category uses three numbers, one page each: with a summary at 2.1, its
				// plots become 2.2 differential, 2.3 cumulative and 2.4 reverse cumulative.
				for (PopAnaOutputPlotCategory cat : output.getPopAnaOutput().get2dPlotCategories()) {
					if (i != 0) pdf.addPageBreak();
					i += 1;
					String fileName = cat.getPlotSet().getDifferentialPlot().getPictureFile().getFileName();
					pdf.addTextLine("2." + i + " " + fileName, 15+1, true);
					pdf.addLineBreak();
					pdf.addRasterImage(popGenOutputPath.resolve(fileName));
					pdf.addLineBreak();
					pdf.addPageBreak();
					i += 1;
					fileName = cat.getPlotSet().getCumulativePlot().getPictureFile().getFileName();
					pdf.addTextLine("2." + i + " " + fileName, 15+1, true);
					pdf.addLineBreak();
					pdf.addRasterImage(popGenOutputPath.resolve(fileName));
					pdf.addLineBreak();
					pdf.addPageBreak();
					i += 1;
					fileName = cat.getPlotSet().getReverseCumulativePlot().getPictureFile().getFileName();
					pdf.addTextLine("2." + i + " " + fileName, 15+1, true);
					pdf.addLineBreak();
					pdf.addRasterImage(popGenOutputPath.resolve(fileName));
					pdf.addLineBreak();
				}
				
				// 3D and scatter categories only have a differential plot, so each uses one
				// number.
				for (PopAnaOutputPlotCategory cat : output.getPopAnaOutput().get3dPlotCategories()) {
					if (i != 0) pdf.addPageBreak();
					i += 1;
					String fileName = cat.getPlotSet().getDifferentialPlot().getPictureFile().getFileName();
					pdf.addTextLine("2." + i + " " + fileName, 15+1, true);
					pdf.addLineBreak();
					pdf.addRasterImage(popGenOutputPath.resolve(fileName));
					pdf.addLineBreak();
				}
				
				for (PopAnaOutputPlotCategory cat : output.getPopAnaOutput().getScatterPlotCategories()) {
					if (i != 0) pdf.addPageBreak();
					i += 1;
					String fileName = cat.getPlotSet().getDifferentialPlot().getPictureFile().getFileName();
					pdf.addTextLine("2." + i + " " + fileName, 15+1, true);
					pdf.addLineBreak();
					pdf.addRasterImage(popGenOutputPath.resolve(fileName));
					pdf.addLineBreak();
				}
			}
			
			// The observation simulator summary comes from the 02-OBSSIM output folder and is
			// placed after all population plots.
			if (output.getObsSimOutput() != null && output.getObsSimOutput().getSummaryCategory() != null) {
				i += 1;
				pdf.addTextLine("2." + i + " " + 
						output.getObsSimOutput().getSummaryCategory().getSummaryFile().getFileName(), 15+1, true);
				pdf.addLineBreak();
				pdf.addTextFile(obsSimOutputPath.resolve(output.getObsSimOutput().getSummaryCategory().getSummaryFile().getFileName()));
				pdf.addLineBreak();
			}
			
			if (output.getObsAnaOutput() != null) {
				if (output.getObsAnaOutput().getSummaryCategory() != null) {
					i += 1;
					pdf.addTextLine("2." + i + " " + 
							output.getObsAnaOutput().getSummaryCategory().getSummaryFile().getFileName(), 15+1, true);
					pdf.addLineBreak();
					pdf.addTextFile(obsSimOutputPath.resolve(output.getObsAnaOutput().getSummaryCategory().getSummaryFile().getFileName()));
					pdf.addLineBreak();
				}
				
				// Every category is combined with every subject; pairs without a plot set are
				// skipped without taking a number.
				for (ObsAnaOutputPlotCategory cat : output.getObsAnaOutput().get2dPlotCategories()) {
					for (OutputSubject subject : output.getObsAnaOutput().getSubjects()) {
						if (cat.getPlotSet(subject) == null) continue;
						if (i != 0) pdf.addPageBreak();
						i += 1;
						String fileName = cat.getPlotSet(subject).getDifferentialPlot().getPictureFile().getFileName();
						pdf.addTextLine("2." + i + " " + fileName, 15+1, true);
						pdf.addLineBreak();
						pdf.addRasterImage(obsSimOutputPath.resolve(fileName));
						pdf.addLineBreak();
						pdf.addPageBreak();
						i += 1;
						fileName = cat.getPlotSet(subject).getCumulativePlot().getPictureFile().getFileName();
						pdf.addTextLine("2." + i + " " + fileName, 15+1, true);
						pdf.addLineBreak();
						pdf.addRasterImage(obsSimOutputPath.resolve(fileName));
						pdf.addLineBreak();
						pdf.addPageBreak();
						i += 1;
						fileName = cat.getPlotSet(subject).getReverseCumulativePlot().getPictureFile().getFileName();
						pdf.addTextLine("2." + i + " " + fileName, 15+1, true);
						pdf.addLineBreak();
						pdf.addRasterImage(obsSimOutputPath.resolve(fileName));
						pdf.addLineBreak();
					}
				}
				
				// Same pairing for 3D plots, one number per subject that has a plot set.
				for (ObsAnaOutputPlotCategory cat : output.getObsAnaOutput().get3dPlotCategories()) {
					for (OutputSubject subject : output.getObsAnaOutput().getSubjects()) {
						if (cat.getPlotSet(subject) != null) {
							if (i != 0) pdf.addPageBreak();
							i += 1;
							String fileName = cat.getPlotSet(subject).getDifferentialPlot().getPictureFile().getFileName();
							pdf.addTextLine("2." + i + " " + fileName, 15+1, true);
							pdf.addLineBreak();
							pdf.addRasterImage(obsSimOutputPath.resolve(fileName));
							pdf.addLineBreak();
						}
					}
				}
				
				// Scatter plots follow the same rule as the 3D ones: one differential plot per
				// category and subject.
				for (ObsAnaOutputPlotCategory cat : output.getObsAnaOutput().getScatterPlotCategories()) {
					for (OutputSubject subject : output.getObsAnaOutput().getSubjects()) {
						if (cat.getPlotSet(subject) == null) continue;
						if (i != 0) pdf.addPageBreak();
						i += 1;
						String fileName = cat.getPlotSet(subject).getDifferentialPlot().getPictureFile().getFileName();
						pdf.addTextLine("2." + i + " " + fileName, 15+1, true);
						pdf.addLineBreak();
						pdf.addRasterImage(obsSimOutputPath.resolve(fileName));
						pdf.addLineBreak();
					}
				}
			}
			
			// Writes the collected pages to the target path given to the constructor.
			pdf.saveResult();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (COSVisitorException e) {
			e.printStackTrace();
		}
	}
}
