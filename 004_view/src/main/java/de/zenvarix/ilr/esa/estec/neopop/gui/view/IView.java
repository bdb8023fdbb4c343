package de.zenvarix.ilr.esa.estec.neopop.gui.view;

import java.nio.file.Path;

import org.eclipse.e4.core.contexts.IEclipseContext;

/**
 * Each view has to provide an implementation of this interface in order to
 * serve as home for all elements and providers.
 */
public interface IView {
	
	// ############################################################################
	// default methods
	
	Class<? extends IPart> getPartImplementationClass(PartType partSettingsType);
	/**
	 * Parts and dialogs are resolved by type, so callers never name the concrete implementation
	 * classes.
	 */
	Class<? extends IDialog> getDialogImplementationClass(DialogType dialogType);
	void fillDialogContext(DialogType dialogType, Path mainFolderPath, IEclipseContext context);
	Path openFileDialog(String message, Path startPath);
	Path openDirDialog(String message, Path startPath);
	void openErrorDialog(String title, String message);
	void openWarningDialog(String title, String message);
	void dispose();
	boolean openQuestionDialog(String title, String question);
	
	// ############################################################################
}
