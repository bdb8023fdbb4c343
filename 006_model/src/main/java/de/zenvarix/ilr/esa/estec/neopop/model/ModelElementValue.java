/*
 * Pairs a model element with the name of one of its properties, both fixed at construction.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class ModelElementValue {
	private ModelElement modelElement;
	private String property;
	
	public ModelElementValue(ModelElement modelElement, String property) {
		this.modelElement = modelElement;
		this.property = property;
	}
	
	public ModelElement getModelElement() {
		return modelElement;
	}
	
	public String getProperty() {
		return property;
	}
}
