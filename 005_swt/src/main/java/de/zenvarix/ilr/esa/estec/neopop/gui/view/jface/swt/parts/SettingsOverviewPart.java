/*
 * Builds a scrollable overview panel with a run ID field, four toggle buttons for the run stages,
 * and two groups of settings toggle buttons, one per PartType. The model objects come from the
 * injected Input, and bindGUIElements then ties the run ID, the stage toggles and the settings
 * buttons' enablement to those models. Clicking a settings button highlights it through a
 * SettingsSelecter and sends a settings select event; selectSettings listens on the same topic and
 * mirrors outside selections onto the buttons without sending again. Only one settings button is
 * highlighted at a time, because every SettingsSelecter shares one static lastButton.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts;

import de.zenvarix.ilr.esa.estec.neopop.gui.util.ModelValidator;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.PartType;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Enabler;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.HeteroList;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.IAggregationEquation;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Util;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.ModelElementValue;
import de.zenvarix.ilr.esa.estec.neopop.model.NEOPOPModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawCfgModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawSrcModule;
import de.zenvarix.ilr.esa.estec.neopop.model.PopGenInpCfgModule;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsOverviewPart implements IPart {
	
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	private ObsSimRawCfgModule obsSimRawCfgModule;
	private PopGenInpCfgModule popGenInpCfgModule;
	@Inject
	private IEventBroker eventBroker;
	@Inject
	private ESelectionService selectionService;
	
	/**
	 * Filled by createSettingsButtons; selectSettings reads it to find the button for an incoming
	 * PartType, and focus picks its first value.
	 */
	private Map<PartType, Button> settingsButtons =
			new HashMap<>();
	/**
	 * One selecter per PartType, filled in step with settingsButtons; selectSettings uses it to
	 * select or clear buttons without sending a new event.
	 */
	private Map<PartType, SettingsSelecter> settingsSelecter =
			new HashMap<>();
	
	// GUI Elements
	private Text runIdText;
	private Button populationGenerationButton;
	private Button populationAnalysisButton;
	private Button observationSimulationButton;
	private Button observationAnalysisButton;
	private Button populationGeneratorFilterSettingsButton;
	private Button populationGeneratorBasicSettingsButton;
	private Button populationGenerator2DPlotSettingsButton;
	private Button populationGenerator3DPlotSettingsButton;
	private Button populationGeneratorScatterPlotSettingsButton;
	private Button populationGeneratorPopulationSettingsButton;
	private Button observationSimulatorBasicSettingsButton;
	private Button observationSimulatorPopulationSettingsButton;
	private Button observationSimulatorNetworkSettingsButton;
	private Button observationSimulatorGroundBasedLocationSettingsButton;
	private Button observationSimulatorSpaceBasedLocationSettingsButton;
	private Button observationSimulatorOpticalSensorSettingsButton;
	private Button observationSimulatorRadarSensorSettingsButton;
	private Button observationSimulator2DPlotSettingsButton;
	private Button observationSimulator3DPlotSettingsButton;
	private Button observationSimulatorScatterPlotSettingsButton;
	/**
	 * Holds the run ID text and the four stage toggles in a grid of two equal columns.
	 */
	private Composite runConfComposite;
	private NEOPOPModule neopopModule;
	/**
	 * The content of the scrolled composite; finalizeCreation passes it to Util.activateScrolling.
	 */
	private Composite compInScrolled;
	private ObsSimRawSrcModule obsSimRawSrcModule;
	
	
	/**
	 * Runs before the PostConstruct method, so the module fields are set by the time
	 * bindGUIElements reads them.
	 */
	@Inject
	protected void setAttributesFromContext(Input input) {
		logger.trace("setAttributesFromContext");
		// Get model objects from context
		this.obsSimRawCfgModule = input.getObsSimRawCfgModule();
		this.obsSimRawSrcModule = input.getObsSimRawSrcModule();
		this.neopopModule = input.getNeopopModule();
		this.popGenInpCfgModule = input.getPopGenInpCfgModule();
	}
	
	@PostConstruct
	public void createGUIElements(Composite cmpParent, EPartService partService) {
		logger.trace("createGUIElements");
		cmpParent.setLayout(new FillLayout());
		// Expands in both directions so the content fills the part and scroll bars appear only
		// when it is larger.
		final ScrolledComposite scrolledComposite = new ScrolledComposite(cmpParent, SWT.H_SCROLL | SWT.V_SCROLL );
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		
		compInScrolled = new Composite(scrolledComposite, SWT.NONE);
		
		final GridLayout glCmpParent = new GridLayout();
		compInScrolled.setLayout(glCmpParent);
		scrolledComposite.setContent(compInScrolled);

		// NEOPOP run configuration
		runConfComposite = new Composite(compInScrolled, SWT.NONE);
		// The label and the text each span both columns, so the four toggles below fill two rows
		// of two.
		runConfComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		GridLayout gl_runConfComposite = new GridLayout(2, true);
		gl_runConfComposite.verticalSpacing = 2;
		runConfComposite.setLayout(gl_runConfComposite);
		Label runIdLabel = new Label(runConfComposite, SWT.NONE);
		runIdLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 2, 1));
		runIdLabel.setAlignment(SWT.CENTER);
		runIdLabel.setText("Run ID");
		runIdText = new Text(runConfComposite, SWT.BORDER);
		runIdText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		populationGenerationButton = new Button(runConfComposite, SWT.TOGGLE);
		populationGenerationButton.setToolTipText("Switch on/off Population Generation");
		populationGenerationButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		populationGenerationButton.setText("PopGen");
		populationAnalysisButton = new Button(runConfComposite, SWT.TOGGLE);
		populationAnalysisButton.setToolTipText("Switch on/off Population Analysis");
		populationAnalysisButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		populationAnalysisButton.setText("PopAna");
		observationSimulationButton = new Button(runConfComposite, SWT.TOGGLE);
		observationSimulationButton.setToolTipText("Switch on/off Observation Simulation");
		observationSimulationButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		observationSimulationButton.setText("ObsSim");
		observationAnalysisButton = new Button(runConfComposite, SWT.TOGGLE);
		observationAnalysisButton.setToolTipText("Switch on/off Observation Analysis");
		observationAnalysisButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		observationAnalysisButton.setText("ObsAna");
				
		// Build population generator selection group
		Group grpPSettings = new Group(compInScrolled, SWT.NONE);
		// Two columns with no spacing, so an indented row shows its prefix label beside its button
		// and other rows span both columns.
		grpPSettings.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		grpPSettings.setText("Population Generator");
		GridLayout gl_grpPSettings = new GridLayout();
		gl_grpPSettings.horizontalSpacing = 0;
		gl_grpPSettings.numColumns = 2;
		gl_grpPSettings.marginBottom = 10;
		gl_grpPSettings.verticalSpacing = 0;
		gl_grpPSettings.marginHeight = 0;
		grpPSettings.setLayout(gl_grpPSettings);
		// Also sets the named button fields that bindGUIElements needs, so both groups must be
		// built before binding.
		createSettingsButtons(grpPSettings, PartType.POPULATION_GENERATOR_SETTINGS_PARTS, partService);

		// Build observation simulator selection group
		Group grpOSettings = new Group(compInScrolled, SWT.NONE);
		grpOSettings.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		grpOSettings.setText("Observation Simulator");
		GridLayout gl_grpOSettings = new GridLayout();
		gl_grpOSettings.horizontalSpacing = 0;
		gl_grpOSettings.numColumns = 2;
		gl_grpOSettings.marginBottom = 10;
		gl_grpOSettings.verticalSpacing = 0;
		gl_grpOSettings.marginHeight = 0;
		grpOSettings.setLayout(gl_grpOSettings);
		createSettingsButtons(grpOSettings, PartType.OBSERVATION_SIMULATOR_SETTINGS_PARTS, partService);
		
		// Holds a hidden Test button that appears when the mouse hovers over this composite and
		// hides again when it leaves the button.
		Composite composite = new Composite(compInScrolled, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		final Button btnTest = new Button(composite, SWT.PUSH);
		btnTest.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
		btnTest.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// IEventBroker.post delivers asynchronously and carries no payload here.
				eventBroker.post("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/test", null);
			}
		});
		btnTest.setText("Test");
		btnTest.setVisible(false);

		// Hidden test button shows up while hovering over its composite
		composite.addMouseTrackListener(new MouseTrackAdapter() {
			
			@Override
			public void mouseHover(MouseEvent e) {
				btnTest.setVisible(true);
			}
		});
		btnTest.addMouseTrackListener(new MouseTrackAdapter() {
			
			@Override
			public void mouseExit(MouseEvent e) {
				btnTest.setVisible(false);
			}
		});
	}
	
	/**
	 * Prefix strings shown before the buttons of these four types; any type not in this map gets a
	 * row with no prefix.
	 */
	private static Map<PartType, String> indentLabels = new HashMap<>();
	static {
		indentLabels.put(PartType.GROUND_BASED_LOCATION_SETTINGS, "\u2502\u251c");
		indentLabels.put(PartType.SPACE_BASED_LOCATIONS_SETTINGS, "\u2502\u2514");
		indentLabels.put(PartType.OPTICAL_SENSOR_SETTINGS, "\u251c\u2500");
		indentLabels.put(PartType.RADAR_SENSOR_SETTINGS, "\u2514\u2500");
	}
	
	/**
	 * Makes one row per PartType in the given order, registers each button in both maps, and
	 * stores a button in its named field when its type matches.
	 */
	private Set<Button> createSettingsButtons(Composite composite,
			PartType[] partTypes, EPartService partService) {
		Set<Button> result = new HashSet<>();
		for (PartType partType : partTypes) {
			logger.debug("Creating setting button row for {}", partType);
			// An indented row uses both grid columns with a label plus the button, while a plain
			// row makes the button span both columns; both cases fill exactly one row of two.
			boolean indentRow = indentLabels.containsKey(partType);
			GridData buttonGridData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
			GridData indentLabelGridData = null;
			if (indentRow) {
				Label indentLabel = new Label(composite, SWT.NONE);
				indentLabel.setFont(SWTResourceManager.getFont("Courier", 15, SWT.NORMAL));
				indentLabel.setForeground(SWTResourceManager.getColor(SWT.COLOR_DARK_GRAY));
				indentLabel.setText(indentLabels.get(partType));
				indentLabelGridData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
				indentLabel.setLayoutData(indentLabelGridData);
			}
			else {
				buttonGridData.horizontalSpan = 2;
			}
			// A 5 pixel top gap before these three types starts a new block; the prefix label gets
			// the same gap so it stays level with its button.
			if (partType == PartType.NETWORK_SETTINGS
					|| partType == PartType.GROUND_BASED_LOCATION_SETTINGS
					|| partType == PartType.HISTOGRAM_SETTINGS_2D_OBSSIM) {
				buttonGridData.verticalIndent = 5;
				if (indentLabelGridData != null) indentLabelGridData.verticalIndent = 5;
			}
			Button button = new Button(composite, SWT.TOGGLE );
			// A null button name leaves the button text empty.
			button.setText(partType.getButtonName(partService) == null ? "" : partType
					.getButtonName(partService));
			button.setLayoutData(buttonGridData);
			// The SettingsSelecter constructor registers itself as the button's selection
			// listener, so no listener is added here.
			settingsSelecter.put(partType, new SettingsSelecter(button, eventBroker, partType, selectionService));
			settingsButtons.put(partType, button);
			result.add(button);
			// These checks tie each created button to the field bindGUIElements uses; a type
			// passed in with no match here gets no named field.
			if (partType == PartType.FILTER_SETTINGS) {
				populationGeneratorFilterSettingsButton = button;
			}
			if (partType == PartType.BASIC_SETTINGS_POPGEN) {
				populationGeneratorBasicSettingsButton = button;
			}
			if (partType == PartType.HISTOGRAM_SETTINGS_2D_POPGEN) {
				populationGenerator2DPlotSettingsButton = button;
			}
			if (partType == PartType.HISTOGRAM_SETTINGS_3D_POPGEN) {
				populationGenerator3DPlotSettingsButton = button;
			}
			if (partType == PartType.SCATTER_PLOT_SETTINGS_POPGEN) {
				populationGeneratorScatterPlotSettingsButton = button;
			}
			if (partType == PartType.POPULATION_SETTINGS_POPGEN) {
				populationGeneratorPopulationSettingsButton = button;
			}
			if (partType == PartType.BASIC_SETTINGS_OBSSIM) {
				observationSimulatorBasicSettingsButton = button;
			}
			if (partType == PartType.POPULATION_SETTINGS_OBSSIM) {
				observationSimulatorPopulationSettingsButton = button;
			}
			if (partType == PartType.GROUND_BASED_LOCATION_SETTINGS) {
				observationSimulatorGroundBasedLocationSettingsButton = button;
			}
			if (partType == PartType.SPACE_BASED_LOCATIONS_SETTINGS) {
				observationSimulatorSpaceBasedLocationSettingsButton = button;
			}
			if (partType == PartType.OPTICAL_SENSOR_SETTINGS) {
				observationSimulatorOpticalSensorSettingsButton = button;
			}
			if (partType == PartType.RADAR_SENSOR_SETTINGS) {
				observationSimulatorRadarSensorSettingsButton = button;
			}
			if (partType == PartType.NETWORK_SETTINGS) {
				observationSimulatorNetworkSettingsButton = button;
			}
			if (partType == PartType.HISTOGRAM_SETTINGS_2D_OBSSIM) {
				observationSimulator2DPlotSettingsButton = button;
			}
			if (partType == PartType.HISTOGRAM_SETTINGS_3D_OBSSIM) {
				observationSimulator3DPlotSettingsButton = button;
			}
			if (partType == PartType.SCATTER_PLOT_SETTINGS_OBSSIM) {
				observationSimulatorScatterPlotSettingsButton = button;
			}
		}
		return result;
	}

	
	@Inject
	@Optional
	public void select(
			@Named(IServiceConstants.ACTIVE_SELECTION) PartType selectedSettings) {
		logger.trace("select");
	}
	
	/**
	 * Keeps the settings buttons acting like one radio group: the selected button is shown bold
	 * and selected, all others normal and cleared.
	 */
	static class SettingsSelecter extends SelectionAdapter {
		
		private PartType settings;
		private IEventBroker eventBroker;
		private Button button;
		/**
		 * Static, so it is shared by all selecters across both groups and decides which single
		 * button counts as selected.
		 */
		private static Button lastButton = null;
		private org.slf4j.Logger logger;
		private ESelectionService selectionService;

		
		private SettingsSelecter(Button button, IEventBroker eventBroker,
				PartType settings, ESelectionService selectionService) {
			// The logger name carries the PartType, so log lines show which button they come from.
			this.logger = LoggerFactory.getLogger(this.getClass().getName() + "[" + settings + "]");
			logger.trace("Constructor");
			this.button = button;
			this.eventBroker = eventBroker;
			this.settings = settings;
			this.selectionService = selectionService;
			
			this.button.addSelectionListener(this);
		}
		
		/**
		 * This is called, whenever the button is selected
		 */
		@Override
		public void widgetSelected(SelectionEvent e) {
			logger.trace("Settings button selection listener");
			select();
		}
		
		/**
		 * Selects this button and sends a neopop settings select event
		 */
		private void select() {
			selectWithoutSendingSelectEvent();
			// IEventBroker.send delivers synchronously, so selectSettings in this part receives
			// its own event, finds the button already selected and does nothing.
			eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/settings/select", settings);
		}

		/**
		 * Selects this button without sending a neopop settings select event
		 */
		public void selectWithoutSendingSelectEvent() {
			// A toggle button clears its own selection when clicked a second time, so the
			// selection is set back to true and the button stays chosen.
			if (lastButton == button && !button.isDisposed()) {
				/*
				 * Same button has been clicked again, keep it selected and don't proceed
				 */
				button.setSelection(true);
				return; 
			}

			// Unselect and reset font of old selected setting button
			if (lastButton != null && !lastButton.isDisposed()) {
				// Clears the earlier button before the new one is set, so at most one button is
				// selected; a disposed earlier button is skipped.
				lastButton.setSelection(false);
				lastButton.setFont(SWTResourceManager.getFont("Sans Serif", 9, SWT.NORMAL));
			}

			// Select and highlight current setting button
			if (!button.isDisposed()) {
				button.setSelection(true);
				button.setFont(SWTResourceManager.getFont("Sans Serif", 9, SWT.BOLD));
			}

			// Remember this button as last selection
			lastButton = button;
		}
		
		/**
		 * Clears this button and resets lastButton to null whatever it held, so the next selection
		 * has no earlier button to clear.
		 */
		public void unSelect() {
			// Unselect and reset font of this setting button
			if (!button.isDisposed()) {
				button.setSelection(false);
				button.setFont(SWTResourceManager.getFont("Sans Serif", 9, SWT.NORMAL));
			}
			
			// Remember that currently no button is selected
			lastButton = null;
		}
	}

	
	@Focus
	public void focus() {
		logger.trace("focus()");
		// HashMap order decides which button gets focus, not the order on screen.
		if (!settingsButtons.isEmpty()) {
			settingsButtons.values().toArray(new Button[0])[0].setFocus();
		}
	}
	
	/**
	 * Reads the button fields set by createGUIElements and the modules set by
	 * setAttributesFromContext, so both must have run first.
	 */
	public void bindGUIElements() {
		logger.trace("bindGUIElements");
		// Establish bindings in our view
		DataBindingContext dbc = new DataBindingContext();
		// The run ID is bound to the popGenInpCfgModule; the four stage toggles below are bound to
		// neopopModule.
		Util.bindString(dbc, popGenInpCfgModule, "runId", runIdText);
		bindToggleButton(dbc, populationGenerationButton, "populationGenerationEnabled");
		bindToggleButton(dbc, populationAnalysisButton, "populationAnalysisEnabled");
		bindToggleButton(dbc, observationSimulationButton, "observationSimulationEnabled");
		bindToggleButton(dbc, observationAnalysisButton, "observationAnalysisEnabled");

		Enabler enabler;
		
		// Each Enabler here gets buttons, the model values it watches and, where given, an
		// equation to combine several values.
		enabler = new Enabler(populationGeneratorPopulationSettingsButton);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule,"populationGenerationEnabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(populationGeneratorFilterSettingsButton,
				populationGenerator2DPlotSettingsButton,
				populationGenerator3DPlotSettingsButton,
				populationGeneratorScatterPlotSettingsButton);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule,"populationAnalysisEnabled"));
		enabler.bind(dbc);

		
		// Basic population generator settings need either generation or analysis on; with
		// generation off and analysis on, OR_BOOLEANS gives true.
		enabler = new Enabler(populationGeneratorBasicSettingsButton);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule,"populationGenerationEnabled"), new ModelElementValue(neopopModule,"populationAnalysisEnabled"));
		enabler.setAggregationEquation(IAggregationEquation.OR_BOOLEANS);
		enabler.bind(dbc);


		enabler = new Enabler(observationSimulatorPopulationSettingsButton);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule,"observationSimulationEnabled"));
		enabler.bind(dbc);

		
		enabler = new Enabler(
				observationSimulatorNetworkSettingsButton,
				observationSimulatorOpticalSensorSettingsButton,
				observationSimulatorRadarSensorSettingsButton,
				observationSimulatorGroundBasedLocationSettingsButton,
				observationSimulatorSpaceBasedLocationSettingsButton
				);
		// The order here fixes the index each value has in aggregate: 0 for the simulation flag, 1
		// and 2 for the two file lists.
		enabler.setInputModelElementValues(
				new ModelElementValue(neopopModule,"observationSimulationEnabled"),
				new ModelElementValue(obsSimRawSrcModule.getPopulationFiles(), "selected"),
				new ModelElementValue(obsSimRawSrcModule.getAdditionalPopulationFiles(), "selected"));
		// Enabled if observation simulation is on and any population files are selected
		enabler.setAggregationEquation(new IAggregationEquation() {

			@Override
			public Object aggregate(HeteroList values) {
				// For example, with values true, false, true the result is true; with false, true,
				// true it is false. Each value must be a non-null Boolean, since a null would fail
				// when unboxed.
				if ((Boolean) values.getTyped(0) && ((Boolean) values.getTyped(1) || (Boolean) values.getTyped(2))) {
					return true;
				} else {
					return false;
				}
			}
		});
		enabler.bind(dbc);

		
		enabler = new Enabler(
				observationSimulator2DPlotSettingsButton,
				observationSimulator3DPlotSettingsButton,
				observationSimulatorScatterPlotSettingsButton
				);
		enabler.setInputModelElementValues(
				new ModelElementValue(neopopModule,"observationAnalysisEnabled")
				);
		enabler.bind(dbc);

		
		// Basic observation simulator settings need either simulation or analysis on.
		enabler = new Enabler(observationSimulatorBasicSettingsButton);
		enabler.setInputModelElementValues(
				new ModelElementValue(neopopModule,"observationSimulationEnabled"),
				new ModelElementValue(neopopModule,"observationAnalysisEnabled"));
		enabler.setAggregationEquation(IAggregationEquation.OR_BOOLEANS);
		enabler.bind(dbc);
	}
	
	/**
	 * Binds the model flag to the button's selection and also to its font, so a switched-on stage
	 * is shown bold.
	 */
	private void bindToggleButton(DataBindingContext dbc, Button button, String prop) {
		Util.bindBoolean(dbc, neopopModule, prop, button );

		IObservableValue observableButtonFont = WidgetProperties.font().observe(button);
		IObservableValue observableModelProp = BeanProperties.value(prop).observe(
				neopopModule);
		IConverter modelPropToButtonFontConverter = new IConverter() {

			@Override
			public Object getFromType() {
				return Boolean.class;
			}

			@Override
			public Object getToType() {
				return Font.class;
			}

			@Override
			public Object convert(Object fromObject) {
				// A null model value is treated like false and gives the normal font.
				int fontType = SWT.NORMAL;
				if (fromObject != null) {
					boolean enabled = (Boolean) fromObject;
					if (enabled) {
						fontType = SWT.BOLD;
					}
				}
				return SWTResourceManager.getFont("Sans Serif", 9, fontType);
			}
		};

		// The converter goes from the model flag to the font only; the ModelValidator is built for
		// the same module and property.
		Util.bind(dbc, observableModelProp, observableButtonFont,
				modelPropToButtonFontConverter, null, new ModelValidator(
						neopopModule, prop), null);
	}

	public void doAdditionalStuff() {
	}

	
	public void finalizeCreation() {
		logger.trace("finalizeCreation");
		logger.debug("Finalizing creation");

		// Called after the widgets exist so that scrolling can be set up on the finished content.
		Util.activateScrolling(compInScrolled);
	}
	
	/**
	 * Listens on the same topic that SettingsSelecter.select sends, so it sees both its own clicks
	 * and selections made elsewhere.
	 */
	@Inject
	@Optional
	public void selectSettings(
			@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/settings/select") final PartType selectedSettings) {
		
		logger.trace("selectSettings(selectedSettings={})", selectedSettings);
		logger.debug("Checking if settings have been auto-selected or "
				+ "if we got the selection on GUI-start-up");
		// Runs later on the UI thread, since the event may arrive on another thread and widgets
		// may only be changed there.
		Display.getDefault().asyncExec(new Runnable() {
			
			@Override
			public void run() {
				// A null payload clears the selection: the first button found selected is
				// unselected and the loop stops.
				if (null == selectedSettings) {
					logger.debug("{} settings have been auto-selected.", selectedSettings);
					// Unselect the first currently selected settings button, if any
					for (SettingsSelecter currentSettingsSelecter : settingsSelecter.values()) {
						// Disposed buttons are skipped, since asking them for their selection
						// would fail.
						if (currentSettingsSelecter.button.isDisposed()) {
							continue;
						}
						if (currentSettingsSelecter.button.getSelection()) {
							currentSettingsSelecter.unSelect();
							return;
						}
					}
					return;
				}
				// Assumes the PartType has a button in settingsButtons; a button that is already
				// selected means the event came from its own click.
				if (!settingsButtons.get(selectedSettings).isDisposed() && !settingsButtons.get(selectedSettings).getSelection()) {
					logger.debug("{} settings have been auto-selected.", selectedSettings);
					// Uses the method that sends no event, because sending one would trigger this
					// handler again.
					settingsSelecter.get(selectedSettings).selectWithoutSendingSelectEvent();
				} else {
					logger.debug("No auto-selection occured and what we got "
							+ "wasnt the selection on GUI-start-up. "
							+ "Nothing to do for me.");
				}
			}
		});
	}

}
