/*
 * Output with ObsAnaOutputPlotCategory plot categories plus a growing list of output subjects.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ObsAnaOutput extends MainComponentOutputWithPlotCategories<ObsAnaOutputPlotCategory>{

	public static final String PROP_SUBJECTS = "subjects";
	private List<OutputSubject> subjects = new ArrayList<>();
	
	public List<OutputSubject> getSubjects() {
		// Read-only view that still reflects later addSubject calls.
		return Collections.unmodifiableList(subjects);
	}
	
	public void addSubject(OutputSubject value) {
		subjects.add(value);
	}	
	
}
