package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.ToggleSelectEventButtons;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Util;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.MainComponentOutput;
import de.zenvarix.ilr.esa.estec.neopop.model.MainComponentType;
import de.zenvarix.ilr.esa.estec.neopop.model.NEOPOPModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsAnaOutput;
import de.zenvarix.ilr.esa.estec.neopop.model.Output;
import de.zenvarix.ilr.esa.estec.neopop.model.OutputSubject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.wb.swt.SWTResourceManager;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides buttons for selecting the output to show in the view and lists the
 * subplots of the respective output.
 */
public class OutputSubjectPart implements IPart {
	
	/** Logger */
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	/** e4 event broker */
	@Inject
	private IEventBroker eventBroker;
	
	/** Button for showing population generation output */
	private Button popGenButton;
	/** Button for showing population analysis output */
	private Button popAnaButton;
	/** Button for showing observation simulation output */
	private Button obsSimButton;
	/** Button for showing observation analysis output */
	private Button obsAnaButton;
	/** Current run's output */
	private Output output;
	/** Group for subplots */
	private Group plotSubjectsGroup;
	/** Observation analysis plot buttons */
	private ToggleSelectEventButtons<OutputSubject> subjectButtons;
	/** Main component buttons */
	private ToggleSelectEventButtons<MainComponentType> outputButtons;
	/** NEOPOP module */
	private NEOPOPModule neopopModule;
	/** Group of main components */
	private Group mainComponentsGroup;
	/** Container for plot subjects */
	private Composite plotSubjectsComposite;
	/** Scrolled part for plot subjects */
	private Composite compInScrolled;
	/**
	 * Kept so fixBrokenLayout can re-lay out the whole part after creation.
	 */
	private Composite parentComposite;
	
	/**
	 *  Sets internal attributes from the e4 context. This methods gets called first during
	 *  object creation.
	 */
	@Inject
	void setAttributesFromContext(Output output, Input input) {
		logger.trace("setAttributesFromContext");
		
		this.output = output;
		this.neopopModule = input.getNeopopModule();
	}
	
