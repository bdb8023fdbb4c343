/*
 * Shows the output categories of one main component as buttons, split between a Summary group and
 * a "Plot Categories" tab folder with 2D, 3D and Scatter tabs, each holding a scrolled composite.
 * createGUIElements builds that fixed frame and doAdditionalStuff creates the
 * ToggleSelectEventButtons set, so both must run before the first showMainComponent event arrives.
 * Each such event is handed to the UI thread, where all buttons are cleared, one button is added
 * per category to its group or tab, a default is selected and everything is laid out again.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.ToggleSelectEventButtons;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Util;
import de.zenvarix.ilr.esa.estec.neopop.model.MainComponentOutput;
import de.zenvarix.ilr.esa.estec.neopop.model.MainComponentOutputWithPlotCategories;
import de.zenvarix.ilr.esa.estec.neopop.model.Output;
import de.zenvarix.ilr.esa.estec.neopop.model.OutputCategory;
import de.zenvarix.ilr.esa.estec.neopop.model.OutputPlotCategory;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OutputCategoryPart implements IPart {

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	private Button summaryButton;

	/**
	 * Set from the context; the category buttons are built from event payloads, not from this
	 * field.
	 */
	private Output output;
	
	@Inject
	private IEventBroker eventBroker;

	/**
	 * Content panes inside the three tabs' scrolled composites; createButtons adds buttons to them
	 * and updateLayout re-lays them out.
	 */
	private Composite _2dPlotsComposite;
	private Composite _3dPlotsComposite;
	private Composite scatterPlotsComposite;
	private TabFolder tabFolder;
	private Group summaryGroup;
	/**
	 * Created in doAdditionalStuff with the broker and the categorySelected topic; every category
	 * button is added through it, and removeButtons clears it before each rebuild.
	 */
	private ToggleSelectEventButtons<OutputCategory> buttons;
	
	@Inject
	private Composite parentComposite;
	
	@Inject
	void setAttributesFromContext(Output output) {
		logger.trace("setAttributesFromContext");
		this.output = output;
	}

	@PostConstruct
	void createGUIElements(Composite parentComposite) {
		logger.trace("createGUIElements");
		logger.info("Creating GUI elements");

		// One column stacks the Summary group above the plot categories group, and only the latter
		// takes extra vertical space.
		parentComposite.setLayout(new GridLayout(1, false));
		
		//=======================================================================================
		// "Summary" category
		summaryGroup = new Group(parentComposite, SWT.NONE);
		summaryGroup.setLayout(new GridLayout(1, false));
		summaryGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		
		//=======================================================================================
		// "Plot Categories" 
		final Group plotCategoriesGroup = new Group(parentComposite, SWT.NONE);
		plotCategoriesGroup.setLayout(new GridLayout(2, false));
		plotCategoriesGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		plotCategoriesGroup.setText("Plot Categories");
		
		
		//=======================================================================================
		// Tabfolder inside "Plot Categories"
		tabFolder = new TabFolder(plotCategoriesGroup, SWT.NONE);
		tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		//---------------------------------------------------------------------------------------
		// "2D" Tab + Composite + ScrolledComposite
		final TabItem _2dPlotsTabItem = new TabItem(tabFolder, SWT.NONE);
		_2dPlotsTabItem.setText("2D");
		
		// Expanding both ways stretches the content composite to fill the tab's visible area.
		final ScrolledComposite scrolled2dPlotsComposite = new ScrolledComposite(tabFolder, SWT.V_SCROLL|SWT.H_SCROLL);
		scrolled2dPlotsComposite.setExpandHorizontal(true);
		scrolled2dPlotsComposite.setExpandVertical(true);
		_2dPlotsTabItem.setControl(scrolled2dPlotsComposite);

		_2dPlotsComposite = new Composite(scrolled2dPlotsComposite, SWT.NONE);
		_2dPlotsComposite.setLayout(new GridLayout(1, false));

		// Buttons are added later to _2dPlotsComposite, the content set here, not to the
		// ScrolledComposite itself.
		scrolled2dPlotsComposite.setContent(_2dPlotsComposite);
		
		//---------------------------------------------------------------------------------------
		// "3D" Tab + Composite + ScrolledComposite
		final TabItem _3dPlotsTabItem = new TabItem(tabFolder, SWT.NONE);
		_3dPlotsTabItem.setText("3D");
		
		final ScrolledComposite scrolled3dPlotsComposite = new ScrolledComposite(tabFolder, SWT.V_SCROLL | SWT.H_SCROLL);
		scrolled3dPlotsComposite.setExpandHorizontal(true);
		scrolled3dPlotsComposite.setExpandVertical(true);
		_3dPlotsTabItem.setControl(scrolled3dPlotsComposite);

		_3dPlotsComposite = new Composite(scrolled3dPlotsComposite, SWT.NONE);
		_3dPlotsComposite.setLayout(new GridLayout(1, false));
		
		scrolled3dPlotsComposite.setContent(_3dPlotsComposite);
		
		//===========================================================================================
		// "Scatter" Tab + Composite + ScrolledComposite
		final TabItem scatterPlotsTabItem = new TabItem(tabFolder, SWT.NONE);
		scatterPlotsTabItem.setText("Scatter");
		
		final ScrolledComposite scrolledScatterPlotsComposite = new ScrolledComposite(tabFolder, SWT.V_SCROLL | SWT.H_SCROLL);
		scrolledScatterPlotsComposite.setExpandHorizontal(true);
		scrolledScatterPlotsComposite.setExpandVertical(true);
		scatterPlotsTabItem.setControl(scrolledScatterPlotsComposite);
		
		scatterPlotsComposite = new Composite(scrolledScatterPlotsComposite, SWT.NONE);
		scatterPlotsComposite.setLayout(new GridLayout(1, false));
		
		scrolledScatterPlotsComposite.setContent(scatterPlotsComposite);

	}

	@Override
	public void doAdditionalStuff() {
		logger.trace("doAdditionalStuff");
		logger.info("Doing additional stuff");

		new DataBindingContext();
		
		// Must exist before any showMainComponent event, since createButtons and removeButtons use
		// it without a null check.
		buttons = new ToggleSelectEventButtons<OutputCategory>(eventBroker, "de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/output/categorySelected");
		
	}

	@Inject 
    @Optional
	void showMainComponentOutput(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/output/showMainComponent") Event event,
	        UISynchronize uiSynch) {
		// The e4 broker stores a non-map payload under the "org.eclipse.e4.data" key. A null
		// payload gives null here, which clears the buttons without adding new ones.
		final MainComponentOutput output = (MainComponentOutput) event.getProperty("org.eclipse.e4.data");
		logger.trace("showMainComponentOutput(output={})", output);
		// syncExec runs the rebuild on the UI thread and blocks the event's thread until it
		// finishes, because SWT widgets may only be touched from the UI thread.
		uiSynch.syncExec(new Runnable() {
			
			@Override
			public void run() {
				updateButtons(output);
			}
		});
	}
	
	/**
	 * Old buttons go first so a new output never mixes with the previous one's, and layout runs
	 * last so the new buttons get sized and placed.
	 */
	private void updateButtons(MainComponentOutput output) {
		logger.trace("updateButtons(output={})", output);
		removeButtons();
		createButtons(output);
		updateLayout();
	}


	private void updateLayout() {
		logger.trace("updateLayout()");
		summaryGroup.layout();
		_2dPlotsComposite.layout();
		_3dPlotsComposite.layout();
		scatterPlotsComposite.layout();
		parentComposite.layout();
	}

	/**
	 * The summary button goes into summaryGroup. Plot categories exist only on
	 * MainComponentOutputWithPlotCategories, whose 2D, 3D and scatter lists fill the matching tabs
	 * in list order. For any other output, the summary category becomes the default selection.
	 */
	private void createButtons(MainComponentOutput output) {
		logger.trace("createButtons(output={})", output);
		if (output == null) {
			return;
		}
		// summary button
		if (output.getSummaryCategory() != null) {
			buttons.addButton(summaryGroup,
					output.getSummaryCategory().getName(), output.getSummaryCategory());
		}
		// default category
		OutputCategory defaultCategory = null;
		if (output instanceof MainComponentOutputWithPlotCategories<?>) {
			final MainComponentOutputWithPlotCategories<?> outputWithPlotCategories = 
					( MainComponentOutputWithPlotCategories<?>) output;

			// The wildcard type forces an unchecked cast of each category list to
			// OutputPlotCategory elements.
			for (final OutputPlotCategory cat : (List<OutputPlotCategory>) outputWithPlotCategories.get2dPlotCategories()) {
				buttons.addButton(_2dPlotsComposite, cat.getName(), cat);
			}
			for (final OutputPlotCategory cat : (List<OutputPlotCategory>) outputWithPlotCategories.get3dPlotCategories()) {
				buttons.addButton(_3dPlotsComposite, cat.getName(), cat);
			}
			for (final OutputPlotCategory cat : (List<OutputPlotCategory>) outputWithPlotCategories.getScatterPlotCategories()) {
				buttons.addButton(scatterPlotsComposite, cat.getName(), cat);
			}
			defaultCategory = getDefaultCategory(outputWithPlotCategories);
		} else {
			defaultCategory = output.getSummaryCategory();
		}

		// activate scrolling
		Util.activateScrolling(_2dPlotsComposite);
		// Runs for all three tab composites after every button is in place.
		Util.activateScrolling(_3dPlotsComposite);
		Util.activateScrolling(scatterPlotsComposite);

		// Selecting after all buttons are added means the default's button already exists; an
		// output with no categories at all gets no selection.
		if (defaultCategory != null) {
			buttons.select(defaultCategory);
		}

	}

	/**
	 * Picks the first category found in the order 2D, 3D, scatter, then summary, or null if there
	 * are none. Example: with no 2D categories and a 3D list [A, B], it returns A even when a
	 * summary category exists.
	 */
	private OutputCategory getDefaultCategory(MainComponentOutputWithPlotCategories<?> outputWithPlotCategories) {
		if (!outputWithPlotCategories.get2dPlotCategories().isEmpty()) {
			return outputWithPlotCategories.get2dPlotCategories().get(0);
		}
		if (!outputWithPlotCategories.get3dPlotCategories().isEmpty()) {
			return outputWithPlotCategories.get3dPlotCategories().get(0);
		}
		if (!outputWithPlotCategories.getScatterPlotCategories().isEmpty()) {
			return outputWithPlotCategories.getScatterPlotCategories().get(0);
		}
		if (outputWithPlotCategories.getSummaryCategory() != null) {
			return outputWithPlotCategories.getSummaryCategory();
		}
		return null;
	}

	private Button createButton(Composite composite, final OutputCategory cat) {
		logger.trace("createButton(composite={}, cat={})", composite, cat);
		final Button button = new Button(composite, SWT.NONE);
		button.setText(cat.getName());
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/output/categorySelected", cat);
			}
		});
		return button;
	}

	private void removeButtons() {
		logger.trace("removeButtons");
		buttons.clear();
	}

	/**
	 * Only logs; no bindings are created here.
	 */
	@Override
	public void bindGUIElements() {
		logger.trace("bindGUIElements");
		logger.info("Binding GUI elements");
	}

	@Override
	public void focus() {
		logger.trace("focus");
	}

	@Override
	public void finalizeCreation() {
		logger.trace("finalizeCreation");
		logger.debug("Finalizing creation");
	}

}
