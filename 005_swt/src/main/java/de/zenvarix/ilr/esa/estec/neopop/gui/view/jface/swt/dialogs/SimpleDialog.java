/*
 * Lets the user pick a path in one or two rows, each with a label, a text field and a browse
 * button. The row kinds, event topic, file dialog style and default folder come from named
 * injections. open lays out the rows and the OK/Cancel pair. Browse presses reach openSubDlg
 * through process, and OK publishes the chosen path or paths on the injected topic before closing
 * the same way as Cancel.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.dialogs;

import de.zenvarix.ilr.esa.estec.neopop.model.Model;

import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;

public class SimpleDialog extends NEOPOPDialog {
	/**
	 * Text captured from the widgets by saveAndLogContents, so it can still be read after the
	 * widgets are disposed.
	 */
	private String folderPath;
	private String filePath;
	/**
	 * Built once in the constructor from the superclass parent and style; open fills it and
	 * getShell returns it.
	 */
	private final Shell shell;
	
	public enum RowType {
		FILE,
		FOLDER
	}
	/**
	 * Null until createRow builds a row of that kind; process and saveAndLogContents test these to
	 * tell which rows exist.
	 */
	protected Text txtFolderPath;
	protected Text txtFilePath;


	@Inject
	@Named("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.event_topic")
	protected String eventTopic = null;
	

	/**
	 * Required kind of the first row; when row1 is not injected, the dialog has a single row and a
	 * 150-pixel height instead of 200.
	 */
	@Inject @Named("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.first_row")
	private RowType row0 = null;
	@Inject 	@Optional @Named("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.second_row") 
	private RowType row1 = null;

	@Inject
	private Model model;
	
	/**
	 * Style handed to the FileDialog of file rows; stays SWT.SAVE unless the context supplies
	 * another style.
	 */
	@Inject
	@Optional
	@Named("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.file_row_type")
	private int fileDlgType = SWT.SAVE;
	@Inject
	@Optional
	@Named("de.zenvarix.ilr.esa.estec.neopop.gui.simple_dialog.default_folder_path")
	private Path defaultFolderPath = null;
	
	public SimpleDialog() {
		super();
		shell = new Shell(getParent(), getStyle());
	}	
	
	public SimpleDialog(boolean makeParentInvisibleAfterDialogOpened) {
		super(makeParentInvisibleAfterDialogOpened);
		shell = new Shell(getParent(), getStyle());
	}
	
	@PostConstruct
	public void postConstruct() {
		logger.trace("@PostConstruct");
		logger.debug("Constructed with eventBroker={}, title={}", eventBroker, title);
		logger.debug("Constructed with eventTopic={}, row0={}, row1={}, fileDlgType={}", eventTopic, row0, row1, fileDlgType);
		logger.debug("(SAVE={}, OPEN={})", SWT.SAVE, SWT.OPEN);
	}
	
	public String getFolderPath() {
		return folderPath;
	}
	
	@Override
	public void open() {
		// Three grid columns per row hold the label, the text field and the browse button.
		shell.setSize(600, row1 == null ? 150 : 200);
		final GridLayout shellLayout = new GridLayout(3, false);
		shellLayout.verticalSpacing = 20;
		shellLayout.marginWidth = 20;
		shellLayout.marginHeight = 20;
		shell.setLayout(shellLayout);

		//-----------------------------------------------------------------------------------
		// Row 0
		createRow(row0, ButtonType.BROWSE0);
		
		//-----------------------------------------------------------------------------------
		// Optional Row
		if (row1 != null) {
			createRow(row1, ButtonType.BROWSE1);
			
		}
		
		//-----------------------------------------------------------------------------------
		// Buttons
		final Composite composite = new Composite(shell, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 3, 1));
		final GridLayout compositeLayout = new GridLayout(2, true);
		compositeLayout.horizontalSpacing = 20;
		composite.setLayout(compositeLayout);
		
		final Button btnOK = new Button(composite, SWT.NONE);
		btnOK.addSelectionListener(new ButtonPressListener(ButtonType.OK));
		btnOK.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnOK.setText("OK");
		
		final Button btnCancel = new Button(composite, SWT.NONE);
		btnCancel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnCancel.setText("Cancel");
		btnCancel.addSelectionListener(new ButtonPressListener(ButtonType.CANCEL));
	}

	/**
	 * The text widget goes into txtFilePath or txtFolderPath by row kind, so two rows of the same
	 * kind leave only the second in that field. buttonType binds the browse button to BROWSE0 or
	 * BROWSE1, which process maps back to row0 or row1.
	 */
	private void createRow(RowType rowType, ButtonType buttonType) {
		// Label
		final Label label = new Label(shell, SWT.NONE);
		label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		label.setText(rowType ==RowType.FILE ? "File:" : "Folder:");
		
		// Text field
		final Text text = new Text(shell, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		if (rowType == RowType.FILE) {
			txtFilePath = text;
		} else {
			txtFolderPath = text;
			// Example: with no injected default and a workspace path of /ws, the field shows
			// /ws/TheProject, joined with the default file system's separator.
			final Path defaultPath = defaultFolderPath == null ? FileSystems.getDefault().getPath(model.getWorkspace().getPath(), "TheProject") 
					: defaultFolderPath;
			text.setText(defaultPath.toString());
		}
		
		// button
		final Button btnBrowse = new Button(shell, SWT.NONE);
		btnBrowse.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
		btnBrowse.setToolTipText("Browse");
		btnBrowse.addSelectionListener(new ButtonPressListener(buttonType));
	}

	@Override
	public Shell getShell() {
		return shell;
	}

	@Override
	protected void saveAndLogContents() {
		// Disposed or never-built widgets are skipped, so a field keeps its last captured value or
		// stays null.
		if (txtFolderPath != null && !txtFolderPath.isDisposed()) {
			folderPath = txtFolderPath.getText();
		}
		if (txtFilePath != null && !txtFilePath.isDisposed()) {
			filePath = txtFilePath.getText();
		}
		logger.debug("folderPath={}", folderPath);
		logger.debug("filePath={}", filePath);
	}

	@Override
	protected void process(ButtonType button) {
		switch (button) {
		// With both rows, the payload is a map of two Path values read from the captured fields.
		// With one row, it is a single Path read directly from that row's text. When eventTopic is
		// null, nothing is sent, but the dialog still closes.
		case OK:
			if (eventTopic != null) {
				if (txtFilePath != null && txtFolderPath != null) {
					// both, file and folder
					final Map<String,Object> mapToSend = new HashMap<>();
					mapToSend.put("de/tu-bs/ilr/esa/estec/neopop/filePath", FileSystems.getDefault().getPath(filePath));
					mapToSend.put("de/tu-bs/ilr/esa/estec/neopop/folderPath", FileSystems.getDefault().getPath(folderPath));
					eventBroker.send(eventTopic, mapToSend);
				} else if (txtFolderPath != null) {
					eventBroker.send(eventTopic, FileSystems.getDefault().getPath(txtFolderPath.getText()));
				} else {
					eventBroker.send(eventTopic, FileSystems.getDefault().getPath(txtFilePath.getText()));
				}
			}
			// fall through: close the dialog like cancel
		case CANCEL: 
			// The disposed check lets this branch run again without disposing twice.
			if (!getShell().isDisposed()) {
				dispose();
			}
			break;
		case BROWSE0:
			openSubDlg(row0);
			break;
		case BROWSE1:
			openSubDlg(row1);
			break;
		default:
			break;
		}
		
	}

	/**
	 * The folder picker starts in the model's workspace and the file picker uses fileDlgType; both
	 * take the dialog's title. A null result, which SWT returns on cancel, leaves the text field
	 * unchanged.
	 */
	private void openSubDlg(RowType rowType) {
		if (rowType == RowType.FOLDER) {
			final DirectoryDialog dlg = new DirectoryDialog(Display.getDefault().getActiveShell());
			dlg.setText(getText());
			dlg.setFilterPath(model.getWorkspace().getPath());
			final String folderPath = dlg.open();
			if (folderPath != null) {
				txtFolderPath.setText(folderPath == null ? "" : folderPath);
			}
		} else {
			final FileDialog dlg = new FileDialog(Display.getDefault().getActiveShell(), fileDlgType);
			dlg.setText(getText());
			final String filePath = dlg.open();
			if (filePath != null) {
				txtFilePath.setText(filePath == null ? "" : filePath);
			}
		}
	}

}
