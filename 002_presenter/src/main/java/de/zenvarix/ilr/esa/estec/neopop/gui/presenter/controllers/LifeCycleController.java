package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.Activator;
import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PrefUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PreferenceEntry;
import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PresenterUtil;
import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers.SettingsButtonHandler;
import de.zenvarix.ilr.esa.estec.neopop.gui.util.GUIVersion;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IView;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;
import de.zenvarix.ilr.esa.estec.neopop.model.Output;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.LoggedConnector;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPartSashContainer;
import org.eclipse.e4.ui.model.application.ui.basic.MPartStack;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.lifecycle.PostContextCreate;
import org.eclipse.e4.ui.workbench.lifecycle.ProcessAdditions;
import org.eclipse.e4.ui.workbench.lifecycle.ProcessRemovals;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lifecycle Manager for the Application.
 * 
 */
public class LifeCycleController {
	
	// ==================
	// === Attributes ===
	// ==================
	
	private boolean somePartHasBeenActivated = false;
	private Model model;
	private PrefUtil prefUtil;
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	
	
	@Inject
	void muh(IEclipseContext c) {
	}
	
	// ===============
	// === Methods ===
	// ===============
	
	/**
	 * This method is called at workbench startup:
	 * - initiates the FORTRAN connection
	 * - creates controllers and stores them in the context.
	 */
	@PostConstruct
	public void postConstruct(IEclipseContext context, IView view, IEventBroker eventBroker) {
		logger.trace("postConstruct");
		
		// Add GUI version to context.
		context.set(GUIVersion.class, Activator.getVersion());
		logger.info("This is NEOPOP GUI Version {}", Activator.getVersion());
		
		logger.debug("Current dir: {}", System.getProperty("user.dir"));
		logger.debug("User home dir: {}", System.getProperty("user.home"));
		logger.debug("Eclipse user area: {}", Platform.getUserLocation().getURL());
		logger.debug("Eclipse conf area: {}", Platform.getConfigurationLocation().getURL());
		logger.debug("Eclipse instance area (should be null upon first start/if user asked another workspace to be opened): {}", Platform.getInstanceLocation().getURL());
		logger.debug("Processor type: {}", System.getProperty("org.osgi.framework.processor"));
		
		// Replace the model connector by a logging wrapper. Needs to be set before the controllers below are created.
		logger.debug("Creating LoggedConnector");
		// The wrapper is built around whatever connector the context holds right now. It must be
		// in the context before the controllers below are made, because they get IModelConnector
		// injected from it.
		IModelConnector loggedConnector = new LoggedConnector(context.get(IModelConnector.class));
		context.set(IModelConnector.class, loggedConnector);
		// Both the timestamp file and the log files live here. For example, with user.home
		// "/home/u" this is "/home/u/neopop-gui/conf".
		Path confDir = FileSystems.getDefault().getPath(System.getProperty("user.home"), "neopop-gui", "conf");
		logger.debug("Initiating FORTRAN connection");
		try {
			// An UnsatisfiedLinkError means the native library could not be loaded. Nothing after
			// this block works without the connection.
			loggedConnector.initConnection();
		} catch (UnsatisfiedLinkError e) {
			logger.error("Could not initiate FORTRAN connection: {}", e.getMessage(), e);
			view.openErrorDialog("Error launching NEOPOP GUI", "ESA NEOPOP GUI could not be launched, because the FORTRAN connection library could not be loaded.\n\n" +
			                                                   "If the error message at the bottom of this dialog tells you something about a 32-bit library that can't be loaded on a 64-bit system, just try restarting the GUI. " +
			                                                   "If this does not work, please consult Software User Manual.\n" +
			                                                   "Error message: " + e.getMessage());
			
			// Delete the installation timestamp file, so the GUI installation gets recreated on the next start.
			logger.debug("Deleting GUI installation timestamp");
			try {
				// A failed delete is only logged, so the original link error below is still the
				// one thrown.
				Files.deleteIfExists(confDir.resolve("gui_install_timestamp"));
			} catch (IOException e1) {
				// Just log the exception.
				logger.error("Could not delete GUI installation timestamp: {}", e1.getMessage(), e1);
			}
			
			// Rethrowing stops startup here, so no controller is created and the model field stays
			// null.
			throw e;
		}
		
		// Set the log files.
		loggedConnector.set_log_files(confDir.resolve("neopop.log").toString(), confDir.resolve("neopop.err").toString());
		
		// Create controllers and store them in the context.
		createObjectAndSetItIntoContext(InputCheckController.class, context);
		// Kept in a field as well as in the context, because savePreferences reads it at shutdown.
		prefUtil = new PrefUtil();
		context.set(PrefUtil.class, prefUtil);
		createObjectAndSetItIntoContext(PresenterUtil.class, context);
		// Kept in a field for savePreferences. Input and Output are published separately so
		// controllers can inject them directly. They are the objects of the project that is
		// current at this point.
		model = new Model(loggedConnector);
		context.set(Model.class, model);
		Input input = model.getWorkspace().getProject().getInput();
		context.set(Input.class, input);
		Output output = model.getWorkspace().getProject().getOutput();
		context.set(Output.class, output);
		// IEventBroker.send delivers synchronously. The PreferencesController must therefore
		// already exist when the load event is sent, or the event has no receiver.
		createObjectAndSetItIntoContext(PreferencesController.class, context);
		
		// Load preferences. This needs the PreferenceController already,
		// but the creation of further controllers should be delayed until the preferences have been loaded.
		eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/preferences/load", null);

		// Every controller from here on is created after the preferences have been loaded, so it
		// sees the loaded values when it is constructed.
		createObjectAndSetItIntoContext(QuitController.class, context);
		createObjectAndSetItIntoContext(WorkspaceController.class, context);
		createObjectAndSetItIntoContext(ProjectController.class, context);
		createObjectAndSetItIntoContext(SettingsButtonHandler.class, context);
		createObjectAndSetItIntoContext(TestController.class, context);
		createObjectAndSetItIntoContext(ModelPrintController.class, context);
		createObjectAndSetItIntoContext(SensorManifestationLocationAndSensorController.class, context);
		createObjectAndSetItIntoContext(SensorSystemAddRemoveController.class, context);
		createObjectAndSetItIntoContext(OutputController.class, context);
		createObjectAndSetItIntoContext(DialogController.class, context);
		createObjectAndSetItIntoContext(ImportController.class, context);
		createObjectAndSetItIntoContext(ExportController.class, context);
		createObjectAndSetItIntoContext(RemoveProjectController.class, context);
		createObjectAndSetItIntoContext(ResetInputController.class, context);
		createObjectAndSetItIntoContext(OpenPDFController.class, context);
		createObjectAndSetItIntoContext(ProjectNameController.class, context);
		createObjectAndSetItIntoContext(ReplotController.class, context);
		createObjectAndSetItIntoContext(UndoGnuplotFileController.class, context);
		createObjectAndSetItIntoContext(BrowseAndEditController.class, context);
		createObjectAndSetItIntoContext(WindowLayoutResetController.class, context);
		createObjectAndSetItIntoContext(SettingsAutoSelectController.class, context);
		
		// Open the current workspace.
		eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/workspace/openCurrent", null);
		// Also open the current project, if a workspace has been opened.
		if (model.getWorkspace().getPath() != null) {
			// This runs only if opening the workspace set a path. The check sees that result
			// because send is synchronous.
			eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/project/openCurrent", null);
		}
	}
	
