package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.dialogs;

/**
 * Defines the button types within this GUI.
 */
public enum ButtonType {
	/**
	 * All buttons labeled OK.
	 */
	OK,
	
	/**
	 * All buttons labeled Cancel.
	 */
	CANCEL,
	
	/**
	 * The (X)/Close window button in the top right corner 
	 * of opened dialogs, which can be pressed event though no
	 * button was explicitly added to the dialog.
	 */
	X,
	
	/**
	 * Used for the first button labeled
	 * Browse, which opens the native dialog for the file system browsing
	 * of the user.
	 */
	BROWSE0,
	
	/**
	 * Used for the second button labeled
	 * Browse, which opens the native dialog for the file system browsing
	 * of the user.
	 */
	BROWSE1,
	
	/**
	 * Kept apart from X. pressed() disposes the shell itself only for X, not for CLOSE.
	 */
	CLOSE,
	
	/**
	 * Buttons labeled Yes.
	 */
	YES,
	
	/**
	 * Buttons labeled No.
	 */
	NO,
	
	/**
	 * Checkbox at the bottom of the shell responsible for providing the user with live logs
	 * of the (batch) NEOPOP runs and hide any non log containing elements for shell resizing. 
	 */
	LIVE_LOG
}
