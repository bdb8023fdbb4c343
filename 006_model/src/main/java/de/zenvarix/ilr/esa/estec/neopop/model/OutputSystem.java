/*
 * An output subject that must be given its name when it is created.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

public class OutputSystem extends OutputSubject {

	public OutputSystem(String name) {
		super(name);
	}

}
