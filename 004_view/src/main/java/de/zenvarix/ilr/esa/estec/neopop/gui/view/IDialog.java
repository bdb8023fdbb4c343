package de.zenvarix.ilr.esa.estec.neopop.gui.view;

/**
 * This interface is to be implemented by all dialogs.
 */
public interface IDialog {
	/**
	 * Implementations are looked up per DialogType through IView.getDialogImplementationClass.
	 */
	void doOpen();
	void dispose();
}
