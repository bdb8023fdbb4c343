/*
 * Holds the three line definitions of a plot module, for population, crossings and detections.
 * Each is created once, with index 1, 2 or 3, and wrapped in a container.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class PlotLineDefs extends InputElement {

	public static final String PROP_POPULATION = "population";

	public static final String PROP_CROSSINGS = "crossings";

	public static final String PROP_DETECTIONS = "detections";

	/**
	 * Field initializers run after super(parent) returns, so each PlotLineDef receives a parent
	 * whose InputElement part is already constructed.
	 */
	private InputElementContainer<PlotLineDef> population = new InputElementContainer<>(this, "population", new PlotLineDef(this, 1));

	private InputElementContainer<PlotLineDef> crossings = new InputElementContainer<>(this, "crossings", new PlotLineDef(this, 2));

	private InputElementContainer<PlotLineDef> detections = new InputElementContainer<>(this, "detections", new PlotLineDef(this, 3));

	protected PlotLineDefs(ObsSimRawPltModule parent) {
		super(parent);
	}

	public PlotLineDef getPopulation() {
		return population.getElement();
	}

	public PlotLineDef getCrossings() {
		return crossings.getElement();
	}

	public PlotLineDef getDetections() {
		return detections.getElement();
	}

}
