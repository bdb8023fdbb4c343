package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.Collections;
import java.util.List;

/**
 * Class to represent the population analysis output settings.
 *
 */
public class PopulationAnalysisOutput {

    public static final String PROP_PLOT_CATEGORIES = "plotCategories";

    private List<PopulationAnalysisOutputPlotCategory> plotCategories;

    /**
     * Bean getter for the plot categories.
     *
     * @return An unmodifiable view of the plot categories.
     */
    public List<PopulationAnalysisOutputPlotCategory> getPlotCategories() {
        // Callers get a read-only view: mutating it throws UnsupportedOperationException, while
        // later changes to the stored list show through.
        return Collections.unmodifiableList(plotCategories);
    }

    /**
     * Bean setter for the plot categories. It does not change the stored list.
     *
     * @param value The list of plot categories.
     */
    public void setPlotCategories(List<PopulationAnalysisOutputPlotCategory> value) {
    }
}
