/*
 * Maps the view-independent part and dialog types to their JFace/SWT implementation classes. It
 * also offers the standard SWT file, directory, error, warning and question dialogs to the rest of
 * the GUI. Two static lookup tables are filled once when the class loads and are shared by every
 * instance. Callers look up a class and, for dialogs, call fillDialogContext to put a title, event
 * topic, row layout and default folder into the given Eclipse context. The file and directory
 * choosers build their widgets directly, while the message dialogs move onto the UI thread with
 * syncExec, and dispose releases the shared resource-manager caches.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.DialogType;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IDialog;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IView;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.PartType;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.dialogs.AboutDialog;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.dialogs.ResetSettingsDialog;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.dialogs.RunDialog;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.dialogs.SettingsDialog;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.dialogs.SimpleDialog;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.dialogs.SimpleDialog.RowType;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.dialogs.WorkspaceDialog;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts.BasicSettingsObsSimPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts.BasicSettingsPopGenPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts.FilterSettingsPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts.GroundBasedLocationsPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts.NetworkPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts.OpticalSensorsPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts.OutputCategoryPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts.OutputSubjectPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts.PlotOutputObjectPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts.PlotSettingsPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts.PopulationSettingsObsSimPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts.PopulationSettingsPopGenPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts.RadarSensorsPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts.SettingsOverviewPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts.SpaceBasedLocationsPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts.TextOutputObjectPart;

import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents the whole GUI implementation via JFace/SWT
 */
public class View implements IView{

    /**
     * The spinner digits shown in widgets
     */
    public static final int SPINNER_DIGITS = 4;
    
    /**
     * A mapping for the parts to the implementations they are using
     */
    private static Map<PartType, Class<? extends IPart>> partImplClasses = new HashMap<>();
    
    /**
     * A mapping for the dialogs to the implementations they are using
     */
    private static Map<DialogType, Class<? extends IDialog>> dialogImplClasses = new HashMap<>();

    
    /**
     * A logger
     */
    protected final Logger logger = LoggerFactory.getLogger(this.getClass());
    
    // fill part classes to implementation mapping
    static {
        // Each PartType maps to one class, but a class may serve several types. PlotSettingsPart
        // backs the 2D and 3D histogram and scatter-plot settings of both ObsSim and PopGen, so a
        // change to it affects six part types. Because HashMap.put replaces an existing entry,
        // listing a type twice would keep only the last class.
        partImplClasses.put(PartType.FILTER_SETTINGS, FilterSettingsPart.class);
        partImplClasses.put(PartType.BASIC_SETTINGS_OBSSIM, BasicSettingsObsSimPart.class);
        partImplClasses.put(PartType.HISTOGRAM_SETTINGS_2D_OBSSIM, PlotSettingsPart.class);
        partImplClasses.put(PartType.HISTOGRAM_SETTINGS_3D_OBSSIM, PlotSettingsPart.class);
        partImplClasses.put(PartType.GROUND_BASED_LOCATION_SETTINGS, GroundBasedLocationsPart.class);
        partImplClasses.put(PartType.SPACE_BASED_LOCATIONS_SETTINGS, SpaceBasedLocationsPart.class);
        partImplClasses.put(PartType.RADAR_SENSOR_SETTINGS, RadarSensorsPart.class);
        partImplClasses.put(PartType.SCATTER_PLOT_SETTINGS_OBSSIM, PlotSettingsPart.class);
        partImplClasses.put(PartType.NETWORK_SETTINGS, NetworkPart.class);
        partImplClasses.put(PartType.OPTICAL_SENSOR_SETTINGS, OpticalSensorsPart.class);
        partImplClasses.put(PartType.BASIC_SETTINGS_POPGEN, BasicSettingsPopGenPart.class);
        partImplClasses.put(PartType.HISTOGRAM_SETTINGS_2D_POPGEN, PlotSettingsPart.class);
        partImplClasses.put(PartType.HISTOGRAM_SETTINGS_3D_POPGEN, PlotSettingsPart.class);
        partImplClasses.put(PartType.POPULATION_SETTINGS_POPGEN, PopulationSettingsPopGenPart.class);
        partImplClasses.put(PartType.SCATTER_PLOT_SETTINGS_POPGEN, PlotSettingsPart.class);
        partImplClasses.put(PartType.SETTINGS_OVERVIEW, SettingsOverviewPart.class);
        partImplClasses.put(PartType.POPULATION_SETTINGS_OBSSIM, PopulationSettingsObsSimPart.class);
        partImplClasses.put(PartType.OUTPUT_SUBJECT, OutputSubjectPart.class);
        partImplClasses.put(PartType.OUTPUT_CATEGORY, OutputCategoryPart.class);
        partImplClasses.put(PartType.TEXT_OUTPUT_OBJECT, TextOutputObjectPart.class);
        // Plain text output and gnuplot text output share TextOutputObjectPart.
        partImplClasses.put(PartType.GNUPLOT_TEXT_OUTPUT_OBJECT, TextOutputObjectPart.class);
        partImplClasses.put(PartType.PLOT_OUTPUT_OBJECT, PlotOutputObjectPart.class);
        
    }
    