	/**
	 * Creates, configures, and (partly) populates all GUI elements of the part. This method gets
	 * called second during object creation.
	 */
	@PostConstruct
	void createGUIElements(Composite parentComposite) {
		logger.trace("createGUIElements");
		logger.debug("Creating GUI elements");
		
		// Stored before any child is created; fixBrokenLayout depends on this field.
		this.parentComposite = parentComposite;
		// Setting control layout of parent composite:
		parentComposite.setLayout(new GridLayout(1, false));
				
		/*
		 * Group for buttons:
		 */
		mainComponentsGroup = new Group(parentComposite, SWT.NONE);
		mainComponentsGroup.setText("Output Selection");
		// Grabs horizontal space only, so the plot subjects group below gets all the remaining
		// height.
		mainComponentsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		// Two columns, so the four selection buttons form a 2x2 grid.
		mainComponentsGroup.setLayout(new GridLayout(2, false));
		// Buttons depending on the available outputs - see bindGUIElements
		outputButtons = new ToggleSelectEventButtons<MainComponentType>(eventBroker, "de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/output/mainComponentSelected");
		// Population Generation:
		Button button1 = outputButtons.addButton(mainComponentsGroup, "PopGen", MainComponentType.POP_GEN);
		button1.setToolTipText("Open Population Generation Output");
		// Population Analysis:
		Button button2 = outputButtons.addButton(mainComponentsGroup, "PopAna", MainComponentType.POP_ANA);
		button2.setToolTipText("Open Population Analysis Output");
		// Observation Simulation:
		Button button3 = outputButtons.addButton(mainComponentsGroup, "ObsSim", MainComponentType.OBS_SIM);
		button3.setToolTipText("Open Observation Simulation Output");		
		// Observation Analysis:
		Button button4 = outputButtons.addButton(mainComponentsGroup, "ObsAna", MainComponentType.OBS_ANA);
		button4.setToolTipText("Open Observation Analysis Output");
		
		/*
		 * Group for plots of an observation analysis.
		 */
		plotSubjectsGroup = new Group(parentComposite, SWT.NONE);
		plotSubjectsGroup.setText("Plot Subjects");
				
		plotSubjectsGroup.setLayout(new FillLayout());
		plotSubjectsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// Both expand flags make the content fill the viewport when it is larger than the content;
		// scrollbars appear only when the content needs more room.
		ScrolledComposite scrolledComposite = new ScrolledComposite(plotSubjectsGroup, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		compInScrolled = new Composite(scrolledComposite, SWT.NONE);
		// A single column stacks the subject buttons vertically, one per row.
		compInScrolled.setLayout(new GridLayout(1, false));
		scrolledComposite.setContent(compInScrolled);
	}
	
	/**
	 * Method called third during object creation.
	 */
	@Override
	public void doAdditionalStuff() {
		logger.trace("doAdditionalStuff");
		logger.debug("Doing additional stuff");
		
		// This must exist before any showMainComponent event is handled, because
		// updatePlotSubjectButtons clears and fills it.
		subjectButtons = new ToggleSelectEventButtons<OutputSubject>(eventBroker, "de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/output/subjectSelected");
		
		// Only a cleared current output (new value null) is handled here. deselectButton ignores
		// null buttons, so unset fields are tolerated.
		output.addPropertyChangeListener("currentComponentOutput", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getNewValue() == null) {
					deselectButton(popGenButton);
					deselectButton(popAnaButton);
					deselectButton(obsSimButton);
					deselectButton(obsAnaButton);
				}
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
				
		// All four enablement bindings below share this one context.
		DataBindingContext dbc = new DataBindingContext();
		
		// Enable buttons dependent on currently loaded output:
		Util.bindBooleanPropertyToValueExistence(
				dbc,
				// target:
				WidgetProperties.enabled().observe(outputButtons.getButton(MainComponentType.POP_GEN)),
				// model:
				output,
				"popGenOutput");

		Util.bindBooleanPropertyToValueExistence(
				dbc,
				// target:
				WidgetProperties.enabled().observe(outputButtons.getButton(MainComponentType.POP_ANA)),
				// model:
				output,
				"popAnaOutput");
		
		Util.bindBooleanPropertyToValueExistence(
				dbc,
				// target:
				WidgetProperties.enabled().observe(outputButtons.getButton(MainComponentType.OBS_SIM)),
				// model:
				output,
				"obsSimOutput");
		
		Util.bindBooleanPropertyToValueExistence(
				dbc,
				// target:
				WidgetProperties.enabled().observe(outputButtons.getButton(MainComponentType.OBS_ANA)),
				// model:
				output,
				"obsAnaOutput");
	}
	
	@Override
	public void focus() {
		logger.trace("focus");
	}
	
	@Inject
	@Optional
	void showMainComponentOutput(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/output/showMainComponent") Event event, UISynchronize uiSynch, Output output) {
		// The event data may be null, which means no component output is shown.
		final MainComponentOutput componentOutput = (MainComponentOutput) event.getProperty(IEventBroker.DATA);
	
		logger.trace("showMainComponentOutput(output={})", componentOutput);
		
		// SWT widgets may only be touched on the UI thread. syncExec blocks the posting thread
		// until the update is done.
		uiSynch.syncExec(new Runnable() {
			public void run() {
				// If there's no output to show make sure that the buttons get resetted.
				if (componentOutput == null) {
					// Clears the main component selection. The subject buttons are still cleared
					// by the call below.
					outputButtons.resetSelection();
				}

				// Runs for every output, including null and non-ObsAna outputs, so stale subject
				// buttons are always removed.
				updatePlotSubjectButtons(componentOutput);
			}
		});
	}
	
	/**
	 * Recreates the buttons for observation analysis subplots.
	 */
	private void updatePlotSubjectButtons(MainComponentOutput output) {
		logger.trace("updatePlotSubjectButtons(output={})", output);
		
		// Removing before creating prevents the buttons of the previous output from piling up with
		// the new ones.
		removePlotSubjectButtons();
			
		createPlotSubjectButtons(output);
		
		// The buttons are added after the initial layout, so the group has to be laid out again
		// for them to appear.
		updateLayout();
	}
	
	/**
	 * Updates the layout of all relevant GUI elements.
	 */
	private void updateLayout() {
		logger.trace("updateLayout()");
		
		plotSubjectsGroup.layout();
	}
	
	/**
	 * Creates clickable buttons for each subplot.
	 */
	private void createPlotSubjectButtons(MainComponentOutput output) {
		logger.trace("createPlotSubjectButtons(output={})", output);
		
		// Only ObsAnaOutput has subjects. A null output fails instanceof, so it also leaves the
		// list empty.
		if (output instanceof ObsAnaOutput) {
			ObsAnaOutput obsAnaOutput = (ObsAnaOutput)output;
			for (OutputSubject s : obsAnaOutput.getSubjects()) {
				subjectButtons.addButton(compInScrolled, s.getName(), s);
			}
			// Runs after all buttons exist, so it sees the final content.
			Util.activateScrolling(compInScrolled);
		}
	}
	
	/**
	 * Returns the default subplot subject of the given output.
	 */
	private OutputSubject getDefaultSubject(ObsAnaOutput obsAnaOutput) {
		// An empty subject list yields null; otherwise the first subject is the default.
		return !obsAnaOutput.getSubjects().isEmpty() ? obsAnaOutput.getSubjects().get(0) : null;
	}
	
	/**
	 * Removes the buttons for the current plot subjects.
	 */
	private void removePlotSubjectButtons() {
		logger.trace("removePlotSubjectButtons()");
		
		subjectButtons.clear();
	}
	
	/**
	 * Deselects a calculation method button and resets its font accordingly.
	 * If the button is null nothing is done.
	 * 
	 * @param button
	 *            Button to be deselected.
	 */
	private void deselectButton(Button button) {
		if (button != null) {
			button.setSelection(false);
			// The normal font undoes the bold that selectButton applies.
			button.setFont(SWTResourceManager.getFont("Sans Serif", 9, SWT.NORMAL));
		}
	}
	
	private void selectButton(Button button) {
		if (button != null) {
			button.setSelection(true);
			button.setFont(SWTResourceManager.getFont("Sans Serif", 9, SWT.BOLD));
			// The static field is shared by every selecter, so only one button counts as selected
			// at a time.
			MainComponentOutputSelecter.lastButton = button;			
		}
	}
	
	/**
	 * Keeps the currently selected calculation method button selected and otherwise
	 * triggers showing {@link Output} of the respective calculation method.
	 * 
	 */
	static class MainComponentOutputSelecter extends SelectionAdapter {
		private MainComponentType mainComponentType;
		private IEventBroker eventBroker;
		private Button button;
		/** Currently selected calculation method button */
		private static Button lastButton = null;
		
		private Logger logger;
		
		/**
		 * @param button
		 *            The button to listen to.
		 * @param eventBroker
		 *            An e4 event broker.
		 * @param mainComponentType
		 *            The main component type the button is connected with.
		 */
		private MainComponentOutputSelecter(Button button, IEventBroker eventBroker, MainComponentType mainComponentType) {
			
			// The logger name carries the component type, e.g.
			// "...MainComponentOutputSelecter[POP_GEN]".
			this.logger = LoggerFactory.getLogger(this.getClass().getName() + "[" + mainComponentType + "]");
			logger.trace("(Constructor)");
			
			this.button = button;
			this.eventBroker = eventBroker;
			this.mainComponentType = mainComponentType;
			
			// The constructor wires itself up; creating an instance is enough to start listening.
			this.button.addSelectionListener(this);
		}
		
		@Override
		public void widgetSelected(SelectionEvent e) {
			logger.trace("widgetSelected");
			
			// Clicking a selected toggle button would visually deselect it. Re-asserting the
			// selection keeps it pressed, and no event is posted.
			if (lastButton == button) { // i.e. this button is already selected
				button.setSelection(true); // This prevents the button from getting graphically deselected by the previous selection of the same button
			}
			else { // it's a different button from the selected one
				// post delivers asynchronously, so handlers may run after this method returns.
				eventBroker.post("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/output/mainComponentSelected", mainComponentType);
			}
		}
	}

	@Override
	public void finalizeCreation() {
		logger.trace("finalizeCreation");
		logger.debug("Finalizing creation");
	}
	
	@Inject
	@Optional 
	void fixBrokenLayout(@EventTopic("org/osgi/framework/ServiceEvent/MODIFIED") Event event, EPartService partService) {
		/* The following triggers a GUI refresh on the parentComposite. */
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				if (!parentComposite.isDisposed()) {
					parentComposite.layout();
				}
			}
		});
	}
}
