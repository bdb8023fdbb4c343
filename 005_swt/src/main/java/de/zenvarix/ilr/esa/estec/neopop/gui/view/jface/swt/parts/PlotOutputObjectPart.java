package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPlotOutputObjectPart;
import de.zenvarix.ilr.esa.estec.neopop.model.OutputPlotVariant;

import java.nio.file.FileSystems;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows the three different outputPlots.
 */
public class PlotOutputObjectPart implements IPlotOutputObjectPart {
	
	/** Logger */
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	/** Plot Picture File Paths (may be null) */
	@Inject
	@Optional
	@Named("differentialPlotFilePath")
	private String differentialPlotFilePath;
	/**
	 * Optional: if no path is in the context, the field stays null and its tab gets no content.
	 */
	@Inject
	@Optional
	@Named("cumulativePlotFilePath")
	private String cumulativePlotFilePath;
	@Inject
	@Optional
	@Named("reverseCumulativePlotFilePath")
	private String reverseCumulativePlotFilePath;
	
	/** e4 event broker */
	@Inject
	private IEventBroker eventBroker;
	
	/** Tab Folder */
	private TabFolder tabFolder;
	/** Tab Items */
	private Object differentialPlotTabItem;
	/**
	 * Compared by identity against the selected item in doAdditionalStuff, so these must hold the
	 * exact TabItem instances returned below.
	 */
	private Object cumulativePlotTabItem;
	private Object reverseCumulativePlotTabItem;
	/** Painters */
	private List<Painter> painters = new ArrayList<Painter>();
	
	/**
	 *  Sets internal attributes from the e4 context. This methods gets called first during
	 *  object creation.
	 */
	@Inject
	void setAttributesFromContext() {
		logger.trace("setAttributesFromContext");
	}
	
	/**
	 * Creates, configures, and (partly) populates all GUI elements of the part. This method gets
	 * called second during object creation.
	 */
	@PostConstruct
	void createGUIElements(Composite parentComposite) {
		logger.trace("createGUIElements");
		logger.debug("Creating GUI elements");
		
		// Setting control layout of parent composite:
		parentComposite.setLayout(new GridLayout(1, false));
		
		tabFolder = new TabFolder(parentComposite, SWT.NONE);
		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		// Tabs appear in creation order: Differential, Cumulative, Reverse Cumulative.
		differentialPlotTabItem = createPlotTabItem(tabFolder, "Differential", differentialPlotFilePath);
		cumulativePlotTabItem = createPlotTabItem(tabFolder, "Cumulative", cumulativePlotFilePath);
		reverseCumulativePlotTabItem = createPlotTabItem(tabFolder, "Reverse Cumulative", reverseCumulativePlotFilePath);
	}
	
	private TabItem createPlotTabItem(TabFolder tabFolder, String tabItemName, String plotPicFilePath) {
		logger.trace("createPlotTabItem(tabFolder={}, tabItemName={}, plotPicFilePath={})", new Object[] { tabFolder, tabItemName, plotPicFilePath });
		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText(tabItemName);
		// A null path leaves the tab empty, with no canvas and no painter.
		if (plotPicFilePath != null) {
			ScrolledComposite scrolledComposite = new ScrolledComposite(tabFolder, SWT.H_SCROLL | SWT.V_SCROLL);
			scrolledComposite.setExpandHorizontal(true);
			scrolledComposite.setExpandVertical(true);
			tabItem.setControl(scrolledComposite);
			Canvas canvas = new Canvas(scrolledComposite, SWT.NONE);
			canvas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			scrolledComposite.setContent(canvas);
			
			Painter painter = new Painter(canvas, plotPicFilePath);
			painters.add(painter);
			// The minimum size equals the image size. An 800x600 image scrolls in a 500x400 view,
			// but is expanded and centered in a 1000x700 one.
			scrolledComposite.setMinSize(new Point(painter.getImage().getBounds().width, painter.getImage().getBounds().height));
		}
		
		return tabItem;
	}
	
