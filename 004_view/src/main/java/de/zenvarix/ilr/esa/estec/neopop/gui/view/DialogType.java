package de.zenvarix.ilr.esa.estec.neopop.gui.view;

/**
 * This enumeration is used for creating dialogs in the presenter.
 */
public enum DialogType {
	/**
	 * Each constant is mapped to a dialog class through IView.getDialogImplementationClass.
	 */
	ABOUT,
	EDIT_OPTIONS,
	EXPORT_PROJECT,
	IMPORT_PROJECT,
	NEW_PROJECT,
	OPEN_PROJECT,
	REMOVE_PROJECT,
	RESET_SETTINGS,
	RUN,
	SAVE_PROJECT_AS,
	SAVE_PROJECT_AS_PDF,
	SELECT_WORKSPACE,
	;
}
