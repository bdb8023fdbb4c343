/*
 * Shows a modal about window with the GUI version and an OK button. The base class doOpen calls
 * open to build the widgets, sets the title, opens the shell and runs the event loop until it is
 * disposed. Both OK and the window close button end in the base class dispose.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.dialogs;

import de.zenvarix.ilr.esa.estec.neopop.gui.util.GUIVersion;

import javax.inject.Inject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class AboutDialog extends NEOPOPDialog {

	private Shell shell;

	private Button btnOk;
	
	@Inject
	private GUIVersion version;
	
	public AboutDialog() {
		super();
		// Parent and style come from the base constructor: the active shell, or a new marked one,
		// with dialog trim and application modality.
		shell = new Shell( getParent(), getStyle() );
	}

	/**
	 * Create contents of the dialog.
	 */
	@Override
	public void open() {
		shell.setSize(450, 347);
		shell.setLayout( new GridLayout( 1, false ) );
		
		Label lblAbout = new Label(shell, SWT.CENTER);
		lblAbout.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		// The version is read here and not in the constructor because field injection has set it
		// only after construction.
		lblAbout.setText( "Near-Earth Object Population Observation Program (NEOPOP)\n"
				+ "Graphical User Interface (GUI)\n"
				+ "\n"
				+ "Version " + version.toString() + "\n"
				+ "\n"
				+ "Developed by\n"
				+ "\n"
				+ "Institute of Aerospace Systems (ILR)\n"
				+ "Technische Universit\u00e4t Braunschweig (TUBS)\n"
				+ "Braunschweig, Germany\n"
				+ "\n"
				+ "for\n"
				+ "\n"
				+ "European Space Research and Technology Center (ESTEC)\n"
				+ "European Space Agency (ESA)\n"
				+ "Noordwijk, Netherlands\n"
				+ "\n"
				+ "https://neo.ssa.esa.int/neo-population-generator" 
				+ "\n" );
		
		btnOk = new Button(shell, SWT.NONE);
		GridData gd_btnOk = new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1);
		gd_btnOk.widthHint = 100;
		btnOk.setLayoutData(gd_btnOk);
		btnOk.setText( "OK" );
		btnOk.addSelectionListener( new ButtonPressListener( ButtonType.OK ) );
	}

	@Override
	public Shell getShell() {
		return shell;
	}

	@Override
	protected void process( ButtonType button ) {
		switch ( button ) {
		// Going through dispose marks the dialog as disposing, so the shell's dispose listener
		// does not also report an X press.
		case OK: { dispose(); break; }
		default: break;
		}
	}

	@Override
	protected void saveAndLogContents() {}

}
