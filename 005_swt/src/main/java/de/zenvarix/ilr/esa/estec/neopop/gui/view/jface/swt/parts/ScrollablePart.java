/*
 * Base class for parts whose content sits in a scrolled area. After injection it creates a
 * ScrolledComposite through Util, then an inner composite, and hands that composite to the
 * subclass's createGUIElements. finalizeCreation later activates scrolling on the same inner
 * composite, so it must run after the subclass has filled it.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Util;

import javax.annotation.PostConstruct;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ScrollablePart implements IPart {

	protected Logger logger = LoggerFactory.getLogger(this.getClass());

	private Composite newParentComposite;

	@PostConstruct
	void createScrolledComposite(Composite actualParentComposite) {
		
		logger.trace("createScrolledComposite");
		logger.debug("Creating scrolled composite");
		
		ScrolledComposite scrolledComposite = Util.createScrolledComposite(actualParentComposite, false, true);

		newParentComposite = new Composite(scrolledComposite, SWT.NONE);

		createGUIElements(newParentComposite);
	}

	protected abstract void createGUIElements(Composite actualParentComposite);

	@Override
	public void finalizeCreation() {
		logger.trace("finalizeCreation");
		logger.debug("Finalizing creation");
		Util.activateScrolling(newParentComposite);
	}

}
