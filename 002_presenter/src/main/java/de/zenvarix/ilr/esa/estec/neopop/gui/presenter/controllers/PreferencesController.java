package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.Activator;
import de.zenvarix.ilr.esa.estec.neopop.gui.presenter.PreferenceEntry;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;

import java.nio.file.FileSystems;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.osgi.service.event.Event;
import org.osgi.service.prefs.BackingStoreException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller responsible for loading and saving preferences<br>
 */
public class PreferencesController {

	/**
	 * Logger<br>
	 */
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * Post-construction method<br>
	 */
	@PostConstruct
	public void postConstruct(){
		this.logger.trace("postConstruct");
	}

	/**
	 * When preferences are requested to be loaded into the {@link Model}<br>
	 * <br>
	 * Uses defaults if preference hasn't been set yet<br>
	 * <br>
	 * @param event
	 * @param model : {@link Model} injector
	 */
	@Inject
	@Optional
	void loadPreferences(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/preferences/load") Event event, Model model) {
		// On Windows, Platform.getOS() returns "win32". Every other OS gets the Unix-style
		// defaults. The relative defaults resolve against the working directory.
		this.logger.info("LoadPreferences : {}", Platform.getOS());
		//NEOPOP Exe file path
		String defaultCLTExeFilePath;
		if(Platform.getOS().toLowerCase().equals("win32")){
			defaultCLTExeFilePath = "..\\default\\neopop.exe";
		}
		else{
			defaultCLTExeFilePath = "../default/neopop";
		}
		model.setNeopopExeFilePath(this.get(PreferenceEntry.NEOPOP_EXE_FILE_PATH,
				defaultCLTExeFilePath));

		//Gnuplot exe file path
		String defaultGnuplotExeFilePath;
		if(Platform.getOS().toLowerCase().equals("win32")){
			defaultGnuplotExeFilePath = "..\\gnuplot\\bin\\gnuplot.exe";
		}
		else{
			defaultGnuplotExeFilePath = "/usr/bin/gnuplot";
		}
		model.setGnuplotExeFilePath(this.get(PreferenceEntry.GNUPLOT_EXE_FILE_PATH,
				defaultGnuplotExeFilePath));

		//PDF Viewer exe file path
		model.setPdfViewerExeFilePath(this.get(PreferenceEntry.PDF_VIEWER_EXE_FILE_PATH,
				"pdfViewerExeFilePath"));

		//Workspace path
		model.getWorkspace().setPath(this.get(PreferenceEntry.WORKSPACE_PATH));

		//Proj path
		if(this.exists(PreferenceEntry.PROJECT_PATH)){
			model.getWorkspace().getProject().setPath(FileSystems.getDefault().getPath(this.get(PreferenceEntry.PROJECT_PATH)));
		}

		//Use generated population as observation simulator input
		model.getWorkspace().getProject().setUseGeneratedPopulationAsObservationSimulatorInput(Boolean.valueOf(this.get(PreferenceEntry.USE_GENERATED_POPULATION_AS_OBSERVATION_SIMULATOR_INPUT,"false")));

		//Text Editor path
		model.setTextEditorExeFilePath(this.get(PreferenceEntry.TEXT_EDITOR_FILE_PATH, "textEditorExeFilePath"));


	}

	/**
	 * When preferences are requested to be saved from the {@link Model}<br>
	 * @param event
	 * @param model : {@link Model} injector
	 */
	@Inject
	@Optional
	void savePreferences(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/preferences/save") Event event, Model model) {
		this.logger.info("savePreferences");

		//NEOPOP Exe file path
		this.set(PreferenceEntry.NEOPOP_EXE_FILE_PATH, model.getNeopopExeFilePath());

		//Gnuplot Exe file path
		this.set(PreferenceEntry.GNUPLOT_EXE_FILE_PATH, model.getGnuplotExeFilePath());

		//PDF Viewer exe file path
		this.set(PreferenceEntry.PDF_VIEWER_EXE_FILE_PATH, model.getPdfViewerExeFilePath());

		//Workspace path
		this.set(PreferenceEntry.WORKSPACE_PATH, model.getWorkspace().getPath());

		//Proj path
		this.set(PreferenceEntry.PROJECT_PATH, model.getWorkspace().getProject().getPath() == null ? null : model.getWorkspace().getProject().getPath().toString());

		//Use generated population as observation simulator input
		this.set(PreferenceEntry.USE_GENERATED_POPULATION_AS_OBSERVATION_SIMULATOR_INPUT, String.valueOf(model.getWorkspace().getProject().getUseGeneratedPopulationAsObservationSimulatorInput()));

		//Text editor path
		this.set(PreferenceEntry.TEXT_EDITOR_FILE_PATH, model.getTextEditorExeFilePath());
	}

	/**
	 * Checks whether specified preference exists in the Eclipse preference store<br>
	 * @param entry : the {@link PreferenceEntry}
	 * @return whether it exists in preference store and is not null
	 */
	private boolean exists(PreferenceEntry entry){
		this.logger.trace("exists(entry={})", entry);
		// Preferences live in the configuration scope under the bundle's symbolic name.
		IEclipsePreferences prefs = ConfigurationScope.INSTANCE.getNode(Activator.getSymbolicBundleName());
		boolean result = prefs.get(entry.getKey(), null) != null;
		this.logger.trace("result={}", result);
		return result;
	}

	/**
	 * Tries to load specified preference from the Eclipse preference store<br>
	 * If the preference is not set, the provided default value is returned<br>
	 * @param entry : the {@link PreferenceEntry}
	 * @param def : the default value
	 * @return the value (or default)
	 */
	private String get(PreferenceEntry entry, String def){
		this.logger.trace("get(entry={}, def={})", entry, def);
		IEclipsePreferences prefs = ConfigurationScope.INSTANCE.getNode(Activator.getSymbolicBundleName());
		// prefs.get returns def only when the key is absent.
		String result = prefs.get(entry.getKey(), def);
		this.logger.trace("Result={}", result);
		return result;
	}

	/**
	 * Tries to load specified preference from the Eclipse preference store<br>
	 * If the preference is not set, its null<br>
	 * @param entry : the {@link PreferenceEntry}
	 * @return the value (or null)
	 */
	private String get(PreferenceEntry entry){
		return this.get(entry, null);
	}

	/**
	 * Persists specified preference in Eclipse preference store<br>
	 * If value is null, the entry is cleared in the preference store
	 * @param entry : the {@link PreferenceEntry}
	 * @param value : the value (or null to reset the entry in the preference store)
	 */
	private void set(PreferenceEntry entry, String value){
		this.logger.trace("set(entry={}, value={})", entry, value);
		IEclipsePreferences prefs = ConfigurationScope.INSTANCE.getNode(Activator.getSymbolicBundleName());
		// A null value removes the key instead of storing it.
		if(value == null){
			prefs.remove(entry.getKey());
		}
		else{
			prefs.put(entry.getKey(), value);
		}
		try {
			// Every set flushes on its own. A failed flush is logged and not thrown, so the
			// remaining entries are still saved.
			prefs.flush();
		} catch (BackingStoreException e) {
			this.logger.error("Could not set preference entry {} to {}", entry, value, e);
		}
	}

}
