/*
 * Asks whether to reset all input data to the saved input file data or to the defaults, and posts
 * the choice to the presenter through the event broker. The base class doOpen calls open to build
 * the widgets and then runs the event loop. The Yes and No buttons reach process through the base
 * class listener. Only Yes posts an event; No and the window close button just close the dialog.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog asking the user whether to reset all input data to the previously
 * saved or to the default input file data.
 */
public class ResetSettingsDialog extends NEOPOPDialog {
	
	// Members

	/** Shell with the swt dialogs content. */
	private Shell shell;

	/**
	 * Only this radio is kept because both radios share the shell and so form one group. Its
	 * selection alone gives the choice: true for saved data, false for defaults.
	 */
	private Button radInputFileSettings;

	// Constructors
	
	/**
	 * Default constructor.
	 */
	public ResetSettingsDialog() {
		super();
		shell = new Shell( getParent(), getStyle() );
	}

	// Methods

	/**
	 * Create contents of the dialog.
	 */
	@Override
	public void open() {
		shell.setSize(286, 161);
		shell.setLayout( new GridLayout( 1, false ) );

		Label lblAreYouSure = new Label(shell, SWT.NONE);
		lblAreYouSure.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		lblAreYouSure.setText("Are you sure to reset ALL input data to...");
		
		radInputFileSettings = new Button(shell, SWT.RADIO);
		// Preselected, so pressing Yes without touching the radios resets to the saved data.
		radInputFileSettings.setSelection(true);
		radInputFileSettings.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		radInputFileSettings.setText("... previously saved input file data?");
		
		Button btnResetTo_1 = new Button(shell, SWT.RADIO);
		btnResetTo_1.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		btnResetTo_1.setText("... default input file data?");
		
		Composite composite = new Composite(shell, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
		composite.setLayout( new GridLayout( 2, false ) );
		
		Button btnYes = new Button(composite, SWT.NONE);
		GridData gd_btnNewButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_btnNewButton.widthHint = 75;
		btnYes.setLayoutData(gd_btnNewButton);
		btnYes.setText( "Yes" );
		btnYes.addSelectionListener( new ButtonPressListener( ButtonType.YES ) );
		
		Button btnNo = new Button(composite, SWT.NONE);
		GridData gd_btnCancel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_btnCancel.widthHint = 75;
		btnNo.setLayoutData(gd_btnCancel);
		btnNo.setText( "No" );
		btnNo.addSelectionListener( new ButtonPressListener( ButtonType.NO ) );
	}

	@Override
	public Shell getShell() {
		return shell;
	}
	
	@Override
	protected void process( ButtonType button ) {
		// The selection is read before dispose, while the radio still exists. An X press falls to
		// default and posts nothing, and the base class then disposes the dialog.
		switch ( button ) {
		// YES posts the reset event and then falls through to dispose the dialog
		case YES: { eventBroker.post( "de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/input/reset",
					radInputFileSettings.getSelection() ); }
		case NO: { dispose(); break; }
		default: break;
		}
	}

	@Override
	protected void saveAndLogContents() {
		// Unused
	}
}
