package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.dialogs;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.IDialog;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract super class of every dialog implemented within this
 * application. It defines basic functionalities used on every dialog.
 */
public abstract class NEOPOPDialog extends Dialog implements IDialog {

	// Injected fields

	/**
	 * Logger used within this class, named after the runtime class.
	 */
	protected final Logger logger = LoggerFactory
			.getLogger( this.getClass() );

	/** Event broker for asynchronously communicating to the Presenter. */
	@Inject
	protected IEventBroker eventBroker;

	/** Title of the opened dialog. */
	@Inject
	@Named( "de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.title" )
	protected String title;

	// Members

	/**
	 * The pressed button.
	 */
	private ButtonType pressedButton = null;
	
	/**
	 * Saves whether this dialog is being disposed.
	 */
	private boolean disposing = false;
	
	/**
	 * Saves whether this dialog shall make the parent composite
	 * invisible after opening this dialog.
	 * Default value is <b>false</b>.
	 */
	private boolean makeParentInvisibleAfterDialogOpened = false;

	// Constructors

	/**
	 * Default constructor. Calls the super constructor of
	 * an {@link Dialog} with the active shell as parent, or a new shell
	 * if there is no active one. The style is defined as
	 * DIALOG_TRIM | APPLICATION_MODAL
	 */
	public NEOPOPDialog() {
		// With no active shell, a new, never-opened shell becomes the parent, so the dialog always
		// has one.
		super( parentShell(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL );
	}

	/**
	 * Key marking a parent shell created by this class.
	 */
	private static final String OWNED_PARENT_KEY = NEOPOPDialog.class.getName() + ".ownedParent";

	/**
	 * Returns the active shell, or a new marked shell if there is no active one.
	 */
	private static Shell parentShell() {
		Shell active = Display.getDefault().getActiveShell();
		if( active != null )
			return active;
		Shell shell = new Shell( Display.getDefault(), SWT.LEFT );
		shell.setData( OWNED_PARENT_KEY, Boolean.TRUE );
		return shell;
	}
	
	/**
	 * Pass true to hide the parent once this dialog is open.
	 */
	public NEOPOPDialog(boolean makeParentInvisibleAfterDialogOpened) {
		this();
		this.makeParentInvisibleAfterDialogOpened = makeParentInvisibleAfterDialogOpened;
	}

	// Methods

	/**
	 * Abstract method to implement the opening of the dialog with the
	 * content of the dialog.
	 */
	public abstract void open();
	
	/**
	 * Returns the shell of this dialog.
	 * @return the shell
	 */
	public abstract Shell getShell();

	/**
	 * Opens the dialog and generates the dialogs content.
	 */
	public void doOpen() {
		logger.trace( "doOpen" );
		// The subclass builds its shell here. Every getShell() call below relies on it being
		// non-null.
		open();
		
		// Sets the title of the dialog shows in the title bar of the shell.
		logger.debug( "title={}", title );
		// title must be injected before doOpen(). SWT rejects a null title.
		getShell().setText( title );

		/* Adds a dispose listener to enable saving and logging contents, if
		   the user clicked the (X)/Close window button in the top right corner of the shell. */
		getShell().addDisposeListener( new DisposeListener() {
			@Override
			public void widgetDisposed( DisposeEvent e ) {
				// dispose() sets disposing before disposing the shell, so a close from code does
				// not run pressed(X) again. Only the title-bar close gets here with disposing
				// false.
				logger.trace( "Shell dispose listener" );
				
				/* Only execute the following lines when no other internal shell dispose instruction 
				 * was given which will execute the lines anyway */
				if(!disposing)
					pressed( ButtonType.X );
			}
		} );

		// Opened before layout so sizes apply to the visible shell. Forcing active and focus
		// brings the dialog to the front.
		getShell().open();
		getShell().layout();
		getShell().forceActive();
		getShell().forceFocus();
		
		// A parent that was visible is shown again once the dialog is closed.
		boolean parentWasVisible = getParent().isVisible();
		if(makeParentInvisibleAfterDialogOpened)
			getParent().setVisible( false );
		
		Display display = getParent().getDisplay();
		
		// A modal loop. doOpen() blocks until the shell is disposed, and callers read
		// getPressedButton() afterwards.
		while( !getShell().isDisposed() ) {
			if( !display.readAndDispatch() ) {
				display.sleep();
			}
		}
		if(makeParentInvisibleAfterDialogOpened && parentWasVisible && !getParent().isDisposed())
			getParent().setVisible( true );
		if( !getParent().isDisposed() && getParent().getData( OWNED_PARENT_KEY ) != null )
			getParent().dispose();
	}

	/**
	 * Sets the current pressed button, saves and logs the current
	 * configuration in the dialog and processes the event corresponding
	 * to the pressed button.
	 * 
	 * @param button button which was pressed
	 */
	protected void pressed( ButtonType button ) {
		// Set first, so saveAndLogContents(), process() and dispose() all see the current button.
		pressedButton = button;
		logger.debug( "pressedButton={}", button );
		// This runs again inside dispose() whenever a press closes the dialog, so implementations
		// must allow two calls.
		saveAndLogContents();
		process( button );
		
		/* X button pressed: dispose() */
		if( button == ButtonType.X ) {
			// For X the shell is already being disposed. dispose() then only saves and skips
			// shell.dispose().
			dispose();
		}
	}

	/**
	 * Abstract process method to implement the dialog specific content for
	 * pressed buttons.
	 * 
	 * @param button button which was pressed
	 */
	protected abstract void process( ButtonType button );

	/**
	 * Abstract save and log method to implement the dialog specific content
	 * for saving and/or logging the current configuration.
	 */
	protected abstract void saveAndLogContents();

	/**
	 * Dispose method saves the current configuration of the dialog and disposes
	 * the dialog's shell, if the user did not previously click the (X)/Close window button
	 * in the top right corner of the shell. 
	 */
	public void dispose() {
		logger.trace( "dispose" );
		// Set before the shell is disposed so the dispose listener skips pressed(X).
		disposing = true;
		saveAndLogContents();
		// After X the shell is already disposing, so it is not disposed a second time.
		if( pressedButton != ButtonType.X )
			getShell().dispose();
	}

	// Getter

	public ButtonType getPressedButton() {
		// null until a button or the window close has been pressed.
		return pressedButton;
	}
	
	// Inner classes

	/**
	 * Button press listener implemented for every button in every dialog
	 * withing this application. Calls the dialogs method to set the
	 * current button (e.g. the pressing causes side effects on all elements
	 * in a dialog, such as saving and logging the current state of the dialog).
	 */
	class ButtonPressListener extends SelectionAdapter {

		// Members

		/** Button type corresponding to the button for this listener. */
		private ButtonType buttonType;

		// Constructors

		/**
		 * Default constructor.
		 * 
		 * @param buttonType button type corresponding to the button for this listener
		 */
		public ButtonPressListener( ButtonType buttonType ) {
			super();
			this.buttonType = buttonType;
		}

		// Methods

		@Override
		public void widgetSelected( SelectionEvent e ) {
			logger.trace( "{} button selection listener", buttonType );
			pressed( buttonType );
		}

	}

}
