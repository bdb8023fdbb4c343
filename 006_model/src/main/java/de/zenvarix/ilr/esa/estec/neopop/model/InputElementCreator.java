/*
 * Factory that creates an InputElement for a given last index.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public interface InputElementCreator<T extends InputElement> {
	public T create(int lastIndex) ;
}
