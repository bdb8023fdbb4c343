/*
 * Builds and drives a modal progress window for a NEOPOP run: a status label, a progress bar,
 * Cancel / Live Log / Close buttons, and two expandable text panes for the run output and the
 * error log. Injected handlers receive broker events (output lines, remaining-time lines, error
 * log text, execution and run completion), possibly off the UI thread, and push every widget
 * change through UISynchronize.asyncExec. The volatile projectRunCompleted flag is written by the
 * completion handler and read by the shell's Close listener, so a window close only asks for
 * confirmation while the run is still going. The whole shell is built in the constructor, and each
 * button carries a ButtonType that process switches on.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.dialogs;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ExpandAdapter;
import org.eclipse.swt.events.ExpandEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

public class RunDialog extends NEOPOPDialog
{
	private Shell shell;
	/**
	 * Pane that receives each output line; errorLogExpandStuff below is the pane for the error log
	 * text.
	 */
	private ExpandStuff outputExpandStuff;
	private Button closeButton;
	private ProgressBar progressBar;
	private Label statusLabel;
	private Composite progressBarComposite;
	private ExpandStuff errorLogExpandStuff;
	private Button cancelButton;

	// Until the project run has completed, closing the shell requires confirming the cancellation
	private volatile boolean projectRunCompleted = false;
	private Button liveLogButton;
	/**
	 * When true, each appended output line scrolls the output pane to its last line; the LIVE_LOG
	 * button toggles it, and it is only read and written on the UI thread.
	 */
	private boolean isLiveLog = true;

	public RunDialog()
	{
		// APPLICATION_MODAL blocks input to the application's other windows while this shell is
		// open.
		shell = new Shell(getParent(), SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE | SWT.TITLE);
		
		// 200 is the collapsed height and 460 the expanded height; the expand listener below
		// switches between exactly these two sizes at the fixed width 855.
		shell.setSize(new Point(855, 200));
		shell.setText("Run NEOPOP");
		shell.setLayout(new GridLayout(1, false));
		
		statusLabel = new Label(shell, SWT.NONE);
		statusLabel.setAlignment(SWT.CENTER);
		statusLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		statusLabel.setText("Running NEOPOP...");
		
		progressBarComposite = new Composite(shell, SWT.NONE);
		progressBarComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		progressBarComposite.setLayout(new FillLayout(SWT.HORIZONTAL));
		
		// Indeterminate while running, because no percentage is known; projectRunCompleted
		// replaces this bar.
		progressBar = new ProgressBar(progressBarComposite, SWT.INDETERMINATE);
		
		Composite buttonsComposite = new Composite(shell, SWT.NONE);
		buttonsComposite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
		buttonsComposite.setLayout(new GridLayout(3, false));
		
		cancelButton = new Button(buttonsComposite, SWT.NONE);
		GridData gd_cancelButton = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_cancelButton.heightHint = 20;
		gd_cancelButton.widthHint = 125;
		cancelButton.setLayoutData(gd_cancelButton);
		cancelButton.setText("Cancel Execution");
		cancelButton.addSelectionListener(new ButtonPressListener(ButtonType.CANCEL));
		cancelButton.setToolTipText("Cancel running execution");
		
		// "Live Log" button
		liveLogButton = new Button(buttonsComposite, SWT.NONE);
		liveLogButton.setEnabled(true);
		GridData gd_liveLogButton = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_liveLogButton.widthHint = 125;
		liveLogButton.setLayoutData(gd_liveLogButton);
		liveLogButton.setText("Block Live Log");
		liveLogButton.addSelectionListener(new ButtonPressListener(ButtonType.LIVE_LOG));
		liveLogButton.setToolTipText("Block automatic scroll down when receiving new messages");
		
		closeButton = new Button(buttonsComposite, SWT.NONE);
		// Stays disabled until projectRunCompleted enables it, so during a run the window can only
		// be left through the confirmed window close.
		closeButton.setEnabled(false);
		GridData gd_closeButton = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_closeButton.widthHint = 125;
		closeButton.setLayoutData(gd_closeButton);
		closeButton.setText("Close");
		closeButton.addSelectionListener(new ButtonPressListener(ButtonType.CLOSE));
		closeButton.setToolTipText("Close RunDialog");
		
		ExpandBar expandBar = new ExpandBar(shell, SWT.NONE);
		expandBar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		outputExpandStuff = createExpandStuff(expandBar, "Show Log");
		errorLogExpandStuff = createExpandStuff(expandBar, "Show Error Log");
		
		expandBar.addExpandListener(new ExpandAdapter()
		{
			@Override
			public void itemExpanded(ExpandEvent e)
			{
				// Keeps at most one pane open: expanding either item collapses the other, so the
				// 460-pixel shell only has to fit one 240-pixel-high text area.
				if (e.item == outputExpandStuff.expandItem)
					errorLogExpandStuff.expandItem.setExpanded(false);
				else
					outputExpandStuff.expandItem.setExpanded(false);
				
				shell.setSize(855, 460);
				shell.layout();
			}
			
			@Override
			public void itemCollapsed(ExpandEvent e)
			{
				shell.setSize(855, 200);
			}
		});
		
		// Starts with the output pane open and sets the shell to the matching expanded size by
		// hand.
		outputExpandStuff.expandItem.setExpanded(true);
		shell.setSize(855, 460);
		shell.layout();
		
		shell.addListener(SWT.Close, new Listener()
		{
			public void handleEvent(Event event)
			{
				logger.trace("handleEvent(event={})", event);
				// While the run is unfinished, closing asks for confirmation first; if the user
				// answers no, doit=false vetoes the close. Once the flag is set, the close goes
				// ahead with no question.
				if (projectRunCompleted == false)
				{
					if (!confirmAndRealizeCancellation())
					{
						event.doit = false;
					}
				}
			}
		});
	}
	
	/**
	 * Builds one collapsible pane: an ExpandItem whose control is a composite holding a read-only,
	 * scrollable Courier text area with a 240-pixel height hint. The item height is taken from the
	 * composite's preferred size, so the 240 pixels plus the layout margins decide how tall the
	 * opened pane is.
	 */
	private ExpandStuff createExpandStuff(ExpandBar expandBar, String expandItemText)
	{
		ExpandStuff result = new ExpandStuff();
		result.expandItem = new ExpandItem(expandBar, SWT.NONE);
		result.expandItem.setText(expandItemText);
		Composite composite = new Composite(expandBar, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		result.textField = new StyledText(composite, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.READ_ONLY);
		result.textField.setFont(SWTResourceManager.getFont("Courier", 9, SWT.NORMAL));
		GridData textFieldGridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		textFieldGridData.heightHint = 240;
		result.textField.setLayoutData(textFieldGridData);
		result.expandItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		result.expandItem.setControl(composite);
		return result;
	}
	
	/**
	 * Nothing to do here, since the constructor has already built every widget.
	 */
	@Override
	public void open()
	{
	}
	
	@Override
	public Shell getShell()
	{
		return shell;
	}
	
	@Override
	protected void process(ButtonType button)
	{
		switch (button)
		{
			case CANCEL:
				confirmAndRealizeCancellation();
				break;
			case CLOSE:
				dispose();
				break;
			case LIVE_LOG:
				// Blocking only flips the flag and the label. Unblocking also jumps straight to
				// the last line, so the view catches up with lines that were appended while
				// scrolling was blocked.
				if(isLiveLog) {
					liveLogButton.setText("Unblock Live Log");
					liveLogButton.setToolTipText("Turn on automatic scrolling down when receiving new messages");
					isLiveLog = false;
				} else {
					liveLogButton.setText("Block Live Log");
					liveLogButton.setToolTipText("Turn off automatic scrolling down when receiving new messages");
					outputExpandStuff.textField.setTopIndex(outputExpandStuff.textField.getLineCount()-1);
					outputExpandStuff.textField.setHorizontalIndex(0);
					isLiveLog = true;
				}
				break;
			default:
				// Nothing is done for all other buttons
		}
	}

	/**
	 * Requests the user to confirm the cancellation and, if confirmed, sends a run cancellation request. The calling
	 * method must respect the return value.
	 * 
	 * @return				<code>false</code> means: "It is not cancelled. Continue as planned!"
	 */
	protected boolean confirmAndRealizeCancellation()
	{
		logger.trace("cancelRequested");
		
		// openQuestion blocks until the user answers. On yes, the cancellation request is sent
		// synchronously and true lets a pending window close proceed; the CANCEL button ignores
		// the result, so the dialog stays open either way.
		if (MessageDialog.openQuestion(shell, "Cancel Execution?", "Are you sure you want to cancel execution of NEOPOP?"))
		{
			eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/runCancellationRequested", null);
			return true;
		}
		else
			return false;
	}

	@Override
	protected void saveAndLogContents() {
	}
	
	@Inject @Optional
	void neopopCLTExecutionCompleted(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/neopopCLTExecutionCompleted") org.osgi.service.event.Event event, UISynchronize uiSynch)
	{
		logger.trace("neopopCLTExecutionCompleted");
		
		uiSynch.asyncExec(new Runnable()
		{
			public void run()
			{
				logger.trace("run()");
				logger.debug("Updating status label");

				// The runnable can run after the shell was closed, so each widget is checked for
				// disposal before it is used.
				if(!statusLabel.isDisposed())
					statusLabel.setText("Processing results...");
			}
		});
	}
	
	@Inject @Optional
	void projectRunCompleted(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/projectRunCompleted") org.osgi.service.event.Event event, UISynchronize uiSynch)
	{
		logger.trace("projectRunCompleted");

		// Set at once on the calling thread, before the UI update runs, so a close attempted in
		// between already skips the confirmation.
		projectRunCompleted = true;
		
		uiSynch.asyncExec(new Runnable()
		{
			public void run()
			{
				logger.trace("run()");

				logger.debug("Updating status label, progress bar and close button");

				if(!statusLabel.isDisposed())
					statusLabel.setText("NEOPOP run completed.");
				
				if(!progressBar.isDisposed())
				{
					// A bar's INDETERMINATE style cannot be changed after creation, so the bar is
					// replaced by a normal one at 100 (the default maximum, i.e. full), and the
					// composite is laid out again to place the new child.
					progressBar.dispose();
					progressBar = new ProgressBar(progressBarComposite, SWT.NONE);
					progressBar.setSelection(100);
					progressBarComposite.layout();
				}
				
				if(!closeButton.isDisposed())
					closeButton.setEnabled(true);
				
				if(!cancelButton.isDisposed())
					cancelButton.setEnabled(false);

				if(!liveLogButton.isDisposed())
					liveLogButton.setEnabled(false);
			}
		});
	}
	
	@Inject @Optional
	void showNEOPOPOutputLine(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/caughtNEOPOPOutputLine") String line, UISynchronize uiSynch)
	{
		logger.trace("showNEOPOPOutputLine");
		logger.debug("Showing NEOPOP output line: {}", line);
		
		uiSynch.asyncExec(new Runnable()
		{
			public void run()
			{
				if(!outputExpandStuff.textField.isDisposed()) {
					// Each line is prefixed with a newline, so the text always starts with an
					// empty line: after the first line "A", the text is "\nA", the line count is 2
					// and the scroll target is index 1.
					outputExpandStuff.textField.append("\n" + line);
					
					if(isLiveLog) {
						// Putting the last line index at the top scrolls as far down as the widget
						// allows, and the horizontal index is reset so long lines don't leave the
						// view scrolled sideways.
						outputExpandStuff.textField.setTopIndex(outputExpandStuff.textField.getLineCount()-1);
						outputExpandStuff.textField.setHorizontalIndex(0);
					}
				}
			}
		});
	}

	@Inject @Optional
	void showNEOPOPRemainingTime(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/caughtNEOPOPRemainTime") String line, UISynchronize uiSynch)
	{
		uiSynch.asyncExec(new Runnable()
		{
			public void run()
			{
				// Only lines containing "remaining time is" change the status, shown as "Running
				// NEOPOP... (<line>)"; all other lines on this topic are ignored.
				if(!statusLabel.isDisposed() && line.contains("remaining time is"))
					statusLabel.setText("Running NEOPOP... (" + line + ")");
			}
		});
	}

	@Inject @Optional
	void showErrorLog(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/readErrorLog") String errorLog, UISynchronize uiSynch)
	{
		logger.trace("showErrorLog");
		logger.debug("Showing error log: {}", errorLog);
		
		uiSynch.asyncExec(new Runnable()
		{
			public void run()
			{
				if(!errorLogExpandStuff.expandItem.isDisposed()) {
					// The warning icon on the error pane header marks that an error log has
					// arrived, even while that pane is collapsed.
					errorLogExpandStuff.expandItem.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui", "icons/open_icon_library/emblem-important-2.png"));				
				}

				if(!errorLogExpandStuff.textField.isDisposed()) {
					// Appends by rewriting the whole text with a newline separator, then scrolls
					// the horizontal bar back to the left edge.
					errorLogExpandStuff.textField.setText(errorLogExpandStuff.textField.getText() + "\n" + errorLog);
					errorLogExpandStuff.textField.getHorizontalBar().setSelection(0);
				}
			}
		});
	}

	/**
	 * Pairs a collapsible item with the text area inside it, as returned by createExpandStuff.
	 */
	class ExpandStuff
	{
		public StyledText textField;
		public ExpandItem expandItem;
	}

}
