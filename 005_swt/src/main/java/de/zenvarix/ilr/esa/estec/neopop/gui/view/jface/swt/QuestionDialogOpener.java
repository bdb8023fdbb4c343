/*
 * Opens a yes/no question dialog over the active shell when run and keeps the answer for isResult
 * to read afterwards.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

class QuestionDialogOpener implements Runnable {

	private String title, question;
	private boolean result;
	
	public QuestionDialogOpener(String title, String question) {
		this.title = title;
		this.question = question;
	}
	
	/**
	 * Display.getCurrent() returns a display only on a UI thread, so run must execute there, for
	 * example through a display's syncExec.
	 */
	public void run() {
		result = MessageDialog.openQuestion(Display.getCurrent().getActiveShell(), title, question);
	}

	public boolean isResult() {
		return result;
	}

}