	/**
	 * Method called third during object creation.
	 */
	@Override
	public void doAdditionalStuff() {
		logger.trace("doAdditionalStuff");
		logger.debug("Doing additional stuff");
		
		tabFolder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				OutputPlotVariant selectedPlotType = null;
	            // Any item that is not one of the first two, including the third tab, maps to
	            // REVERSE_CUMULATIVE.
	            if (e.item == differentialPlotTabItem) {
	            	selectedPlotType = OutputPlotVariant.DIFFERENTIAL;
	            } else if (e.item == cumulativePlotTabItem) {
	            	selectedPlotType = OutputPlotVariant.CUMULATIVE;
	            } else {
	            	selectedPlotType = OutputPlotVariant.REVERSE_CUMULATIVE;
	            }
				// send is synchronous: the handlers run before this listener returns.
				eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/output/plotPictureSelected", selectedPlotType);
			}
		});
	}
	
	/**
	 * Binds, i.e. synchronizes GUI elements with the model.
	 */
	@Override
	public void bindGUIElements() {
		logger.trace("bindGUIElements");
		logger.debug("Binding GUI elements");
		
	}
	
	@Override
	public void focus() {
		logger.trace("focus");
		
		// Sets the focus to the selected, i.e. active or current tab:
		tabFolder.setFocus();
	}
	
	@Inject
	@Optional
	void onOutputDestroyEvent(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/output/destroy") Event e) {
		logger.trace("onOutputDestroyEvent(..)");
		
		// Remove the images from the ResourceManager to free up their resources:
		for (Painter painter : painters) {
			painter.deleteImage();
		}
	}

	@Override
	public void finalizeCreation() {
		logger.trace("finalizeCreation");
		logger.debug("Finalizing creation");
	}
	
	@Override
	public void reloadPlots() {
		logger.trace("reloadPlots()");
		
		// Each painter reloads from its own path; tabs without a path have no painter and are
		// skipped.
		for (Painter painter : painters) {
			painter.reloadImage();
		}
	}
	
	/**
	 * Handles the painting of the {@link Canvas} displaying the output image. It also manages and
	 * can delete the displayed image. While the image gets reloaded painting is disabled via
	 * {@link #reloadImage()}.
	 */
	class Painter implements PaintListener {
		private Logger logger;
		
		/** Plot picture file */
		private volatile Image image;
		/** The string based file path of the plot picture file */
		private String plotPicFilePath;
		
		/** Canvas object being the container for plot display */
		private Canvas canvas;
		/** Indicator for this object to be active (default is false, set to true if painting is allowed) */
		private volatile boolean paintingEnabled = false;
		/** Indicator for painting is currently happening */
		private volatile boolean painting = false;
		
		/**
		 * Creates a new painter for the given {@link Canvas}.
		 * 
		 * @param canvas
		 *              SWT {@link Canvas} object being the container for plot display
		 * @param plotPicFilePath
		 *            The plot picture file path
		 */
		public Painter(Canvas canvas, String plotPicFilePath) {
			// The file name is used only for the logger name, e.g. "plots/diff.png" gives
			// "diff.png".
			String fileName = FileSystems.getDefault().getPath(plotPicFilePath).getFileName().toString();
			this.logger = LoggerFactory.getLogger(this.getClass() + "[" + fileName + "]");
			logger.trace("Painter(...)");
			
			this.canvas = canvas;
			this.plotPicFilePath = plotPicFilePath;
			
			// Creating image from the resource manager:
			logger.debug("Getting image");
			image = ResourceManager.getImage(plotPicFilePath);
			// Allowing the image to be painted:
			logger.debug("Enabling painting");
			// Painting is enabled only after the image is loaded, so paintControl never draws a
			// null image.
			paintingEnabled = true;
			// Registering this object to paint the image on the part's canvas:
			logger.debug("Adding myself as PaintListener");
			// Registered last, so no paint event can arrive before the fields above are set.
			this.canvas.addPaintListener(this);
		}
		
		/**
		 * This method is called when the canvas image needs to be painted.
		 * 
		 * @param e
		 *            The corresponding paint event.
		 */
		@Override
		public void paintControl(PaintEvent e) {
			logger.trace("paintControl(..)");
			
			if (!paintingEnabled) {
				logger.debug("Painting disabled - skipping");
				return;
			}
			
			// This flag is what reloadImage polls before disposing the image.
			painting = true;
			
			// Painting background:
			logger.debug("Painting background");
			Color white = Display.getDefault().getSystemColor(SWT.COLOR_WHITE);
			e.gc.setBackground(white);
			// The whole client area is cleared because the image may cover only part of it.
			e.gc.fillRectangle(canvas.getClientArea());
			
			// Get image placement coordinates:
			logger.debug("Determining image paint coordinates");
			int x;
			int y;
			// The image is centered when there is room, e.g. width 1000 and image 800 give x =
			// 100. Otherwise it is drawn at 0 and the view scrolls.
			if (canvas.getClientArea().width > image.getBounds().width) {
				x = (canvas.getClientArea().width - image.getBounds().width) / 2;
			}
			else {
				x = 0;
			}
			if (canvas.getClientArea().height > image.getBounds().height) {
				y = (canvas.getClientArea().height - image.getBounds().height) / 2;
			}
			else {
				y = 0;
			}
			
			// Painting image:
			logger.debug("Painting image");
			e.gc.drawImage(image, x, y);
			
			painting = false;
		}
		
		/**
		 * Returns the contained image.
		 */
		public Image getImage() {
			return image;
		}

		/**
		 * Disables painting and reloads the image.
		 */
		public void reloadImage() {
			logger.trace("reloadImage()");
			
			logger.debug("Disabling painting");
			paintingEnabled = false;
			logger.debug("Waiting for painting to stop");
			// Polls every 100 ms until the current paint finishes. An interrupt only prints a
			// trace and the wait continues.
			while (painting == true) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// Disposing first makes the next getImage read the file again instead of returning the
			// cached image for this path.
			deleteImage();
			
			logger.debug("Loading image");
			image = ResourceManager.getImage(plotPicFilePath);
			((ScrolledComposite) canvas.getParent()).setMinSize(image.getBounds().width, image.getBounds().height);
			logger.debug("Enabling painting");
			paintingEnabled = true;
			logger.debug("Triggering repainting");
			// redraw only schedules a paint; update processes it immediately.
			canvas.redraw();
			canvas.update();
		}

		/**
		 * Disposes and thereby deletes the plot picture image from the GUI's resource manager.
		 */
		public void deleteImage() {
			logger.trace("deleteImage()");
			
			logger.debug("Deleting image");
			// The image is keyed by path, so this disposes the shared image for plotPicFilePath.
			ResourceManager.disposeImage(plotPicFilePath);				
		}
	}
}
