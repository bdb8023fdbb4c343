/*
 * Root model element holding a Workspace built from the given connector and the paths of four
 * executables. The constructor registers each path property with base path type GUI_EXEC_DIR
 * through setBasePath. Each setter passes the old value and the assignment as arguments to
 * firePropertyChange, so listeners on pcs see every real change.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

public class Model extends ModelElement{

	public static final String PROP_NEOPOP_EXE_FILE_PATH = "neopopExeFilePath";
	public static final String PROP_GNUPLOT_EXE_FILE_PATH = "gnuplotExeFilePath";
	public static final String PROP_PDF_VIEWER_EXE_FILE_PATH = "pdfViewerExeFilePath";
	public static final String PROP_TEXT_EDITOR_EXE_FILE_PATH = "textEditorExeFilePath";
	public static final String PROP_WORKSPACE = "workspace";
	private String neopopExeFilePath, gnuplotExeFilePath, pdfViewerExeFilePath, textEditorExeFilePath;
	private Workspace workspace;

	public Model(IModelConnector connector) {
		// The connector is handed to the Workspace only; the model keeps no reference to it.
		this.workspace = new Workspace(connector);
		// Base path types are registered by property name, so the names must match the PROP
		// constants used when firing.
		setBasePath(Model.PROP_NEOPOP_EXE_FILE_PATH, BasePathType.GUI_EXEC_DIR);
		setBasePath(Model.PROP_GNUPLOT_EXE_FILE_PATH, BasePathType.GUI_EXEC_DIR);
		setBasePath(Model.PROP_PDF_VIEWER_EXE_FILE_PATH, BasePathType.GUI_EXEC_DIR);
		setBasePath(Model.PROP_TEXT_EDITOR_EXE_FILE_PATH, BasePathType.GUI_EXEC_DIR);
	}


	public Workspace getWorkspace() {
		return workspace;
	}



	//  ###########  FILE PATHS  ######################
	
	public String getNeopopExeFilePath() {
		return neopopExeFilePath;
	}

	public void setNeopopExeFilePath(String neopopExeFilePath) {
		// The second argument reads the old path before the third assigns the new one; equal
		// non-null values fire no event.
		pcs.firePropertyChange(PROP_NEOPOP_EXE_FILE_PATH, this.neopopExeFilePath, this.neopopExeFilePath = neopopExeFilePath);
	}

	public String getGnuplotExeFilePath() {
		return gnuplotExeFilePath;
	}

	public void setGnuplotExeFilePath(String gnuplotExeFilePath) {
		pcs.firePropertyChange(PROP_GNUPLOT_EXE_FILE_PATH, this.gnuplotExeFilePath, this.gnuplotExeFilePath = gnuplotExeFilePath);
	}

	public String getPdfViewerExeFilePath() {
		return pdfViewerExeFilePath;
	}

	public void setPdfViewerExeFilePath(String pdfViewerExeFilePath) {
		pcs.firePropertyChange(PROP_PDF_VIEWER_EXE_FILE_PATH, this.pdfViewerExeFilePath, this.pdfViewerExeFilePath = pdfViewerExeFilePath);
	}

	public String getTextEditorExeFilePath() {
		return textEditorExeFilePath;
	}

	public void setTextEditorExeFilePath(String textEditorExeFilePath) {
		pcs.firePropertyChange(PROP_TEXT_EDITOR_EXE_FILE_PATH, this.textEditorExeFilePath, this.textEditorExeFilePath = textEditorExeFilePath);
	}


}
