package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.IView;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller for opening PDFs<br>
 */
public class OpenPDFController {

	/**
	 * The file name of the help PDF<br>
	 */
	public static final String HELP_PDF_FILE_NAME = "SGNEOP_SUM.pdf";
	
	/**
	 * The file name of the plot help PDF<br>
	 */
	public static final String PLOT_HELP_PDF_FILE_NAME = "gnuplot.pdf";

	/**
	 * Logger<br>
	 */
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	
	/**
	 * View dependency injection<br>
	 */
	@Inject
	private IView view;
	
	/**
	 * Post-construction method<br>
	 */
	@PostConstruct
	void postConstruct(){
		this.logger.trace("postConstruct");
	}

	/**
	 * When user requests the help PDF to be opened<br>
	 * @param event
	 */
	@Inject
	@Optional
	public void openHelpPDF(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/help")Event event, Model model){
		this.logger.trace("openHelpPDF()");
		this.logger.info("Opening help PDF");
		this.openPDF(HELP_PDF_FILE_NAME, model.getPdfViewerExeFilePath());
	}
	
	/**
	 * When user requests the plot help PDF to be opened<br>
	 * @param event
	 */
	@Inject
	@Optional
	public void openPlotHelpPDF(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/plotHelp")Event event, Model model){
		this.logger.trace("openPlotHelpPDF()");
		this.logger.info("Opening plot help PDF");
		this.openPDF(PLOT_HELP_PDF_FILE_NAME, model.getPdfViewerExeFilePath());
	}
	
	/**
	 * Opens the specified PDF using the specified PDF viewer <br>
	 * @param pdfFileName : the file name of the PDF
	 * @param pdfViewerExeFilePathString : the path to the PDF viewer to use
	 */
	private void openPDF(String pdfFileName, String pdfViewerExeFilePathString){
		this.logger.trace("openPDF(pdfFileName={}, pdfViewerExeFilePath={})", pdfFileName, pdfViewerExeFilePathString);

		//Define PDF absolute path
		Path pdfFilePath = FileSystems.getDefault().getPath(System.getProperty("user.dir"), "..", "docu", pdfFileName);
		this.logger.debug("Opening PDF \"{}\" using PDF viewer \"{}\"", pdfFilePath, pdfViewerExeFilePathString);

		// A null or empty viewer path only shows a dialog; nothing is started.
		if(pdfViewerExeFilePathString == null || pdfViewerExeFilePathString.equals("")){
			this.logger.error("PDF viewer exe file path not set");
			this.view.openErrorDialog("PDF viewer not set", "PDF viewer has not been set.\nPlease click on the settings button in the toolbar to do so.");
		}
		else{
			//Open it
			try {
				// The array form passes the PDF path as a single argument, so spaces in it are not
				// split. The viewer process is not waited for.
				Runtime.getRuntime().exec(new String[]{pdfViewerExeFilePathString, pdfFilePath.toString()});
			} catch (IOException e) {
				this.logger.error("Could not start PDF viewer", e);
				this.view.openErrorDialog("PDF viewer could not be started", "PDF viewer \"" + pdfViewerExeFilePathString + "\" could not be started.\nPlease click on the settings button in the toolbar to check it.");
			}
		}
	}

}
