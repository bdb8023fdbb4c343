package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.ITextOutputObjectPart;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Text output object
 * 
 */
public class TextOutputObjectPart implements ITextOutputObjectPart {
	
	/**
	 * Maximum file size in bytes of the text file which should be processed
	 */
	public static final int MAX_FILE_SIZE = 2 * 1024 * 1024; /* = 2MiB */
	
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	
	/** Path to text data file */
	private String filePath;
	
	/** Parent composite */
	private Composite parentComposite;
	
	@Inject
	private UISynchronize uiSynch;
	
	private boolean disposed = false;
	
	/** Text field which displays the text */
	private StyledText styledText;
	
	/**
	 * Sets some attributes of this class if they are in the context
	 * @param filePath Path to text data file
	 */
	@Inject
	void setAttributesFromContext(@Named("filePath") String filePath) {
		logger.trace("setAttributesFromContext");
		this.filePath = filePath;
		logger.debug("File path: {}", filePath);
	}
	
	/**
	 * Creates the GUI elements
	 */
	@PostConstruct
	void createGUIElements(Composite parent) {
		logger.trace("createGUIElements");
		logger.debug("Creating GUI elements");
		
		parentComposite = parent;
		parentComposite.setLayout(new GridLayout(1, false));
		
		styledText = new StyledText(parentComposite, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		styledText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		styledText.setFont(ResourceManager.getFont("Courier", 10, SWT.NORMAL));
	}
	
	/**
	 * Does some additional stuff while loading the GUI elements
	 */
	@Override
	public void doAdditionalStuff() {
		logger.trace("doAdditionalStuff");
		logger.debug("Doing additional stuff");
		
		// This depends on createGUIElements() having created styledText first.
		reloadText();
	}
	
	/**
	 * Activated on output destroy event
	 * @param event Event
	 */
	@Inject
	@Optional
	void onOutputDestroyEvent(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/output/destroy") Event event) {
		logger.trace("onOutputDestroyEvent");
		
		// Later destroy events return here and do not dispose the widget a second time.
		if (disposed)
			return;
		
		// syncExec blocks until the widget is disposed on the UI thread, so disposed is set only
		// after disposal is done.
		uiSynch.syncExec(new Runnable() {
			
			@Override
			public void run() {
				styledText.dispose();
				
			}
		});
		
		disposed = true;
	}
	
	/**
	 * Binds the GUI elements (nothing to bind here)
	 */
	@Override
	public void bindGUIElements() {
		logger.trace("bindGUIElements");
		logger.debug("Binding GUI elements");
	}
	
	/**
	 * Sets the focus on the text field
	 */
	@Override
	public void focus() {
		logger.trace("focus");
		
		styledText.setFocus();
	}
	
	/**
	 * Disposes the GUI elements
	 */
	@PreDestroy
	void preDestroy() {
		logger.trace("preDestroy");
		
		styledText.dispose();
	}
	
	/**
	 * Stuff which has to be done after the creation of all parts
	 */
	@Override
	public void finalizeCreation() {
		logger.trace("finalizeCreation");
		logger.debug("Finalizing creation");
	}
	
	/**
	 * Returns the text which is currently displayed
	 * @return Text or null if this part is already disposed
	 */
	public String getText() {
		// Callers must handle null once the part has been destroyed.
		if (styledText.isDisposed()) {
			return null;
		}
		
		return styledText.getText();
	}
	
	/**
	 * Reads the text file and displays its content
	 */
	public void reloadText() {
		logger.trace("reloadText");
		logger.debug("Reading text file");
		
		// filePath comes from the context value "filePath" and must not be null here.
		File file = new File(filePath);
		StringBuilder textFieldContent = new StringBuilder("");
		
		// File.length() returns 0 for a missing file, so a missing file takes the read branch and
		// only the error log below reports it. The limit is 2 * 1024 * 1024 = 2097152 bytes.
		if (file.length() > MAX_FILE_SIZE) { // The file is too big for processing
			logger.info("Didn't read text file \"{}\" since it is bigger "
					    + "than {} MiB",
					    filePath, (double) MAX_FILE_SIZE / 1024 / 1024);
			// The double division turns 2097152 into 2.0, so the message reads "This file is
			// bigger than 2.0 MiB".
			textFieldContent.append("This file is bigger than "
					                + ((double) MAX_FILE_SIZE / 1024 / 1024)
					                + " MiB\n");
			
			textFieldContent.append("Note: File is located at \"" + filePath
					                + "\"");
		} else { // The file is 'small' enough for reading its content :)
			FileInputStream fis = null; // Input Stream which is connected to
										// the text file
			InputStreamReader isr = null; // Reader from the input stream for
										  // high level access methods
			BufferedReader br = null; // Reader which generates higher level
									  // functions and speed up the access
			
			try {
				fis = new FileInputStream(file);
				// No charset is given, so the platform default charset decodes the file.
				isr = new InputStreamReader(fis);
				br = new BufferedReader(isr);
				
				String line;
				
				logger.debug("Reading line");
				line = br.readLine();
				
				while (line != null) {
					logger.debug("\"Saving\" line");
					// readLine() strips each line terminator and one "\n" is added back, so CRLF
					// files display with LF only and the text always ends with a newline.
					textFieldContent.append(line);
					textFieldContent.append("\n");
					
					logger.debug("Reading line");
					line = br.readLine();
				}
			} catch (IOException e) {
				logger.error("Could not read text file \"{}\":", filePath, e);
			} finally {
				try {
					if (fis != null)
						fis.close();
					if (isr != null)
						isr.close();
					if (br != null)
						br.close();
				} catch (IOException e) {
					logger.error("Could not close one of the data streams "
							         + "for file \"{}\":",
							     filePath);
					logger.debug("Exception: ", e);
				}
			}
			
		}
		
		logger.debug("Done with reading text file");
		
		logger.debug("Setting text field text");
		// This touches the widget directly, so reloadText() must run on the UI thread after
		// createGUIElements().
		styledText.setText(textFieldContent.toString());
		logger.debug("Done with setting text field text");
	}
}
