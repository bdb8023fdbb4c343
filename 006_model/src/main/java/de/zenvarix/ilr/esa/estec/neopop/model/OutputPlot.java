package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents an output plot (e.g. PopAnaPlot1D) in the output tree structure.
 * The plot consists of one Gnuplot file, one or more data files and one picture file.
 */
public class OutputPlot extends ModelElement {
	public static final String PROP_GNUPLOT_FILE="gnuplotFile";
	public static final String PROP_DATA_FILES="dataFiles";
	public static final String PROP_PICTURE_FILE="pictureFile";

	private NEOPOPFile gnuplotFile;
	private NEOPOPFile pictureFile;
	private List<NEOPOPFile> dataFiles=new ArrayList<>();

	/**
	 * Returns the Gnuplot file.
	 * 
	 * @return the gnuplotFile
	 */
	public NEOPOPFile getGnuplotFile() {
		return gnuplotFile;
	}

	/**
	 * Sets the Gnuplot file.
	 * 
	 * @param gnuplotFile the gnuplotFile to set
	 */
	public void setGnuplotFile(NEOPOPFile gnuplotFile) {
		this.pcs.firePropertyChange(OutputPlot.PROP_GNUPLOT_FILE, this.gnuplotFile, this.gnuplotFile=gnuplotFile);
	}

	/**
	 * Returns a list of all data files.
	 * 
	 * @return the dataFiles
	 */
	public List<NEOPOPFile> getDataFiles() {
		// Callers get a read-only view that reflects later additions. Adding must go through
		// addDataFile.
		return Collections.unmodifiableList(this.dataFiles);
	}

	/**
	 * Adds a single data file.
	 * 
	 * @param dataFile the data file to add
	 */
	public void addDataFile(NEOPOPFile dataFile) {
		// This fires no property change, unlike setDataFiles. It adds to whatever list was last
		// passed to setDataFiles.
		this.dataFiles.add(dataFile);
	}

	/**
	 * Returns the picture file.
	 * 
	 * @return the pictureFile
	 */
	public NEOPOPFile getPictureFile() {
		return pictureFile;
	}

	/**
	 * Sets the picture file.
	 * 
	 * @param pictureFile the pictureFile to set
	 */
	public void setPictureFile(NEOPOPFile pictureFile) {
		this.pcs.firePropertyChange(OutputPlot.PROP_PICTURE_FILE, this.pictureFile, this.pictureFile=pictureFile);
	}

	/**
	 * Sets the data files.
	 * 
	 * @param dataFiles the data files to set
	 */
	public void setDataFiles(List<NEOPOPFile> dataFiles) {
		// The caller's list itself is stored, not a copy, so later changes the caller makes to it
		// show up here and in getDataFiles.
		this.pcs.firePropertyChange(OutputPlot.PROP_DATA_FILES, this.dataFiles, this.dataFiles=dataFiles);
	}
}
