/*
 * Command handler whose only action on execution is a debug log line; it sends no event and
 * changes no state.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import org.eclipse.e4.core.di.annotations.Execute;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MuhHandler {

	protected Logger logger = LoggerFactory.getLogger(getClass());

	@Execute
	public void muh() {
		logger.debug("MUH");
	}
}