	/** 
	 * Creates an object and sets it into the Context.
	 */
	private <T> T createObjectAndSetItIntoContext(Class<T> objectClass, IEclipseContext context) {
		// make resolves injections from the context as it is now. An object can therefore only
		// inject the controllers registered before it.
		T object = ContextInjectionFactory.make(objectClass, context);
		context.set(objectClass, object);
		return object;
	}
	
	/**
	 * Is called after the Eclipse context has been created.
	 **/
	@PostContextCreate
	void postContextCreate(IEventBroker eventBroker) {
		logger.trace("postContextCreate");
	}
	
    /** 
	 * Adjusts the application model before it is rendered.
	 */
	@ProcessAdditions
	public void processAdditions(EModelService modelService, EPartService partService, MApplication app, IEventBroker eventBroker) {
		logger.trace("processAdditions");
		
		// Fix layout of the output part:
		MPartSashContainer verticalPartSashContainer = modelService.findElements(app, "de.zenvarix.ilr.esa.estec.neopop.gui.partsashcontainers.output.vertical", MPartSashContainer.class, null).get(0);
		// get(0) throws if no element with this id exists in the application model.
		MPartStack primaryOutputObjectStack = modelService.findElements(app, "de.zenvarix.ilr.esa.estec.neopop.gui.partstacks.output.object.primary", MPartStack.class, null).get(0);
		MPartStack secondaryOutputObjectStack = modelService.findElements(app, "de.zenvarix.ilr.esa.estec.neopop.gui.partstacks.output.object.secondary", MPartStack.class, null).get(0);
		if (!verticalPartSashContainer.isVisible()) {
			verticalPartSashContainer.setVisible(true);
		}
		
		// Disable auto collapse for the SashContainers in the output view.
		verticalPartSashContainer.getTags().add("NoAutoCollapse");
		primaryOutputObjectStack.getTags().add("NoAutoCollapse");
		secondaryOutputObjectStack.getTags().add("NoAutoCollapse");
		
		// Show project name in title.
		eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/showProjectName", null);
	}
 
