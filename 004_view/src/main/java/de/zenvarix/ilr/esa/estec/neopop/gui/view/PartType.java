/*
 * Ties each GUI part to the ID of its part in the application model, groups the settings parts per
 * tool, and resolves IDs back to constants through a map built once when the enum class
 * initializes. The two label methods ask an EPartService for the model part on each call, so a
 * part with that ID must exist in the model. getButtonName prefers a "buttonName" property and
 * otherwise trims the tool suffix from the label.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This enumerations connects all the implemented parts to their part ID.
 * The part ID will be associated with the part in the application model.
 */
public enum PartType {

	// settings parts
	SETTINGS_OVERVIEW("de.zenvarix.ilr.esa.estec.neopop.gui.parts.settings.overview"),
	FILTER_SETTINGS("de.zenvarix.ilr.esa.estec.neopop.gui.parts.settings.filter"),
	BASIC_SETTINGS_POPGEN("de.zenvarix.ilr.esa.estec.neopop.gui.parts.settings.basic.popgen"),
	POPULATION_SETTINGS_POPGEN("de.zenvarix.ilr.esa.estec.neopop.gui.parts.settings.population.popgen"),
	HISTOGRAM_SETTINGS_2D_POPGEN("de.zenvarix.ilr.esa.estec.neopop.gui.parts.settings.histograms.2d.popgen"),
	HISTOGRAM_SETTINGS_3D_POPGEN("de.zenvarix.ilr.esa.estec.neopop.gui.parts.settings.histograms.3d.popgen"),
	SCATTER_PLOT_SETTINGS_POPGEN("de.zenvarix.ilr.esa.estec.neopop.gui.parts.settings.scatterplots.popgen"),
	BASIC_SETTINGS_OBSSIM("de.zenvarix.ilr.esa.estec.neopop.gui.parts.settings.basic.obssim"),
	POPULATION_SETTINGS_OBSSIM("de.zenvarix.ilr.esa.estec.neopop.gui.parts.settings.population.obssim"),
	NETWORK_SETTINGS("de.zenvarix.ilr.esa.estec.neopop.gui.parts.settings.network"),
	GROUND_BASED_LOCATION_SETTINGS("de.zenvarix.ilr.esa.estec.neopop.gui.parts.settings.locations.ground"),
	SPACE_BASED_LOCATIONS_SETTINGS("de.zenvarix.ilr.esa.estec.neopop.gui.parts.settings.locations.space"),
	OPTICAL_SENSOR_SETTINGS("de.zenvarix.ilr.esa.estec.neopop.gui.parts.settings.sensors.optical"),
	RADAR_SENSOR_SETTINGS("de.zenvarix.ilr.esa.estec.neopop.gui.parts.settings.sensors.radar"),
	HISTOGRAM_SETTINGS_2D_OBSSIM("de.zenvarix.ilr.esa.estec.neopop.gui.parts.settings.histograms.2d.obssim"),
	HISTOGRAM_SETTINGS_3D_OBSSIM("de.zenvarix.ilr.esa.estec.neopop.gui.parts.settings.histograms.3d.obssim"),
	SCATTER_PLOT_SETTINGS_OBSSIM("de.zenvarix.ilr.esa.estec.neopop.gui.parts.settings.scatterplots.obssim"),
	
	// output parts
	OUTPUT_SUBJECT("de.zenvarix.ilr.esa.estec.neopop.gui.parts.output.subject"),
	OUTPUT_CATEGORY("de.zenvarix.ilr.esa.estec.neopop.gui.parts.output.category"),
	PLOT_OUTPUT_OBJECT("de.zenvarix.ilr.esa.estec.neopop.gui.parts.output.object.plot"),
	TEXT_OUTPUT_OBJECT("de.zenvarix.ilr.esa.estec.neopop.gui.parts.output.object.text"),
	GNUPLOT_TEXT_OUTPUT_OBJECT("de.zenvarix.ilr.esa.estec.neopop.gui.parts.output.object.text.gnuplot"),
	DUMMY_OUTPUT_OBJECT("de.zenvarix.ilr.esa.estec.neopop.gui.parts.output.object.primary.dummy"),
	;
	
	// ############################################################################
	// static methods & attributes
	
