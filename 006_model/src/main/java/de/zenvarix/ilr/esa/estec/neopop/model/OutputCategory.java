package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Represents a category in the output tree structure.
 */
public abstract class OutputCategory extends ModelElement {
	public static final String PROP_NAME="name";

	private String name;

	/**
	 * With this constructor the name stays null until setName is called.
	 */
	public OutputCategory() {
	}
	
	/**
	 * Constructor which sets the category's name.
	 * @param name the name
	 */
	public OutputCategory(String name) {
		// Assigning the field directly fires no property change, unlike setName.
		this.name=name;
	}
	
	/**
	 * Returns the category's name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the category's name.
	 * 
	 * @param value the name to set
	 */
	public void setName(String value) {
		this.pcs.firePropertyChange(OutputCategory.PROP_NAME, this.name, this.name=value);
	}
}
