/*
 * Holds one optional reference to an input element for a parent and reports changes through the
 * parent's property change support under the given property name.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.beans.PropertyChangeEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InputElementReference<T extends InputElement>{
	
	protected Logger logger;
	protected T element = null;
	protected String property; 
	private InputElement parent;

	public InputElementReference(InputElement parent, String property) {
		this(parent, property, null);
	}
	
	public InputElementReference(InputElement parent, String property, T element) {
		this.parent = parent;
		logger = LoggerFactory.getLogger(getClass().getName()+"[parent="+parent+"]");
		this.property = property;
		this.element = element;
	}
	
	public T getElement(){
		logger.trace("getElement()");
		logger.trace("result={}",element);
		return element;
	}
	
	public void setElement(T element){
		logger.trace("setElement(element={})",element);
		T old = this.element;
		this.element = element;
		// PropertyChangeSupport fires nothing when old and new are equal and non-null.
		parent.pcs.firePropertyChange(property, old, element);
	}
	
	public void recheck(){
		// Old value null makes the event fire even when the element has not changed, so listeners
		// can re-evaluate it.
		parent.pcs.firePropertyChange(new PropertyChangeEvent(parent, property, null, this.element));
	}
	
}
