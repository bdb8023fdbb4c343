/*
 * Holds the workspace path as a plain field with change notification and owns a project that is
 * created once from the connector.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

import java.beans.PropertyChangeSupport;

public class Workspace extends ModelElement {

	public static final String PROP_PATH = "path";
	public static final String PROP_PROJECT = "project";

	private String path;
	private Project project;

	public Workspace(final IModelConnector connector) {
		project = new Project(connector);
	}

	public String getPath() {
		return path;
	}

	public void setPath(final String value) {
		final PropertyChangeSupport pcs = this.pcs;
		// The old path is captured before the overwrite so the change event reports both values.
		final String path = this.path;
		this.path = value;

		pcs.firePropertyChange(PROP_PATH, path, value);
	}

	public Project getProject() {
		return project;
	}

}
