/*
 * Groups two POPGEN input parts, a PopulationGeneration and a PopulationAnalysis. Each is built
 * once in the constructor with this module as parent and wrapped in an InputElementContainer under
 * its property name, and the getters return the contained elements.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class PopGenInpInpModule extends InputElement
{
	public static final String PROP_POPULATION_GENERATION = "populationGeneration";
	public static final String PROP_POPULATION_ANALYSIS = "populationAnalysis";
	
	private InputElementContainer<PopulationGeneration> populationGeneration;
	
	private InputElementContainer<PopulationAnalysis> populationAnalysis;

	protected PopGenInpInpModule(Input parent)
	{
		super(GUIInterfacePart.POPGEN, parent);
		
		populationGeneration = new InputElementContainer<PopulationGeneration>(this, PROP_POPULATION_GENERATION, new PopulationGeneration(this));
		populationAnalysis = new InputElementContainer<PopulationAnalysis>(this, PROP_POPULATION_ANALYSIS, new PopulationAnalysis(this));
	}
	
	public PopulationGeneration getPopulationGeneration()
	{
		return populationGeneration.getElement();
	}

	public PopulationAnalysis getPopulationAnalysis()
	{
		return populationAnalysis.getElement();
	}
}
