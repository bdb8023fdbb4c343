/*
 * A named output subject whose name setter fires a change event under PROP_NAME. Its toString
 * shows only the name, and prints "null" when no name was given.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.HashMap;
import java.util.Map;

public class OutputSubject extends ModelElement {

	public static final String PROP_NAME = "name";

	private String name;

	private Map<ObsAnaOutputPlotCategory, OutputPlotSet> plotSets = new HashMap<>();
	
	public OutputSubject() {
	}

	public OutputSubject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		pcs.firePropertyChange(PROP_NAME, name, name = value);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[name=" + name + "]";
	}

}
