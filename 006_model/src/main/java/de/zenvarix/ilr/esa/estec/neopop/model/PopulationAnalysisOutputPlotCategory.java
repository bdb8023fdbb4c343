package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Class to represent a plot category of the population analysis output settings.
 *
 */
public class PopulationAnalysisOutputPlotCategory {

    // TODO: is used?
    public static final String PROP_ENTRIES = "entries";

    private OutputPlotEntries entries;

    /**
     * Bean getter for {@link OutputPlotEntries}.
     *
     * @return {@link OutputPlotEntries}
     */
    public OutputPlotEntries getEntries() {
        // Returns the stored reference itself, not a copy, so changes made through it affect this
        // category.
        return entries;
    }

    /**
     * Bean setter for the {@link OutputPlotEntries}. It does not change the stored entries.
     *
     * @param entries {@link OutputPlotEntries} to update with.
     */
    public void setEntries(OutputPlotEntries entries) {
    }
}
