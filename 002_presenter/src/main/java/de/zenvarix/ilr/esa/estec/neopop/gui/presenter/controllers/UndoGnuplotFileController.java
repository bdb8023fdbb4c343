/*
 * Undoes edits to the gnuplot file. It handles the undo topic by telling the text part registered
 * under the injected name to reload its text.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.ITextOutputObjectPart;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UndoGnuplotFileController {
	private Logger	logger	= LoggerFactory.getLogger(getClass());

	@PostConstruct
	void postConstruct() {
		logger.trace("postConstruct");
	}

	@Inject
	@Optional
	public void undoGnuplotFile(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/undoGnuplotFile") Event event, @Named("de.zenvarix.ilr.esa.estec.neopop.gui.gnuplotFilePart") ITextOutputObjectPart gnuplotFilePart) {
		logger.trace("undoGnuplotFile");

		logger.info("Undoing gnuplot file");
		gnuplotFilePart.reloadText();
	}
}
