/*
 * Declares a part whose PostConstruct hook receives a Composite but adds nothing.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts;

import javax.annotation.PostConstruct;

import org.eclipse.swt.widgets.Composite;

public class TestPart {

	private Composite composite;
	@PostConstruct
	public void create(Composite composite) {
	}
}
