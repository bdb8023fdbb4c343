/*
 * Builds a dialog for editing the paths of four external programs (NEOPOP, gnuplot, a PDF viewer
 * and a text editor) held as named properties of the GUI Model. postConstruct must run before
 * open, because open binds each text field through Util to the model property with the same string
 * name and wires each browse button to send file-browse events for that property. The Close Dialog
 * button posts a preferences-save event and then disposes the dialog. The reset button only posts
 * a workspace event, and other subscribers decide what follows.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.dialogs;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Util;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawCfgModule;

import javax.annotation.PostConstruct;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;

public class SettingsDialog extends NEOPOPDialog
{
	private ObsSimRawCfgModule obsSimRawCfgModule;
	/**
	 * Created when the object is constructed, using the base class parent and style, before any
	 * injection; open fills it later.
	 */
	private Shell shell = new Shell(getParent(), getStyle());
	private Text gnuplotExeFilePathText;
	private Text neopopExeFilePathText;
	private Text pdfViewerExeFilePathText;
	private Text textEditorExeFilePathText;
	/**
	 * GUI model that holds the four path properties; null until postConstruct runs, and open needs
	 * it for both the bindings and the browse events.
	 */
	private Model model;
	private Text text;

	public SettingsDialog()
	{
	}

	/**
	 * Called by the injector after construction with the Input and Model instances from the
	 * context.
	 */
	@PostConstruct
	public void postConstruct(Input model, Model guiModel)
	{
		// Keep reference to obsSimRaw model object
		this.obsSimRawCfgModule = model.getObsSimRawCfgModule();
		
		// Keep reference to GUI Model
		this.model = guiModel;
	}

	/**
	 * Creates the contents of this dialog. The method call does not block.
	 */
	@Override
	public void open()
	{
		shell.setSize(700, 312);
		shell.setLayout(new GridLayout(1, false));
		
		Group exeFilePathsGroup = new Group(shell, SWT.NONE);
		exeFilePathsGroup.setToolTipText("Note: Settings are saved instantly");
		
		// Three columns give each row a label, a text field and a browse button, four rows in all.
		GridLayout gl_exeFilePathsGroup = new GridLayout(3, false);
		gl_exeFilePathsGroup.verticalSpacing = 0;
		gl_exeFilePathsGroup.marginHeight = 0;
		gl_exeFilePathsGroup.horizontalSpacing = 8;
		exeFilePathsGroup.setLayout(gl_exeFilePathsGroup);
		exeFilePathsGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		exeFilePathsGroup.setText("Binaries");
		
		Label neopopExeFilePathLabel = new Label(exeFilePathsGroup, SWT.NONE);
		GridData gd_neopopExeFilePathLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		// Only this first label has a width hint; since a grid column takes its widest cell, it
		// sets the label column width for all four rows.
		gd_neopopExeFilePathLabel.widthHint = 200;
		neopopExeFilePathLabel.setLayoutData(gd_neopopExeFilePathLabel);
		neopopExeFilePathLabel.setAlignment(SWT.TRAIL);
		neopopExeFilePathLabel.setText("NEOPOP:");
		
		neopopExeFilePathText = new Text(exeFilePathsGroup, SWT.BORDER);
		neopopExeFilePathText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Button neopopExeFilePathBrowseButton = new Button(exeFilePathsGroup, SWT.NONE);
		neopopExeFilePathBrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
		neopopExeFilePathBrowseButton.setToolTipText("Browse");
		
		Label gnuplotExeFilePathLabel = new Label(exeFilePathsGroup, SWT.NONE);
		gnuplotExeFilePathLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		gnuplotExeFilePathLabel.setAlignment(SWT.TRAIL);
		gnuplotExeFilePathLabel.setText("gnuplot:");
		
		gnuplotExeFilePathText = new Text(exeFilePathsGroup, SWT.BORDER);
		gnuplotExeFilePathText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Button gnuplotExeFilePathBrowseButton = new Button(exeFilePathsGroup, SWT.NONE);
		gnuplotExeFilePathBrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
		gnuplotExeFilePathBrowseButton.setToolTipText("Browse");
		
		Label pdfViewerExeFilePathLabel = new Label(exeFilePathsGroup, SWT.NONE);
		pdfViewerExeFilePathLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		pdfViewerExeFilePathLabel.setAlignment(SWT.TRAIL);
		pdfViewerExeFilePathLabel.setText("PDF Viewer:");
		
		pdfViewerExeFilePathText = new Text(exeFilePathsGroup, SWT.BORDER);
		pdfViewerExeFilePathText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Button pdfViewerExeFilePathBrowseButton = new Button(exeFilePathsGroup, SWT.NONE);
		pdfViewerExeFilePathBrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
		pdfViewerExeFilePathBrowseButton.setToolTipText("Browse");
		
		Label textEditorexeFilePathLabel = new Label(exeFilePathsGroup, SWT.NONE);
		textEditorexeFilePathLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		textEditorexeFilePathLabel.setText("Text Editor:");
		textEditorexeFilePathLabel.setAlignment(SWT.TRAIL);
		
		textEditorExeFilePathText = new Text(exeFilePathsGroup, SWT.BORDER);
		textEditorExeFilePathText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Button textEditorexeFilePathBrowseButton = new Button(exeFilePathsGroup, SWT.NONE);
		textEditorexeFilePathBrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
		textEditorexeFilePathBrowseButton.setToolTipText("Browse");
		
		// Centered column that stacks the reset button above the close button.
		Composite composite = new Composite(shell, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
		
		// Reset Workspace
		Button resetWorkspaceButton = new Button(composite, SWT.NONE);
		GridData gd_resetWorkspaceButton = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_resetWorkspaceButton.verticalIndent = 5;
		resetWorkspaceButton.setLayoutData(gd_resetWorkspaceButton);
		resetWorkspaceButton.setText("Reset Workspace Selection and Close GUI");
		
		Button btnK = new Button(composite, SWT.NONE);
		GridData gd_btnK = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_btnK.verticalIndent = 20;
		gd_btnK.widthHint = 150;
		btnK.setLayoutData(gd_btnK);
		btnK.setText("Close Dialog");
		
		// Inject listeners
		resetWorkspaceButton.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// This handler only posts the event asynchronously and leaves the dialog open;
				// what happens next depends on the subscribers to that topic.
				eventBroker.post("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/workspace/openDifferent", null);
			}			
		});
		
		btnK.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				logger.trace("Close window button selection listener");
				// post is asynchronous, so the save handlers run after this dialog is disposed;
				// they can only use what the bindings have already written into the model.
				eventBroker.post("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/preferences/save", null);
				dispose();
			}			
		});
		
		// The property name strings here must match those in the bindings below, so each browse
		// button and text field act on the same model property.
		Util.letItSendBrowseFileEvents(eventBroker, neopopExeFilePathBrowseButton, model, "neopopExeFilePath");
		Util.letItSendBrowseFileEvents(eventBroker, gnuplotExeFilePathBrowseButton, model, "gnuplotExeFilePath");
		Util.letItSendBrowseFileEvents(eventBroker, pdfViewerExeFilePathBrowseButton, model, "pdfViewerExeFilePath");
		Util.letItSendBrowseFileEvents(eventBroker, textEditorexeFilePathBrowseButton, model, "textEditorExeFilePath");
		
		
		// Add data binding
		DataBindingContext dbc = new DataBindingContext();
		Util.bindStringWithBinaryFilePathValidator(dbc, model, "neopopExeFilePath", neopopExeFilePathText);
		Util.bindStringWithBinaryFilePathValidator(dbc, model, "gnuplotExeFilePath", gnuplotExeFilePathText);
		Util.bindStringWithBinaryFilePathValidator(dbc, model, "pdfViewerExeFilePath", pdfViewerExeFilePathText);
		Util.bindStringWithBinaryFilePathValidator(dbc, model, "textEditorExeFilePath", textEditorExeFilePathText);
	}

	@Override
	public Shell getShell()
	{
		return shell;
	}

	/**
	 * Empty because this dialog's buttons have their own listeners and no ButtonType dispatch is
	 * used.
	 */
	@Override
	protected void process(ButtonType button)
	{
	}

	@Override
	protected void saveAndLogContents() {
	}

	/**
	 * Shows a file browse dialog, waits for the user to select a file and writes the path of the selected file into the
	 * specified text field.
	 * 
	 * @param whatToBrowse	description for the kind of browsed file to be shown in the dialog title,
	 * 						e.g. "Browse for <code>whatToBrowse</code>"
	 * @param resultText	text field to write in the path to the chosen file or not to touch, if
	 * 						nothing was chosen
	 */
	private void openBrowseDlg(String whatToBrowse, Text resultText)
	{
		// The dialog's parent is whichever shell is active when this is called; open blocks until
		// the user picks a file or cancels. On cancel it returns null, and the text field is left
		// unchanged.
		FileDialog dlg = new FileDialog(Display.getDefault().getActiveShell(), SWT.OPEN);
		dlg.setText("Browse for " + whatToBrowse);
		String filePath = dlg.open();

		if(filePath != null)
		{
			resultText.setText(filePath);
		}
	}
}
