/*
 * Maps each OutputSubject to its OutputPlotEntries for one plot category of the analysis output.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.Map;

public class ObservationAnalysisOutputPlotCategory {
    public static final String PROP_ENTRIES = "entries";

    private Map<OutputSubject, OutputPlotEntries> entries;

    public Map<OutputSubject, OutputPlotEntries> getEntries() {
        return entries;
    }

}