	public static final PartType[] NON_SPECIFIC_SETTINGS_PARTS = {
	};
	
	/**
	 * Only this group holds FILTER_SETTINGS; SETTINGS_OVERVIEW and the output parts appear in no
	 * group array, and NON_SPECIFIC_SETTINGS_PARTS above is empty.
	 */
	public static final PartType[] POPULATION_GENERATOR_SETTINGS_PARTS = {
			BASIC_SETTINGS_POPGEN,
			POPULATION_SETTINGS_POPGEN,
			FILTER_SETTINGS,
			HISTOGRAM_SETTINGS_2D_POPGEN,
			HISTOGRAM_SETTINGS_3D_POPGEN,
			SCATTER_PLOT_SETTINGS_POPGEN,
	};
	
	public static final PartType[] OBSERVATION_SIMULATOR_SETTINGS_PARTS = {
			BASIC_SETTINGS_OBSSIM,
			POPULATION_SETTINGS_OBSSIM,
			NETWORK_SETTINGS,
			GROUND_BASED_LOCATION_SETTINGS,
			SPACE_BASED_LOCATIONS_SETTINGS,
			OPTICAL_SENSOR_SETTINGS,
			RADAR_SENSOR_SETTINGS,
			HISTOGRAM_SETTINGS_2D_OBSSIM,
			HISTOGRAM_SETTINGS_3D_OBSSIM,
			SCATTER_PLOT_SETTINGS_OBSSIM,
	};
	
	/**
	 * Filled in the static block below, which runs after all constants are constructed, so
	 * values() is complete by then; if two constants shared an ID the later one would overwrite
	 * the earlier, but every ID listed is distinct.
	 */
	private static Map<String, PartType> typeByPartID;
	
	static {
		typeByPartID = new HashMap<String, PartType>();
		
		// Keyed by getID(), the same string passed to each constructor.
		for (PartType settingsType : PartType.values()) {
			typeByPartID.put(settingsType.getID(), settingsType);
		}
	}
	
	/**
	 * Returns null for an ID that matches no constant, including null itself, so callers must
	 * check the result.
	 */
	public static PartType getByID(String partID) {
		return typeByPartID.get(partID);
	}
	
	// ############################################################################
	// instance attributes
	
	/**
	 * logger
	 */
	private Logger logger;
	
	/**
	 * ID
	 */
	private String id;
	
	// ############################################################################
	// instance construction and initialization

	/**
	 * Constructor.
	 * 
	 * @param id Part ID.
	 */
	private PartType(String id) {
		// getClass() prints with a "class " prefix, giving names like "class
		// de.zenvarix.ilr.esa.estec.neopop.gui.view.PartType.FILTER_SETTINGS".
		this.logger = LoggerFactory.getLogger(this.getClass() + "." + this.name());
		
		this.id = id;
	}
	
	
	// ############################################################################
	// custom methods
	
	public String getID() {
		return this.id;
	}
	
	/**
	 * Uses the model part's "buttonName" property when set; otherwise derives a shorter name from
	 * the label, and yields null after logging an error if the property holds something other than
	 * a String.
	 */
	public String getButtonName(EPartService partService) {
		MPart part = partService.findPart(this.id);
		Object buttonName = part.getProperties().get("buttonName");
		if (buttonName == null) {
			String partLabel = part.getLabel();
			// A label like "Basic Settings (Population Generator)" becomes "Basic Settings";
			// replace drops every occurrence of the suffix, and labels with neither suffix come
			// back unchanged.
			if (partLabel.endsWith(" (Population Generator)")) {
				return partLabel.replace(" (Population Generator)", "");
			} else 	if (partLabel.endsWith(" (Observation Simulator)")) {
				return partLabel.replace(" (Observation Simulator)", "");
			} else {
				return part.getLabel();
			}
		} else {
			if (buttonName instanceof String) {
				return (String) buttonName;
			} else {
				this.logger.error("button name is not a string ?!");
				return null;
			}
		}
	}
	
	/**
	 * Unlike getButtonName, returns the full label with any tool suffix and ignores the buttonName
	 * property.
	 */
	public String getName(EPartService partService) {
		MPart part = partService.findPart(this.id);
		return part.getLabel();
	}
	
	// ############################################################################
}