    /**
	 * Called when elements are to be removed from the application model.
	 */
	@ProcessRemovals
    public void processRemovals() {
		logger.trace("processRemovals");
    }
 
    /**
     * Processes the activation of a part.
     * It might be called several times. Therefore, we use somePartHasBeenActivated to prevent the model processing here from being executed multiple times.
     */
    @Inject
	@Optional
    public void processActivatePartEvent(@EventTopic("org/eclipse/e4/ui/LifeCycle/activate") Event event, Input input, SensorManifestationLocationAndSensorController sensorManifestationLocationHandler, IEventBroker eventBroker, Model model) {
    	logger.trace("processActivatePartEvent");
    	
    	// If no NEOPOP workspace has been opened, quit.
		if (model.getWorkspace().getPath() == null) {
			eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/quit", null);
			return;
		}
    	
    	// This flag lives for the lifetime of this controller, so the model processing below runs
    	// at most once, on the first activation.
    	if (somePartHasBeenActivated) {
    		logger.trace("Skipping");
    	} else {
    		somePartHasBeenActivated = true;
    		
    		logger.debug("Processing NEOPOP model now");
    		// The controller is reset from the raw observation-simulator modules of the Input that
    		// was injected at startup.
    		sensorManifestationLocationHandler.reset(input.getObsSimRawNetModule(), input.getObsSimRawGbModule(), input.getObsSimRawSbModule(), input.getObsSimRawOptModule(), input.getObsSimRawRadModule());
    		
    		eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/output/refreshIfRequired", null);
    	}
    }
    
    
    /** DEBUG CODE **/
    @Inject
    @Optional
    public void test(@EventTopic("org/eclipse/e4/ui/model/ui/ElementContainer/selectedElement/*") Event event) {
    	Object mui = event.getProperty("ChangedElement");
    	if ((mui instanceof MApplication)) {
    	  MWindow win = (MWindow) event.getProperty("NewValue");
    	  System.err.println(win);
    	}
    }
    
	
	/**
	 * Is called right before the context is destroyed.
	 * Saves the preferences and disposes the view.
	 */
	@PreDestroy
	public void preDestroy(IEventBroker eventBroker, IView view) {
		logger.trace("preDestroy");
		logger.info("Closing");
		
		// Save preferences.
		savePreferences();
		
		// Dispose the view.
		view.dispose();
	}
	
	/** Updates the preferences by the input from this controller. */
	private void savePreferences() {
        logger.info("savePreferences");
		// Save file paths from Model into PrefUtil
		prefUtil.set(PreferenceEntry.NEOPOP_EXE_FILE_PATH, model.getNeopopExeFilePath());
		prefUtil.set(PreferenceEntry.GNUPLOT_EXE_FILE_PATH, model.getGnuplotExeFilePath());
		prefUtil.set(PreferenceEntry.PDF_VIEWER_EXE_FILE_PATH, model.getPdfViewerExeFilePath());
		prefUtil.set(PreferenceEntry.WORKSPACE_PATH, model.getWorkspace().getPath());
		prefUtil.set(PreferenceEntry.TEXT_EDITOR_FILE_PATH, model.getTextEditorExeFilePath());
		// A missing project path is stored as null, not as the string "null".
		prefUtil.set(PreferenceEntry.PROJECT_PATH, model.getWorkspace().getProject().getPath() == null ? null : model.getWorkspace().getProject().getPath().toString());
		// The flag is stored as the text "true" or "false".
		prefUtil.set(PreferenceEntry.USE_GENERATED_POPULATION_AS_OBSERVATION_SIMULATOR_INPUT, String.valueOf(model.getWorkspace().getProject().getUseGeneratedPopulationAsObservationSimulatorInput()));
	}
	
	/**
	 * This method is called when another part of the Application (like our
	 * Handler) publishes an event with this topic
	 * 
	 * Testing ...
	 */
	@Inject
	@Optional
	public void processTestUIEvent(
			@UIEventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/test") Event event) {
		logger.trace("processTestUIEvent");
	}
	
}