    // fill dialog classes to implementation mapping
    static {
        // SimpleDialog is registered for seven dialog types: export, import, new, open, remove,
        // save as and save as PDF. Each of them gets its own title, event topic and row layout
        // from the context values written in fillDialogContext.
        dialogImplClasses.put(DialogType.ABOUT, AboutDialog.class);
        dialogImplClasses.put(DialogType.EDIT_OPTIONS, SettingsDialog.class);
        dialogImplClasses.put(DialogType.EXPORT_PROJECT, SimpleDialog.class);
        dialogImplClasses.put(DialogType.IMPORT_PROJECT, SimpleDialog.class);
        dialogImplClasses.put(DialogType.NEW_PROJECT, SimpleDialog.class);
        dialogImplClasses.put(DialogType.OPEN_PROJECT, SimpleDialog.class);
        dialogImplClasses.put(DialogType.REMOVE_PROJECT, SimpleDialog.class);
        dialogImplClasses.put(DialogType.RESET_SETTINGS, ResetSettingsDialog.class);
        dialogImplClasses.put(DialogType.RUN, RunDialog.class);
        dialogImplClasses.put(DialogType.SAVE_PROJECT_AS, SimpleDialog.class);
        dialogImplClasses.put(DialogType.SAVE_PROJECT_AS_PDF, SimpleDialog.class);
        dialogImplClasses.put(DialogType.SELECT_WORKSPACE, WorkspaceDialog.class);
    }

    
    
    /**
     * Returns the registered part class. HashMap.get yields null for a type with no entry, so
     * callers must check for null before instantiating the result.
     */
    @Override
    public Class<? extends IPart> getPartImplementationClass(PartType partType) {
        this.logger.trace("getPartImplementationClass(partType={})", partType);
        return partImplClasses.get(partType);
    }

    /**
     * Same lookup for dialogs. The result is null for a DialogType that has no entry in
     * dialogImplClasses.
     */
    @Override
    public Class<? extends IDialog> getDialogImplementationClass(DialogType dialogType) {
        this.logger.trace("getDialogImplementationClass");
        return dialogImplClasses.get(dialogType);
    }

    /**
     * Writes settings into dialogContext under fixed simple_dialog keys. Every listed type sets a
     * title. The eight folder- or file-based types (the seven SimpleDialog types plus workspace
     * selection) also set an event topic, a first row and the default folder. Only export and
     * import set a second row, and only export, import and save as PDF set a file row type. Keys a
     * case does not set are left untouched, so they keep whatever the context already held.
     */
    @Override
    public void fillDialogContext(DialogType dialogType, Path defaultFolderPath, IEclipseContext dialogContext) {
        this.logger.trace("fillDialogContext(dialogType={}, defaultFolderPath={})", dialogType, defaultFolderPath);
        
        // Switching on a null enum throws NullPointerException, so dialogType must be non-null.
        switch (dialogType) {
        case ABOUT: 
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.title", "About ESA NEOPOP");
            break;
        case EDIT_OPTIONS:
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.title", "Edit Settings");
            break;
        case EXPORT_PROJECT:
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.title", "Export Project");
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.event_topic", "de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/project/exoort");
            // Export asks for a folder first and a file second, in SWT.SAVE mode. Import reverses
            // the row order and uses SWT.OPEN, so its file row picks an existing file to read.
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.first_row", RowType.FOLDER);
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.second_row", RowType.FILE);
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.file_row_type", SWT.SAVE);
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.default_folder_path", defaultFolderPath);
            break;
        case IMPORT_PROJECT:
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.title", "Import Project");
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.event_topic", "de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/project/import");
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.first_row", RowType.FILE);
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.second_row", RowType.FOLDER);
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.file_row_type", SWT.OPEN);
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.default_folder_path", defaultFolderPath);
            break;
        // New, open, remove and save as differ only in title and event topic; each has a single
        // folder row and no file row type.
        case NEW_PROJECT:
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.title", "New Project");
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.event_topic", "de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/project/createAndOpen");
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.first_row", RowType.FOLDER);
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.default_folder_path", defaultFolderPath);
            break;
        case OPEN_PROJECT:
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.title", "Open Project");
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.event_topic", "de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/project/open");
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.first_row", RowType.FOLDER);
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.default_folder_path", defaultFolderPath);
            break;
        case REMOVE_PROJECT:
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.title", "Remove Project");
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.event_topic", "de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/project/remove");
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.first_row", RowType.FOLDER);
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.default_folder_path", defaultFolderPath);
            break;
        case RESET_SETTINGS:
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.title", "Reset Settings");
            break;
        case RUN:
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.title", "Run NEOPOP");
            break;
        case SAVE_PROJECT_AS:
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.title", "Save Project As");
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.event_topic", "de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/project/saveAs");
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.first_row", RowType.FOLDER);
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.default_folder_path", defaultFolderPath);
            break;
        case SAVE_PROJECT_AS_PDF:
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.title", "Save Project As PDF");
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.event_topic", "de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/project/saveAsPDF");
            // Unlike save as, which takes a folder, save as PDF has a single file row in SWT.SAVE
            // mode.
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.first_row", RowType.FILE);
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.file_row_type", SWT.SAVE);
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.default_folder_path", defaultFolderPath);
            break;
        // Workspace selection is backed by WorkspaceDialog rather than SimpleDialog, but it is
        // given the same simple_dialog keys.
        case SELECT_WORKSPACE:
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.title", "Select NEOPOP Workspace");
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.event_topic", "de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/workspace/open");
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.first_row", RowType.FOLDER);
            dialogContext.set("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.default_folder_path", defaultFolderPath);
            break;
            
        // Reached only by a DialogType with no case above. It logs an error and leaves the context
        // unchanged; no exception is thrown.
        default:
            this.logger.error("I don't know this dialog type: {}", dialogType);
        }
        
    }

