/*
 * Holds observation-analysis results as plot categories, output systems and an output network,
 * each exposed through a getter and named by a matching PROP_ constant. Unlike the input classes,
 * it does not extend InputElement and binds to no Vars.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.List;

public class ObservationAnalysisOutput {
    public static final String PROP_PLOT_CATEGORIES = "plotCategories";
    public static final String PROP_SYSTEMS = "systems";
    public static final String PROP_NETWORK = "network";

    private List<ObservationAnalysisOutputPlotCategory> plotCategories;
    private List<OutputSystem> systems;
    private OutputNetwork network;

    public List<ObservationAnalysisOutputPlotCategory> getPlotCategories() {
        return plotCategories;
    }

    public void setPlotCategories(List<ObservationAnalysisOutputPlotCategory> value) {
    }

    public List<OutputSystem> getSystems() {
        return systems;
    }

    public void setSystems(List<OutputSystem> value) {
    }

    public OutputNetwork getNetwork() {
        return network;
    }

    public void setNetwork(OutputNetwork network) {
    }
}
