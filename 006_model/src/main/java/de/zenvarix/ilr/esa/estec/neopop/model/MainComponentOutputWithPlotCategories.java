/*
 * Adds to the main-component output a main gnuplot file name and three lists of plot categories:
 * scatter, 2D and 3D. The file name setter and the three add methods only store their value and
 * fire no property change, though property name constants are declared. The getters return the
 * lists themselves, so changes through them are seen by every holder.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.ArrayList;
import java.util.List;

public abstract class MainComponentOutputWithPlotCategories<T extends OutputPlotCategory> extends MainComponentOutput {

	public static final String PROP_MAIN_GNUPLOT_FILE_NAME = "mainGnuplotFileName";
	public static final String PROP_SCATTER_PLOT_CATEGORIES = "scatterPlotCategories";
	public static final String PROP_2D_PLOT_CATEGORIES = "2dPlotCategories";
	public static final String PROP_3D_PLOT_CATEGORIES = "3dPlotCategories";
	private String mainGnuplotFile;
	private List<T> scatterPlotCategories = new ArrayList<>();
	private List<T> _2dPlotCategories = new ArrayList<>();
	private List<T> _3dPlotCategories = new ArrayList<>();
	
	public MainComponentOutputWithPlotCategories() { }
	
	public MainComponentOutputWithPlotCategories(OutputSummaryCategory summaryCategory) {
		super(summaryCategory);
	}
	
	public String getMainGnuplotFileName() {
		return mainGnuplotFile;
	}
	
	public void setMainGnuplotFileName(String mainGnuplotFile) {
		// Stores the name only; no event reaches listeners.
		this.mainGnuplotFile = mainGnuplotFile;
	}
	
	public List<T> getScatterPlotCategories() {
		// Live mutable list; callers can change it directly.
		return scatterPlotCategories;
	}
	
	public List<T> get2dPlotCategories() {
		return _2dPlotCategories;
	}
	
	public List<T> get3dPlotCategories() {
		return _3dPlotCategories;
	}

	public void addScatterPlotCategory(T value) {
		scatterPlotCategories.add(value);
	}
	
	public void add2DPlotCategory(T value) {
		_2dPlotCategories.add(value);
	}
	
	public void add3DPlotCategory(T value) {
		_3dPlotCategories.add(value);
	}

}
