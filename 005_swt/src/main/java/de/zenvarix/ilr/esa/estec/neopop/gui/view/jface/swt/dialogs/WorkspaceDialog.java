package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.dialogs;

/**
 * Hides its parent while open. Cancel and window close send a null payload on the dialog's topic.
 */
public class WorkspaceDialog extends SimpleDialog {

	public WorkspaceDialog() {
		super(true);
	}

	@Override
	public void open() {
		super.open();
	}
	
	@Override
	protected void pressed(ButtonType button) {
		if (button == ButtonType.CANCEL || button == ButtonType.X) { // dialog cancelled or closed: send no workspace
			eventBroker.send(eventTopic, null);
		}
		// The null is sent before the base class handles the press.
		super.pressed(button);
	}

}
