/*
 * Keys for values carried inside presenter and view events, each formed as BASE plus SEP plus a
 * name, so FILE_PATH reads "de/tu-bs/ilr/esa/estec/neopop/filePath"; as interface fields they are
 * implicitly public, static and final.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view;

/**
 * Contains the event-related string constants regarding the views.
 */
public interface PresenterAndViewEventProperties {
	
	static final String BASE = "de/tu-bs/ilr/esa/estec/neopop";
	static final String SEP = "/";
	
	static final String SENSOR_MANIFESTATION = BASE + SEP + "sensorManifestation";
	static final String SENSOR_NETWORK = BASE + SEP + "sensorNetwork";
	static final String LOCATION = BASE + SEP + "location";
	static final String MODEL_ELEMENT = BASE + SEP + "modelElement";
	static final String PROPERTY = BASE + SEP + "property";
	
	static final String FILE_PATH = BASE + SEP + "filePath";
	static final String FOLDER_PATH = BASE + SEP + "folderPath";
	static final String TARGET_PATH = BASE + SEP + "targetPath";
	
	static final String CHECK_INPUT_BEFORE = BASE + SEP + "checkInputBefore";

}