    /**
     * Shows an open-file chooser and returns the chosen path, or null when the user cancels, since
     * FileDialog.open returns null then. The widget is created directly rather than through
     * syncExec, so this must run on the SWT UI thread.
     */
    @Override
    public Path openFileDialog(String title,Path defaultDirPath) {
        FileDialog dlg = new FileDialog(Display.getDefault().getActiveShell(), SWT.OPEN);
        // A null title becomes the empty string because SWT's setText rejects null with an
        // exception.
        dlg.setText(title == null ? "" : title);
        // defaultDirPath must be non-null, since toString is called on it to set the starting
        // folder.
        dlg.setFilterPath(defaultDirPath.toString());
        String filePath = dlg.open();
        // Turns the selected string into a Path of the default file system; a cancel stays null
        // instead of reaching getPath.
        return filePath == null ? null : FileSystems.getDefault().getPath(filePath);
    }

    /**
     * Directory counterpart of openFileDialog, with the same rules: it runs on the UI thread,
     * needs a non-null defaultDirPath, maps a null title to empty, and returns null on cancel.
     */
    @Override
    public Path openDirDialog(String title,Path defaultDirPath) {
        DirectoryDialog dlg = new DirectoryDialog(Display.getDefault().getActiveShell());
        dlg.setText(title == null ? "" : title);
        dlg.setFilterPath(defaultDirPath.toString());
        String dirPath = dlg.open();
        return dirPath == null ? null : FileSystems.getDefault().getPath(dirPath);
    }

    /**
     * Can be called from any thread. syncExec runs the dialog on the UI thread and blocks the
     * caller until the dialog closes.
     */
    @Override
    public void openErrorDialog(String title,String msg) {
        Display.getDefault().syncExec(new Runnable() {
            @Override
            public void run() {
                // Inside run the code executes on the UI thread, so Display.getCurrent returns
                // that thread's display and its active shell becomes the dialog's parent.
                MessageDialog.openError(Display.getCurrent().getActiveShell(), title, msg);
            }
        });
    }

    /**
     * Same thread handoff as openErrorDialog, showing a warning icon instead of an error icon.
     */
    @Override
    public void openWarningDialog(String title,String msg) {
        Display.getDefault().syncExec(new Runnable() {
            @Override
            public void run() {
                MessageDialog.openWarning(Display.getCurrent().getActiveShell(), title, msg);
            }
        });
    }

    /**
     * Releases the images, fonts and colours cached by both WindowBuilder resource managers. Their
     * dispose methods are static, so the caches are shared across all views, and resources
     * obtained from them earlier must not be used after this call.
     */
    @Override
    public void dispose() {
        ResourceManager.dispose();
        SWTResourceManager.dispose();
    }

    /**
     * A Runnable cannot return a value, so the QuestionDialogOpener object carries the answer back
     * to the caller.
     */
    @Override
    public boolean openQuestionDialog(String title, String question) {
        QuestionDialogOpener questionDialogOpener = new QuestionDialogOpener(title, question);
        Display.getDefault().syncExec(questionDialogOpener);
        // syncExec returns only after the opener's run has finished on the UI thread, so isResult
        // is read only once that work is complete.
        return questionDialogOpener.isResult();
    }

}
