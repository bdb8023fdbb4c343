package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

import java.nio.file.FileSystems;
import java.nio.file.Path;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller class which resets all values in the inputs to their initial values.
 */
public class ResetInputController {
	
    /**
     * the Logger.
     */
    private Logger logger = LoggerFactory.getLogger(getClass());
    
    /**
     * Determines if reset was already called.
     */
    private boolean firstReset = true;
    
    /**
     * Called after dependency injection has been done.
     */
    @PostConstruct
    public void postConstruct() {
        logger.trace("postConstruct");
    }  
    
    /**
     * Resets all input data.
     * 
     * @param resetToPreviouslySavedInput
     *            true: reset to values from the last project save that happened before.
     *            false: reset to initial default values in the "default" folder next to the working directory.
     * @param modelConnector
     *            Model Connector.
     * @param input
     *            Input to reset.
     * @param model
     *            the Model.
     */
    @Inject
    @Optional
    public void resetInput(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/input/reset") boolean resetToPreviouslySavedInput,
            IModelConnector modelConnector, Input input, Model model) {
        logger.trace("resetInput");
        logger.info("Resetting all NEOPOP input data to {} input data", resetToPreviouslySavedInput ? "previously saved" : "default");
        
        // Determine path of current and default projects
        Path currentProjDirPath = model.getWorkspace().getProject().getPath();
        // Built from the working directory and not normalized. With user.dir /opt/neopop/bin this
        // gives /opt/neopop/bin/../default. determineDataFolderPath builds the same path and must
        // agree with it.
        Path defaultProjDirPath = FileSystems.getDefault().getPath(System.getProperty("user.dir"), "..", "default");
        
        // Holds temporary values from the current Project
        String tmpNeopopCfgFilePath = null;
        String tmpPopGenCfgFilePath = null;
        String tmpObsSimCfgFilePath = null;
        
        // On every call but the first, this runs before any file is read. It pairs with
        // checkChangeAgainstTempValuesAndCheckDependencies at the end, which is also skipped on
        // the first call.
        if (!firstReset) {
            input.loadTempValues();
        }
        
        // Initialize Neopop Main configuration file
        if (!resetToPreviouslySavedInput) {
            // Change Configuration Files to Default Project paths
            Path defaultNeopopCfgFilePath = defaultProjDirPath.resolve("neopop.cfg");
            // NEOPOP_READ_CFG reads the file named by the module's cfg path. In default mode the
            // project path is saved and swapped for the default one for the read. It is put back
            // right after, so the project keeps pointing at its own file.
            tmpNeopopCfgFilePath = input.getNeopopModule().getNeopopCfgFilePath();
            input.getNeopopModule().setNeopopCfgFilePath(defaultNeopopCfgFilePath.toString());
        }
        modelConnector.read_input_file("NEOPOP_READ_CFG");
        if (!resetToPreviouslySavedInput) {
            // Reset path to previously saved project
            input.getNeopopModule().setNeopopCfgFilePath(tmpNeopopCfgFilePath);
        }
        
        // Initialize Population generator configuration and related files
        // 1. Read in Path to configuration file and resolve
        String popGenCfgFilePathInNeopopModule = input.getNeopopModule().getPopulationGeneratorCfgFilePath();
        // Read after NEOPOP_READ_CFG, so this comes from the configuration just loaded, saved or
        // default. Path.resolve keeps an absolute value as it is. A relative value such as
        // 01-POPGEN/popgen.cfg becomes <default>/01-POPGEN/popgen.cfg in default mode.
        Path absolutePopGenCfgFilePath = null;
        // 2. Change Configuration Files and Directory to correct location
        if (resetToPreviouslySavedInput) {
            absolutePopGenCfgFilePath = currentProjDirPath.resolve(popGenCfgFilePathInNeopopModule);
        }
        else {
            absolutePopGenCfgFilePath = defaultProjDirPath.resolve(popGenCfgFilePathInNeopopModule);
            tmpPopGenCfgFilePath = input.getPopGenInpCfgModule().getCfgFilePath();
        }
        // In saved mode no old value is kept, so the resolved absolute path stays in the module
        // after the read. Only default mode restores it below.
        input.getPopGenInpCfgModule().setCfgFilePath(absolutePopGenCfgFilePath.toString());
        // 3. Read in input files from specified location
        modelConnector.read_input_file("POPGEN_READ_CFG");
        // 3a. Set data path
        input.getPopGenInpCfgModule().setDataDir(determineDataFolderPath(currentProjDirPath, "01-POPGEN"));
        // The data dir set above comes from the current project whenever that project's data
        // folder exists, in both modes. Only the cfg path is restored here.
        if (!resetToPreviouslySavedInput) {
            // Reset PopGen INP file path to original project file
            input.getPopGenInpCfgModule().setCfgFilePath(tmpPopGenCfgFilePath);
        }  
        
        // 4. Set correct project folder for import of INP and PLT files
        if (resetToPreviouslySavedInput) {
            // The PLT, INP and FIL reads take their files from this project folder, so it must be
            // set before them.
            input.getPopGenInpCfgModule().setProjectFolder(currentProjDirPath.toString());
        }
        else {
            input.getPopGenInpCfgModule().setProjectFolder(defaultProjDirPath.toString());
        }
        // 5. Read in INP and PLT files
        modelConnector.read_input_file("POPGEN_READ_PLT");
        modelConnector.read_input_file("POPGEN_READ_INP");
        modelConnector.read_input_file("POPGEN_READ_FIL");
        // 5a. Set the project folder back to original project file
        if (!resetToPreviouslySavedInput) {
            // In saved mode the folder already points at the current project, so only default mode
            // needs restoring.
            input.getPopGenInpCfgModule().setProjectFolder(currentProjDirPath.toString());
        }
        
        // Initialize Observation simulator configuration and related files
        // 1. Read in Path to Configuration file and resolve
        String obsSimCfgFilePathInNeopopModule = input.getNeopopModule().getObservationSimulatorCfgFilePath();
        // This follows the same pattern as the population generator. The path comes from the
        // freshly loaded main configuration and is resolved against the project or default folder.
        Path absoluteObsSimCfgFilePath = null;
        // 2. Change Configuration files and Directory to correct location
        if (resetToPreviouslySavedInput) {
            absoluteObsSimCfgFilePath = currentProjDirPath.resolve(obsSimCfgFilePathInNeopopModule);
        }
        else {
            absoluteObsSimCfgFilePath = defaultProjDirPath.resolve(obsSimCfgFilePathInNeopopModule);
            tmpObsSimCfgFilePath = input.getObsSimRawCfgModule().getCfgFilePath();
        }
        input.getObsSimRawCfgModule().setCfgFilePath(absoluteObsSimCfgFilePath.toString());
        // 3. Read in Input files from specified location
        modelConnector.read_input_file("OBSSIM_READ_CFG");
        // 3a. Set data path
        input.getObsSimRawCfgModule().setDataDir(determineDataFolderPath(currentProjDirPath, "02-OBSSIM"));
        if (!resetToPreviouslySavedInput) {
            input.getObsSimRawCfgModule().setCfgFilePath(tmpObsSimCfgFilePath);
        } 
        
        // 4. Set correct project folder for import of OBSSIM INP, SRC, NET, OCL, G_B, S_B, OPT, RAD and PLT files
        if (resetToPreviouslySavedInput) {
            // The nine OBSSIM reads below take their files from this folder.
            input.getObsSimRawCfgModule().setProjectDirPath(currentProjDirPath.toString());
        }
        else {
            input.getObsSimRawCfgModule().setProjectDirPath(defaultProjDirPath.toString());
        }
        // 5. Read in OBSSIM INP, SRC, NET, OCL, G_B, S_B, OPT, RAD and PLT files 
        modelConnector.read_input_file("OBSSIM_READ_INP");
        modelConnector.read_input_file("OBSSIM_READ_SRC");
        modelConnector.read_input_file("OBSSIM_READ_NET");
        modelConnector.read_input_file("OBSSIM_READ_OCL");
        modelConnector.read_input_file("OBSSIM_READ_G_B");
        modelConnector.read_input_file("OBSSIM_READ_S_B");
        modelConnector.read_input_file("OBSSIM_READ_OPT");
        modelConnector.read_input_file("OBSSIM_READ_RAD");
        modelConnector.read_input_file("OBSSIM_READ_PLT");
        // 5a. Set the project folder back to original project file
        if (!resetToPreviouslySavedInput) {
            input.getObsSimRawCfgModule().setProjectDirPath(currentProjDirPath.toString());
        }

        // 6. Sync Indexed properties with Fortran
        input.synchIndexedPropertiesWithFortran();
        
        // 7. Check changed input values against dependencies
        if (firstReset) {
            // The first reset only records that it happened. The comparison against temporary
            // values needs the loadTempValues call that only later resets make.
            firstReset = false;
        }
        else {
            input.checkChangeAgainstTempValuesAndCheckDependencies();
        }
    }

    /**
     * Tries to determine the correct data folder path using the little knowledge of the actual structure of the project folder.
     * 
     * @param projDirPath
     *            Project directory path.
     * @param neopopPartFolder
     *            The neopop part.
     * @return Data folder path.
     */
    private String determineDataFolderPath(Path projDirPath, String neopopPartFolder)
    {
        // Example: project /p and part 01-POPGEN give /p/01-POPGEN/data. If that folder is
        // missing, the default project's folder is returned without checking that it exists.
        Path projectDataFolder = projDirPath.resolve(neopopPartFolder).resolve("data");
        if (projectDataFolder.toFile().exists()) {
            return projectDataFolder.toString();
        }
        else {
            // Fall back to the data folder of the default project
            return FileSystems.getDefault().getPath(System.getProperty("user.dir"), "..", "default", neopopPartFolder, "data").toString();
        }
    }
}
