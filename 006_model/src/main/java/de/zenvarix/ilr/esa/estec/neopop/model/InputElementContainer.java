/*
 * Holds at most one child InputElement for a named property of its parent. Whenever the child is
 * replaced, it fires a property change on the parent, and it forwards each recursive tree
 * operation to the child when one is present.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InputElementContainer<T extends InputElement> {
	private InputElement parent; // allow calling firePropertyChange() in setElement(T)
	protected Logger logger;
	protected T element = null;
	protected String property;

	public InputElementContainer(InputElement parent, String property) {
		this(parent, property, null);
	}

	public InputElementContainer(InputElement parent, String property, T element) {
		this.parent = parent;
		
		logger = LoggerFactory.getLogger(getClass() + "[parent=" + parent + "]");

		this.property = property;

		// Registering before setElement places this container in every later walk of the parent.
		// The initial setElement then fires a change from null to the given element.
		this.parent.elContainers.add(this); // navigate over hierarchy
		setElement(element);
	}
	
	/**
	 * Every forwarding method skips a null element, so an empty container does nothing in any
	 * walk.
	 */
	public void defragmentateLists() {
		if (element != null)
			element.defragmentateLists();
	}

	public T getElement() {
		return element;
	}

	public void setElement(T element) {
		T old = this.element;
		this.element = element;
		this.parent.pcs.firePropertyChange(this.property, old, element);
	}
	
	public void synchIndexedPropertiesWithFortran() {
		if (element != null) {
			element.synchIndexedPropertiesWithFortran();
		}
	}

	public void loadTempValues() {
		if (element != null) {
			element.loadTempValues();
		}
	}

	public void saveTempValues() {
		if (element != null) {
			element.saveTempValues();
		}
	}
	
	public void setDefaultValues() {
		if (element != null) {
			element.setDefaultValues();
		}
	}
	
	public void checkChangeAgainstTempValues() {
		if (element!=null) {
			element.checkChangeAgainstTempValuesAndCheckDependencies();
		}
	}
}
