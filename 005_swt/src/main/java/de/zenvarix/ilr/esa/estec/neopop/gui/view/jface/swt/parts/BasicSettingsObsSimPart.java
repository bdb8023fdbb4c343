/*
 * Builds a scrollable SWT settings form for the observation simulation. It binds the form's
 * widgets to properties of the raw input, config and plot modules, and switches groups of widgets
 * on and off from model flags. Injection first fills the module fields through
 * setAttributesFromContext, then createGUIElements builds every widget into fields.
 * bindGUIElements reads both kinds of field, so it can only run after those two. It registers all
 * bindings and enablers on one DataBindingContext. doAdditionalStuff and finalizeCreation then
 * adjust spinner attributes, add a skyplot warning and hand the content to Util.activateScrolling.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Enabler;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.HeteroList;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.IAggregationEquation;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Util;
import de.zenvarix.ilr.esa.estec.neopop.model.Comment;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.ModelElementValue;
import de.zenvarix.ilr.esa.estec.neopop.model.NEOPOPModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawCfgModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawInpModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawPltModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObservationMode;
import de.zenvarix.ilr.esa.estec.neopop.model.PlotLineDef;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.nebula.widgets.cdatetime.CDateTime;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every widget is a field because bindGUIElements, doAdditionalStuff, focus and finalizeCreation
 * reach the widgets after createGUIElements has returned.
 */
public class BasicSettingsObsSimPart implements IPart
{

	/**
	 * Config module; only its comment object is read from it, once, in setAttributesFromContext.
	 */
	private ObsSimRawCfgModule		obsSimRawCfgModule;
	/**
	 * Raw input module: the target of most bindings and the source of the crossingAnalysis,
	 * detectionAnalysis, generateMeasurement, createSkyplot and observationMode flags that the
	 * enablers read.
	 */
	private ObsSimRawInpModule		obsSimRawInpModule;

	/**
	 * Comment object taken from the config module at injection time; its line0 and line1
	 * properties back the two comment text fields.
	 */
	private Comment				comment;

	/**
	 * Named after the runtime class, so a subclass logs under its own name.
	 */
	private Logger						logger	= LoggerFactory.getLogger(getClass());

	/**
	 * Bound to the comment's line0; the next field is bound to line1.
	 */
	private Text			txtCommentLine0;

	private Text			txtCommentLine1;

	/**
	 * First of six duration spinners, bound to the years through seconds properties of the input
	 * module's observation duration object.
	 */
	private Spinner							spnObsDurationYears;

	private Spinner							spnObsDurationMonths;

	private Spinner							spnObsDurationDays;

	private Spinner							spnObsDurationHours;

	private Spinner							spnObsDurationMinutes;

	private Spinner							spnObsDurationSeconds;

	private Spinner							spnMonteCarloRuns;

	private Spinner					spnRandomSeed;

	private Spinner								spnStepsInFov;

	/**
	 * Shows one decimal digit, so its integer value is ten times the displayed degrees.
	 */
	private Spinner					spnMinElevation;

	private Spinner						spnMagnitudeDiscreteStars;

	/**
	 * General switch check boxes; light travel time and refraction sit in the crossing
	 * sub-composite, global physical data in the detection sub-composite.
	 */
	private Button							chkPrefiltering;

	private Button							chkCrossingAnalysis;

	private Button							chkDetectionAnalysis;

	private Button							chkLightTravelTime;

	private Button					chkUseGlobalPhysicalData;

	private Button							chkRefraction;

	private Button							chkGenerateMeasurement;

	private Spinner		spnMaxNumberOfMeasurementsToBeGenerated;

	/**
	 * Radio pair bound together to the observationMode enum; that mode also decides whether the
	 * Monte-Carlo controls are enabled.
	 */
	private Button							radDeterministicAnalysis;

	private Button							radStatisticalAnalysis;

	/**
	 * Start epoch picker, shown and edited in UTC with a seconds-resolution pattern.
	 */
	private CDateTime							dateTime;

	/**
	 * Groups are kept as fields because the enablers take them as the controls they switch.
	 */
	private Group							grpAnalysisMode;

	private Group							grpCommentLines;

	private Group							grpAnalysisEpochs;

	private Group							grpAnalysisSettings;

	private Group							grpBackgroundSettings;

	private Group							grpAdditionalDataDumps;

	/**
	 * Content of the scrolled composite; every group hangs under it, and finalizeCreation hands it
	 * to Util.activateScrolling.
	 */
	private Composite							parentComposite;

	/**
	 * Two-column container for the switch, data dump, skyplot, plot line and solar system groups.
	 */
	private Composite							cmpSettingsColumns;

	private Group							grpSkyplots;

	private Button					chkCreateSkyplot;

	private Label							lblGridSize;

	private Spinner						spnSkyplotGridsize;

	private Label							lblSkyplotGridSizeUnit;

	private Label							lblPropagator;

	private Combo								combo;

	private ComboViewer							comboViewer;

	/**
	 * Plot line table: one check box, two spinners and a name field per line for population,
	 * crossings and detections, each row bound to its PlotLineDef through bindPlotLineDef.
	 */
	private Group plotLinesGroup;
	private Text crossingsPlotLineNameText;
	private Text detectionsPlotLineNameText;
	private Button populationPlotLineCheckbox;
	private Button crossingsPlotLineCheckbox;
	private Button detectionsPlotLineCheckbox;
	private Spinner populationPlotLineTypeSpinner;
	private Spinner crossingsPlotLineTypeSpinner;
	private Spinner detectionsPlotLineTypeSpinner;
	private Spinner populationPlotLineWidthSpinner;
	private Spinner crossingsPlotLineWidthSpinner;
	private Spinner detectionsPlotLineWidthSpinner;
	private Text populationPlotLineNameText;
	/**
	 * Plot module holding the three PlotLineDef objects and the drawSolarSystemPlotAxes flag.
	 */
	private ObsSimRawPltModule obsSimRawPltModule;
	/**
	 * Holds the observationSimulationEnabled and observationAnalysisEnabled flags that drive every
	 * enabler.
	 */
	private NEOPOPModule neopopModule;
	/**
	 * Indented sub-composites beneath the crossing and detection check boxes, switched separately
	 * from their parent group.
	 */
	private Composite crossingAnalysisSettingsComposite;
	private Composite detectionAnalysisSettingsComposite;
	/**
	 * Label and unit around the measurement count spinner, switched together with it.
	 */
	private org.eclipse.swt.widgets.Label lblMaxNumberOfMeasurementsToBeGenerated;
	private org.eclipse.swt.widgets.Label lblMaxNumberOfMeasurementsToBeGeneratedUnit;
	/**
	 * Monte-Carlo unit and label, excluded from the miscellaneous group's enabler and driven by
	 * their own.
	 */
	private org.eclipse.swt.widgets.Label lblNumberOfMoteCarloRunsUnit;
	private org.eclipse.swt.widgets.Label lblNumberOfMontecarlo;
	private Group solarSystemPlotsGroup;
	private Button drawSolarSystemPlotAxesCheckbox;

	/**
	 * Runs by injection before createGUIElements. Stores references to the modules of the injected
	 * Input, so later methods bind against these exact objects. Swapping a module inside Input
	 * afterwards is not seen by this part, because each module is read only once here.
	 */
	@Inject
	void setAttributesFromContext(Composite cmpParent, Input model)
	{
		logger.trace("setAttributesFromContext");
		obsSimRawCfgModule = model.getObsSimRawCfgModule();
		obsSimRawInpModule = model.getObsSimRawInpModule();
		obsSimRawPltModule = model.getObsSimRawPltModule();
		neopopModule = model.getNeopopModule();
		// The comment is read through the config module, so a null config module would raise a
		// NullPointerException here, before any widget exists.
		comment = obsSimRawCfgModule.getComment();
	}

	/**
	 * Builds the whole form under a ScrolledComposite inside the given parent and stacks the
	 * groups in a one-column grid. Each grid layout fills its cells in creation order, which is
	 * why blank labels appear as placeholders to complete rows. Apart from the radio and combo
	 * selections, no values are set here; bindGUIElements fills them from the model.
	 */
	@PostConstruct
	public void createGUIElements(Composite actualParentComposite)
	{
		logger.trace("createGUIElements");
		logger.debug("Creating GUI elements");
		// FillLayout lets the single ScrolledComposite take the whole parent area.
		actualParentComposite.setLayout(new FillLayout());
		ScrolledComposite scrolledComposite = new ScrolledComposite(actualParentComposite, SWT.H_SCROLL | SWT.V_SCROLL);
		// Expanding in both directions stretches the content to fill the visible area when that
		// area is larger.
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		parentComposite = new Composite(scrolledComposite, SWT.NONE);
		scrolledComposite.setContent(parentComposite);
		parentComposite.setLayout(new GridLayout(1, false));
		grpCommentLines = new Group(parentComposite, SWT.NONE);
		grpCommentLines.setLayout(new GridLayout(1, false));
		// FILL with horizontal grab stretches the group, and below it each comment field, across
		// the full width.
		grpCommentLines.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		grpCommentLines.setText("Comment Lines");
		this.txtCommentLine0 = new Text(grpCommentLines, SWT.BORDER);
		this.txtCommentLine0.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		this.txtCommentLine1 = new Text(grpCommentLines, SWT.BORDER);
		this.txtCommentLine1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		this.grpAnalysisMode = new Group(parentComposite, SWT.NONE);
		this.grpAnalysisMode.setLayout(new GridLayout(2, false));
		this.grpAnalysisMode.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		this.grpAnalysisMode.setText("Analysis Mode");
		this.radStatisticalAnalysis = new Button(grpAnalysisMode, SWT.RADIO);
		// Starts selected so one radio of the pair is checked before the bindings run.
		this.radStatisticalAnalysis.setSelection(true);
		this.radStatisticalAnalysis.setText("Statistical Analysis");
		this.radDeterministicAnalysis = new Button(grpAnalysisMode, SWT.RADIO);
		this.radDeterministicAnalysis.setText("Deterministic Analysis");
		this.grpAnalysisEpochs = new Group(parentComposite, SWT.NONE);
		// Eight columns: the first row holds the label, the date picker spanning six cells and a
		// blank label (1+6+1); the second holds the label, six duration spinners and the unit
		// label (1+6+1).
		GridLayout gl_grpAnalysisEpochs = new GridLayout(8, false);
		gl_grpAnalysisEpochs.horizontalSpacing = 8;
		this.grpAnalysisEpochs.setLayout(gl_grpAnalysisEpochs);
		this.grpAnalysisEpochs.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		this.grpAnalysisEpochs.setText("Analysis Epoch");
		Label lblStartEpoch = new Label(this.grpAnalysisEpochs, SWT.NONE);
		lblStartEpoch.setText("Start Epoch:");
		this.dateTime = new CDateTime(this.grpAnalysisEpochs, 278921217);
		// Spans six of the eight cells, the same width as the six duration spinners below it.
		this.dateTime.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 6, 1));
		this.dateTime.setTimeZone("UTC");
		this.dateTime.setPattern("yyyy-MM-dd HH:mm:ss");
		// Filler that completes the first row, so the duration label starts a new row.
		new Label(this.grpAnalysisEpochs, SWT.NONE);
		Label lblEndEpoch = new Label(this.grpAnalysisEpochs, SWT.NONE);
		lblEndEpoch.setText("Duration of Observation:");
		this.spnObsDurationYears = new Spinner(this.grpAnalysisEpochs, SWT.BORDER);
		this.spnObsDurationYears.setToolTipText("Year");
		this.spnObsDurationYears.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		this.spnObsDurationMonths = new Spinner(this.grpAnalysisEpochs, SWT.BORDER);
		this.spnObsDurationMonths.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		this.spnObsDurationMonths.setToolTipText("Month");
		this.spnObsDurationDays = new Spinner(this.grpAnalysisEpochs, SWT.BORDER);
		this.spnObsDurationDays.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		this.spnObsDurationDays.setToolTipText("Days");
		this.spnObsDurationHours = new Spinner(this.grpAnalysisEpochs, SWT.BORDER);
		this.spnObsDurationHours.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		this.spnObsDurationHours.setToolTipText("Hours");
		this.spnObsDurationMinutes = new Spinner(this.grpAnalysisEpochs, SWT.BORDER);
		this.spnObsDurationMinutes.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		this.spnObsDurationMinutes.setToolTipText("Minutes");
		this.spnObsDurationSeconds = new Spinner(this.grpAnalysisEpochs, SWT.BORDER);
		this.spnObsDurationSeconds.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		this.spnObsDurationSeconds.setToolTipText("Seconds");
		// Unit label as the eighth cell of the second row.
		Label lblyymmddhhmmss = new Label(this.grpAnalysisEpochs, SWT.NONE);
		lblyymmddhhmmss.setText("[YY MM DD hh mm ss]");
		this.grpAnalysisSettings = new Group(parentComposite, SWT.NONE);
		// Six columns give two label-spinner-unit triples per row: Monte-Carlo runs with minimum
		// elevation, random seed with magnitude, and steps in FOV with the propagator.
		GridLayout gl_grpAnalysisSettings = new GridLayout(6, false);
		gl_grpAnalysisSettings.horizontalSpacing = 8;
		this.grpAnalysisSettings.setLayout(gl_grpAnalysisSettings);
		this.grpAnalysisSettings.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		this.grpAnalysisSettings.setText("Miscellaneous");
		this.lblNumberOfMontecarlo = new Label(this.grpAnalysisSettings, SWT.NONE);
		this.lblNumberOfMontecarlo.setText("Number of Monte-Carlo Runs:");
		this.spnMonteCarloRuns = new Spinner(this.grpAnalysisSettings, SWT.BORDER);
		// The range -999999 to 999999 also admits negative values; the maximum is raised before
		// the minimum is lowered.
		this.spnMonteCarloRuns.setMaximum(999999);
		this.spnMonteCarloRuns.setMinimum(-999999);
		this.spnMonteCarloRuns.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		this.lblNumberOfMoteCarloRunsUnit = new Label(this.grpAnalysisSettings, SWT.NONE);
		this.lblNumberOfMoteCarloRunsUnit.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		this.lblNumberOfMoteCarloRunsUnit.setText("[-]");
		Label lblMinimumElevationTo = new Label(this.grpAnalysisSettings, SWT.NONE);
		lblMinimumElevationTo.setText("Min. Elevation to be considered:");
		this.spnMinElevation = new Spinner(this.grpAnalysisSettings, SWT.BORDER);
		this.spnMinElevation.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		// With one digit, increment 10 steps by 1.0 degree and page increment 100 by 10.0; the
		// maximum 10000000 appears as 1000000.0.
		this.spnMinElevation.setIncrement(10);
		this.spnMinElevation.setPageIncrement(100);
		this.spnMinElevation.setDigits(1);
		this.spnMinElevation.setMaximum(10000000);
		Label lbldeg = new Label(this.grpAnalysisSettings, SWT.NONE);
		lbldeg.setText("[deg]");
		Label lblSeedForRandom = new Label(this.grpAnalysisSettings, SWT.NONE);
		lblSeedForRandom.setText("Seed for Random Number Generator:");
		this.spnRandomSeed = new Spinner(this.grpAnalysisSettings, SWT.BORDER);
		this.spnRandomSeed.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		this.spnRandomSeed.setMaximum(1000000);
		Label lblRandomSeedUnit = new Label(this.grpAnalysisSettings, SWT.NONE);
		lblRandomSeedUnit.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		lblRandomSeedUnit.setText("[-]");
		Label lblMaxMagnitudeFor = new Label(this.grpAnalysisSettings, SWT.NONE);
		lblMaxMagnitudeFor.setText("Max. magnitude for discrete stars:");
		this.spnMagnitudeDiscreteStars = new Spinner(this.grpAnalysisSettings, SWT.BORDER);
		this.spnMagnitudeDiscreteStars.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		this.spnMagnitudeDiscreteStars.setMaximum(1000000);
		Label lblMagnitudeUnit = new Label(this.grpAnalysisSettings, SWT.NONE);
		lblMagnitudeUnit.setText("[-]");
		Label lblNumberOfSteps = new Label(this.grpAnalysisSettings, SWT.NONE);
		lblNumberOfSteps.setText("Number of steps in FOV (Geometry Filter):");
		this.spnStepsInFov = new Spinner(this.grpAnalysisSettings, SWT.BORDER);
		this.spnStepsInFov.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		this.spnStepsInFov.setMaximum(1000000);
		Label lblStepsInFovUnit = new Label(this.grpAnalysisSettings, SWT.NONE);
		lblStepsInFovUnit.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		lblStepsInFovUnit.setText("[-]");
		this.lblPropagator = new Label(this.grpAnalysisSettings, SWT.NONE);
		this.lblPropagator.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		this.lblPropagator.setText("Propagator:");
		// READ_ONLY stops typing into the combo; the single item is selected so the field never
		// shows blank.
		this.comboViewer = new ComboViewer(this.grpAnalysisSettings, SWT.READ_ONLY);
		this.combo = this.comboViewer.getCombo();
		this.combo.setItems(new String[]{"SPICE (\"PROP2B\")"});
		this.combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		this.combo.select(0);
		// Filler as the sixth cell of the last row, after the propagator label and combo.
		new org.eclipse.swt.widgets.Label(this.grpAnalysisSettings, SWT.NONE);
		this.cmpSettingsColumns = new Composite(parentComposite, SWT.NONE);
		this.cmpSettingsColumns.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		// Two columns place the switches beside the data dumps, then the skyplots beside the plot
		// lines. A zero marginWidth lines the inner groups up with the groups above.
		GridLayout gl_cmpSettingsColumns = new GridLayout(2, false);
		gl_cmpSettingsColumns.marginWidth = 0;
		this.cmpSettingsColumns.setLayout(gl_cmpSettingsColumns);
		this.grpBackgroundSettings = new Group(cmpSettingsColumns, SWT.NONE);
		this.grpBackgroundSettings.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		// Two columns: pre-filtering with a filler, then the crossing and detection check boxes
		// side by side, then each one's indented sub-settings below it.
		this.grpBackgroundSettings.setLayout(new GridLayout(2, false));
		this.grpBackgroundSettings.setText("General Switches");
		this.chkPrefiltering = new Button(this.grpBackgroundSettings, SWT.CHECK);
		this.chkPrefiltering.setText("Perform Pre-Filtering");
		// Filler so the crossing check box starts the second row.
		new org.eclipse.swt.widgets.Label(this.grpBackgroundSettings, SWT.NONE);
		this.chkCrossingAnalysis = new Button(this.grpBackgroundSettings, SWT.CHECK);
		this.chkCrossingAnalysis.setText("Perform Crossing Analysis");
		this.chkDetectionAnalysis = new Button(this.grpBackgroundSettings, SWT.CHECK);
		this.chkDetectionAnalysis.setText("Perform Detection Analysis");
		this.crossingAnalysisSettingsComposite = new Composite(this.grpBackgroundSettings, SWT.NONE);
		GridLayout gl_crossingAnalysisSettingComposite = new GridLayout(1, false);
		gl_crossingAnalysisSettingComposite.marginHeight = 0;
		this.crossingAnalysisSettingsComposite.setLayout(gl_crossingAnalysisSettingComposite);
		GridData gd_crossingAnalysisSettingComposite = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		// A 25-pixel indent sets the sub-options visibly under their parent check box.
		gd_crossingAnalysisSettingComposite.horizontalIndent = 25;
		this.crossingAnalysisSettingsComposite.setLayoutData(gd_crossingAnalysisSettingComposite);
		this.chkLightTravelTime = new Button(crossingAnalysisSettingsComposite, SWT.CHECK);
		this.chkLightTravelTime.setText("Consider Light Travel Time");
		this.chkRefraction = new Button(crossingAnalysisSettingsComposite, SWT.CHECK);
		this.chkRefraction.setText("Consider Tropospheric Refraction");
		this.detectionAnalysisSettingsComposite = new Composite(this.grpBackgroundSettings, SWT.NONE);
		GridLayout gl_detectionAnalysisSettingsComposite = new GridLayout(1, false);
		gl_detectionAnalysisSettingsComposite.marginHeight = 0;
		detectionAnalysisSettingsComposite.setLayout(gl_detectionAnalysisSettingsComposite);
		// TOP alignment keeps the single detection sub-option at the top of its row beside the two
		// crossing options.
		GridData gd_detectionAnalysisSettingsComposite = new GridData(SWT.FILL, SWT.TOP, false, false, 1, 1);
		gd_detectionAnalysisSettingsComposite.horizontalIndent = 25;
		detectionAnalysisSettingsComposite.setLayoutData(gd_detectionAnalysisSettingsComposite);
		this.chkUseGlobalPhysicalData = new Button(detectionAnalysisSettingsComposite, SWT.CHECK);
		this.chkUseGlobalPhysicalData.setText("Use Global Physical Data");
		this.grpAdditionalDataDumps = new Group(cmpSettingsColumns, SWT.NONE);
		this.grpAdditionalDataDumps.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		// Three columns: the check box and two fillers, then the indented label, count spinner and
		// unit.
		GridLayout gl_grpAdditionalDataDumps = new GridLayout(3, false);
		gl_grpAdditionalDataDumps.horizontalSpacing = 8;
		this.grpAdditionalDataDumps.setLayout(gl_grpAdditionalDataDumps);
		this.grpAdditionalDataDumps.setText("Additional Data Dumps");
		this.chkGenerateMeasurement = new Button(this.grpAdditionalDataDumps, SWT.CHECK);
		this.chkGenerateMeasurement.setText("Dump measurement data for detected objects");
		new org.eclipse.swt.widgets.Label(this.grpAdditionalDataDumps, SWT.NONE);
		new org.eclipse.swt.widgets.Label(this.grpAdditionalDataDumps, SWT.NONE);
		this.lblMaxNumberOfMeasurementsToBeGenerated = new org.eclipse.swt.widgets.Label(this.grpAdditionalDataDumps,
				SWT.NONE);
		GridData gd_lblMaxNumberOfMeasurementsToBeGenerated = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		// A 20-pixel indent places the count row under the dump check box.
		gd_lblMaxNumberOfMeasurementsToBeGenerated.horizontalIndent = 20;
		lblMaxNumberOfMeasurementsToBeGenerated.setLayoutData(gd_lblMaxNumberOfMeasurementsToBeGenerated);
		lblMaxNumberOfMeasurementsToBeGenerated.setText("Max. number of measurements to be generated:");
		this.spnMaxNumberOfMeasurementsToBeGenerated = new Spinner(this.grpAdditionalDataDumps, SWT.BORDER);
		this.spnMaxNumberOfMeasurementsToBeGenerated.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		this.spnMaxNumberOfMeasurementsToBeGenerated.setMaximum(1000000);
		this.lblMaxNumberOfMeasurementsToBeGeneratedUnit = new org.eclipse.swt.widgets.Label(this.grpAdditionalDataDumps,
				SWT.NONE);
		this.lblMaxNumberOfMeasurementsToBeGeneratedUnit.setText("[-]");
		this.grpSkyplots = new Group(cmpSettingsColumns, SWT.NONE);
		this.grpSkyplots.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		// Same three-column shape as the data dump group: a switch row, then the indented grid
		// size row.
		this.grpSkyplots.setLayout(new GridLayout(3, false));
		this.grpSkyplots.setText("Skyplots");
		this.chkCreateSkyplot = new Button(this.grpSkyplots, SWT.CHECK);
		this.chkCreateSkyplot.setText("Create Skyplots");
		new org.eclipse.swt.widgets.Label(this.grpSkyplots, SWT.NONE);
		new org.eclipse.swt.widgets.Label(this.grpSkyplots, SWT.NONE);
		this.lblGridSize = new org.eclipse.swt.widgets.Label(this.grpSkyplots, SWT.NONE);
		GridData gd_lblGridSize = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		// A 25-pixel indent, as for the general switch sub-options.
		gd_lblGridSize.horizontalIndent = 25;
		this.lblGridSize.setLayoutData(gd_lblGridSize);
		this.lblGridSize.setText("Grid Size:");
		this.spnSkyplotGridsize = new Spinner(this.grpSkyplots, SWT.BORDER);
		this.spnSkyplotGridsize.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		this.spnSkyplotGridsize.setMaximum(999999);
		this.spnSkyplotGridsize.setMinimum(-999999);
		this.lblSkyplotGridSizeUnit = new org.eclipse.swt.widgets.Label(this.grpSkyplots, SWT.NONE);
		this.lblSkyplotGridSizeUnit.setText("[deg]");

		this.plotLinesGroup = new Group(cmpSettingsColumns, SWT.NONE);
		// Four columns form a table: a header row of blank, type, width and name, then one row per
		// plot line.
		final GridLayout gl_plotLinesGroup = new GridLayout(4, false);
		gl_plotLinesGroup.horizontalSpacing = 8;
		this.plotLinesGroup.setLayout(gl_plotLinesGroup);
		// Spans two rows of the settings columns, so the next group lands in the first column
		// below the skyplots.
		this.plotLinesGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 2));
		this.plotLinesGroup.setText("Plot Lines");

		// Blank header cell above the check box column.
		new Label(plotLinesGroup, SWT.NONE);

		final Label plotLineTypeLabel = new Label(plotLinesGroup, SWT.NONE);
		plotLineTypeLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		plotLineTypeLabel.setText("Line Type");

		final Label plotLineWidthLabel = new Label(plotLinesGroup, SWT.NONE);
		plotLineWidthLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		plotLineWidthLabel.setText("Line Width");

		final Label plotLineNameLabel = new Label(plotLinesGroup, SWT.NONE);
		plotLineNameLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		plotLineNameLabel.setText("Name");

		this.populationPlotLineCheckbox = new Button(plotLinesGroup, SWT.CHECK);
		this.populationPlotLineCheckbox.setText("Population");

		this.populationPlotLineTypeSpinner = new Spinner(plotLinesGroup, SWT.BORDER);

		this.populationPlotLineWidthSpinner = new Spinner(plotLinesGroup, SWT.BORDER);

		// Only the name fields grab horizontal space, so the type and width spinners keep their
		// natural size.
		this.populationPlotLineNameText = new Text(plotLinesGroup, SWT.BORDER);
		this.populationPlotLineNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		this.crossingsPlotLineCheckbox = new Button(plotLinesGroup, SWT.CHECK);
		this.crossingsPlotLineCheckbox.setText("Crossings");

		this.crossingsPlotLineTypeSpinner = new Spinner(plotLinesGroup, SWT.BORDER);

		this.crossingsPlotLineWidthSpinner = new Spinner(plotLinesGroup, SWT.BORDER);

		this.crossingsPlotLineNameText = new Text(plotLinesGroup, SWT.BORDER);
		this.crossingsPlotLineNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		this.detectionsPlotLineCheckbox = new Button(plotLinesGroup, SWT.CHECK);
		this.detectionsPlotLineCheckbox.setText("Detections");

		this.detectionsPlotLineTypeSpinner = new Spinner(plotLinesGroup, SWT.BORDER);

		this.detectionsPlotLineWidthSpinner = new Spinner(plotLinesGroup, SWT.BORDER);

		this.detectionsPlotLineNameText = new Text(plotLinesGroup, SWT.BORDER);
		this.detectionsPlotLineNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		// Takes the free first-column cell of the third row, beside the lower half of the plot
		// line group.
		this.solarSystemPlotsGroup = new Group(cmpSettingsColumns, SWT.NONE);
		this.solarSystemPlotsGroup.setLayout(new GridLayout(1, false));
		this.solarSystemPlotsGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		this.solarSystemPlotsGroup.setText("Solar System Plots");

		this.drawSolarSystemPlotAxesCheckbox = new Button(solarSystemPlotsGroup, SWT.CHECK);
		this.drawSolarSystemPlotAxesCheckbox.setText("Draw Solar System Plot Axes");
	}

	/**
	 * Creates one DataBindingContext and binds every value widget to its model property through
	 * the Util helpers. It then registers Enablers that set control enablement from model flags.
	 * The flags they read include properties bound just above, such as crossingAnalysis from
	 * chkCrossingAnalysis. Calling this before setAttributesFromContext or createGUIElements would
	 * hit null fields.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void bindGUIElements()
	{
		// Local context shared by every binding and enabler in this method.
		DataBindingContext dbc = new DataBindingContext();

		Util.bindString(dbc, this.comment, "line0", this.txtCommentLine0); //$NON-NLS-1$
		Util.bindString(dbc, this.comment, "line1", this.txtCommentLine1); //$NON-NLS-1$
		Util.bindInteger(dbc, this.obsSimRawInpModule, "maxMagnitudeOfDiscreteStars", this.spnMagnitudeDiscreteStars); //$NON-NLS-1$
		Util.bindBoolean(dbc, this.obsSimRawInpModule, "crossingAnalysis", this.chkCrossingAnalysis); //$NON-NLS-1$
		Util.bindBoolean(dbc, this.obsSimRawInpModule, "detectionAnalysis", this.chkDetectionAnalysis); //$NON-NLS-1$
		Util.bindBoolean(dbc, this.obsSimRawInpModule, "generateMeasurement", this.chkGenerateMeasurement); //$NON-NLS-1$
		Util.bindBoolean(dbc, this.obsSimRawInpModule, "lightTravelTime", this.chkLightTravelTime); //$NON-NLS-1$
		Util.bindDouble(dbc, this.obsSimRawInpModule, "minElevation", this.spnMinElevation); //$NON-NLS-1$
		Util.bindInteger(dbc, this.obsSimRawInpModule, "monteCarloRuns", this.spnMonteCarloRuns); //$NON-NLS-1$
		// One enum property bound to the radio pair, with the statistical radio passed first.
		Util.bindEnum(dbc, this.obsSimRawInpModule, "observationMode", ObservationMode.class, this.radStatisticalAnalysis, this.radDeterministicAnalysis); //$NON-NLS-1$
		Util.bindBoolean(dbc, this.obsSimRawInpModule, "preFilter", this.chkPrefiltering); //$NON-NLS-1$
		Util.bindInteger(dbc, this.obsSimRawInpModule, "randomSeed", this.spnRandomSeed); //$NON-NLS-1$
		Util.bindBoolean(dbc, this.obsSimRawInpModule, "refraction", this.chkRefraction); //$NON-NLS-1$
		Util.bindInteger(dbc, this.obsSimRawInpModule, "stepsInFov", this.spnStepsInFov); //$NON-NLS-1$
		Util.bindInteger(dbc, this.obsSimRawInpModule, "maxNumberOfMeasurementsToBeGenerated", //$NON-NLS-1$
				this.spnMaxNumberOfMeasurementsToBeGenerated);
		Util.bindBoolean(dbc, this.obsSimRawInpModule, "usePhysicalData", this.chkUseGlobalPhysicalData); //$NON-NLS-1$
		Util.bindDateTime(dbc, this.obsSimRawInpModule, "observationStart", this.dateTime); //$NON-NLS-1$
		// The duration object is fetched for each binding; all six bind to whatever object
		// getObservationDuration returns at this point.
		Util.bindInteger(dbc, this.obsSimRawInpModule.getObservationDuration(), "years", spnObsDurationYears); //$NON-NLS-1$
		Util.bindInteger(dbc, this.obsSimRawInpModule.getObservationDuration(), "months", spnObsDurationMonths); //$NON-NLS-1$
		Util.bindInteger(dbc, this.obsSimRawInpModule.getObservationDuration(), "days", spnObsDurationDays); //$NON-NLS-1$
		Util.bindInteger(dbc, this.obsSimRawInpModule.getObservationDuration(), "hours", spnObsDurationHours); //$NON-NLS-1$
		Util.bindInteger(dbc, this.obsSimRawInpModule.getObservationDuration(), "minutes", spnObsDurationMinutes); //$NON-NLS-1$
		Util.bindInteger(dbc, this.obsSimRawInpModule.getObservationDuration(), "seconds", spnObsDurationSeconds); //$NON-NLS-1$
		Util.bindBoolean(dbc, this.obsSimRawInpModule, "createSkyplot", this.chkCreateSkyplot); //$NON-NLS-1$
		// Grid size and minimum elevation are the only two spinners bound as doubles, and also the
		// two given double defaults in doAdditionalStuff.
		Util.bindDouble(dbc, this.obsSimRawInpModule, "skyplotGridsize", this.spnSkyplotGridsize); //$NON-NLS-1$

		// Each of the three plot lines binds its switch, type, width and name in the same way.
		bindPlotLineDef(dbc, this.obsSimRawPltModule.getPlotLineDefs().getPopulation(), this.populationPlotLineCheckbox,
				this.populationPlotLineTypeSpinner, this.populationPlotLineWidthSpinner, this.populationPlotLineNameText);
		bindPlotLineDef(dbc, this.obsSimRawPltModule.getPlotLineDefs().getCrossings(), this.crossingsPlotLineCheckbox,
				this.crossingsPlotLineTypeSpinner, this.crossingsPlotLineWidthSpinner, this.crossingsPlotLineNameText);
		bindPlotLineDef(dbc, this.obsSimRawPltModule.getPlotLineDefs().getDetections(), this.detectionsPlotLineCheckbox,
				this.detectionsPlotLineTypeSpinner, this.detectionsPlotLineWidthSpinner, this.detectionsPlotLineNameText);

		Util.bindBoolean(dbc, this.obsSimRawPltModule, "drawSolarSystemPlotAxes", this.drawSolarSystemPlotAxesCheckbox);

		// Comment lines are active if either the simulation or the analysis is enabled.
		Enabler enabler = new Enabler(this.grpCommentLines);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "observationSimulationEnabled"),
				new ModelElementValue(this.neopopModule, "observationAnalysisEnabled")); 
		enabler.setAggregationEquation(IAggregationEquation.OR_BOOLEANS);
		enabler.bind(dbc);

		// Mode, epoch and miscellaneous groups are active only if the simulation is enabled; the Monte-Carlo
		// controls are handled by their own enabler.
		enabler = new Enabler(new Control[]{this.grpAnalysisMode, this.grpAnalysisEpochs, this.grpAnalysisSettings});
		// The Monte-Carlo spinner and its labels are children of grpAnalysisSettings, one of this
		// enabler's outputs, so they are listed here to be left out.
		enabler.setOutputControlsToBeIgnored(this.spnMonteCarloRuns, this.lblNumberOfMoteCarloRunsUnit, this.lblNumberOfMontecarlo);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "observationSimulationEnabled"));
		enabler.bind(dbc);

		// Monte-Carlo runs only apply to the statistical analysis.
		enabler = new Enabler((Control) this.spnMonteCarloRuns, this.lblNumberOfMoteCarloRunsUnit, this.lblNumberOfMontecarlo);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "observationSimulationEnabled"),
				new ModelElementValue(this.obsSimRawInpModule, "observationMode"));
		// Values arrive in the order given above: index 0 is the simulation flag and index 1 the
		// mode. Example: simulation on with mode STATISTIC gives true; simulation on with any
		// other mode gives false, as does simulation off.
		enabler.setAggregationEquation(new IAggregationEquation()
		{
			@Override
			public Object aggregate(HeteroList values)
			{
				if ((boolean) values.getTyped(0)
						&& (values.getTyped(1) == ObservationMode.STATISTIC))
					return true;
				else
					return false;
			}
		});
		enabler.bind(dbc);

		// Gated by the simulation flag alone; the crossing check box is the entry point of the
		// analysis chain below.
		enabler = new Enabler(this.grpBackgroundSettings, this.grpBackgroundSettings, this.chkCrossingAnalysis);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "observationSimulationEnabled")); 
		enabler.bind(dbc);

		// The detection check box and the crossing sub-options also take crossingAnalysis as
		// input, so the detection switch depends on the crossing switch.
		enabler = new Enabler(this.chkDetectionAnalysis, this.crossingAnalysisSettingsComposite);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "observationSimulationEnabled"),
				new ModelElementValue(this.obsSimRawInpModule, "crossingAnalysis"));
		enabler.bind(dbc);

		// The detection sub-options add detectionAnalysis, forming a three-flag chain of
		// simulation, crossing and detection. No aggregation equation is set, so the Enabler's
		// default combination applies.
		enabler = new Enabler(this.detectionAnalysisSettingsComposite);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "observationSimulationEnabled"),
				new ModelElementValue(this.obsSimRawInpModule, "crossingAnalysis"),
				new ModelElementValue(this.obsSimRawInpModule, "detectionAnalysis"));
		enabler.bind(dbc);

		// Data dumps take the same three flags as the detection sub-options.
		enabler = new Enabler(this.grpAdditionalDataDumps, this.grpAdditionalDataDumps, this.chkGenerateMeasurement);
		enabler.setInputModelElementValues(new ModelElementValue[]{
				new ModelElementValue(this.neopopModule, "observationSimulationEnabled"),
				new ModelElementValue(this.obsSimRawInpModule, "crossingAnalysis"),
				new ModelElementValue(this.obsSimRawInpModule, "detectionAnalysis")
		});
		enabler.bind(dbc);

		// Adds generateMeasurement as a fourth flag for the count spinner and its labels.
		enabler = new Enabler(lblMaxNumberOfMeasurementsToBeGenerated, lblMaxNumberOfMeasurementsToBeGeneratedUnit,
				this.spnMaxNumberOfMeasurementsToBeGenerated);
		enabler.setInputModelElementValues(new ModelElementValue[]{
				new ModelElementValue(this.neopopModule, "observationSimulationEnabled"),
				new ModelElementValue(this.obsSimRawInpModule, "crossingAnalysis"),
				new ModelElementValue(this.obsSimRawInpModule, "detectionAnalysis"),
				new ModelElementValue(this.obsSimRawInpModule, "generateMeasurement")
		});
		enabler.bind(dbc);
		
		// Skyplot group is active if either the simulation or the analysis is enabled.
		enabler = new Enabler(this.grpSkyplots, this.grpSkyplots, this.chkCreateSkyplot);
		enabler.setInputModelElementValues(new ModelElementValue[]{
				new ModelElementValue(this.neopopModule, "observationSimulationEnabled"),
				new ModelElementValue(this.neopopModule, "observationAnalysisEnabled")
		});
		enabler.setAggregationEquation(IAggregationEquation.OR_BOOLEANS);
		enabler.bind(dbc);
		
		// Grid size controls additionally require the skyplot switch.
		enabler = new Enabler(this.lblGridSize, this.lblSkyplotGridSizeUnit, this.spnSkyplotGridsize);
		enabler.setInputModelElementValues(new ModelElementValue[]{
				new ModelElementValue(this.neopopModule, "observationSimulationEnabled"),
				new ModelElementValue(this.neopopModule, "observationAnalysisEnabled"),
				new ModelElementValue(this.obsSimRawInpModule, "createSkyplot")
		});
		// Index 0 is simulation, 1 analysis, 2 createSkyplot: the result is true when either mode
		// is on and skyplots are wanted. Example: simulation false, analysis true and
		// createSkyplot true give true; the same inputs with createSkyplot false give false.
		enabler.setAggregationEquation(new IAggregationEquation()
		{
			@Override
			public Object aggregate(HeteroList values)
			{
				if (((boolean) values.getTyped(0) || (boolean) values.getTyped(1)) && (boolean) values.getTyped(2))
					return true;
				else
					return false;
			}
		});
		enabler.bind(dbc);

		// Plot line controls depend on the analysis being enabled.
		enabler = new Enabler(this.plotLinesGroup);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "observationAnalysisEnabled"));
		enabler.bind(dbc);
		enabler = new Enabler(this.plotLinesGroup, this.plotLinesGroup, this.populationPlotLineCheckbox);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "observationAnalysisEnabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(this.crossingsPlotLineCheckbox, this.detectionsPlotLineCheckbox);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "observationAnalysisEnabled"));
		enabler.bind(dbc);
		enabler = new Enabler(this.crossingsPlotLineCheckbox, this.detectionsPlotLineCheckbox);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "observationAnalysisEnabled"));
		enabler.bind(dbc);
		// The line settings additionally require the line's own switch.
		enabler = new Enabler((Control) this.populationPlotLineTypeSpinner, this.populationPlotLineNameText, this.populationPlotLineWidthSpinner);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "observationAnalysisEnabled"),
				new ModelElementValue(this.obsSimRawPltModule.getPlotLineDefs().getPopulation(), "switch"));
		enabler.bind(dbc);
		enabler = new Enabler((Control) this.crossingsPlotLineTypeSpinner, this.crossingsPlotLineNameText, this.crossingsPlotLineWidthSpinner);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "observationAnalysisEnabled"),
				new ModelElementValue(this.obsSimRawPltModule.getPlotLineDefs().getCrossings(), "switch"));
		enabler.bind(dbc);
		enabler = new Enabler((Control) this.detectionsPlotLineTypeSpinner, this.detectionsPlotLineNameText, this.detectionsPlotLineWidthSpinner);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "observationAnalysisEnabled"),
				new ModelElementValue(this.obsSimRawPltModule.getPlotLineDefs().getDetections(), "switch"));
		enabler.bind(dbc);
		
		// The solar system plot group and its axes check box follow the analysis flag.
		enabler = new Enabler(this.solarSystemPlotsGroup, this.solarSystemPlotsGroup, this.drawSolarSystemPlotAxesCheckbox);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "observationAnalysisEnabled"));
		enabler.bind(dbc);
	}

	/**
	 * Binds the four properties of one PlotLineDef to its table row: switch to the check box,
	 * lineType and lineWidth to the spinners, and name to the text field. The same switch property
	 * feeds that row's enabler in bindGUIElements.
	 */
	@SuppressWarnings("unchecked")
	private void bindPlotLineDef(DataBindingContext dbc, PlotLineDef plotLineDef, Button checkbox,
			Spinner lineTypeSpinner, Spinner lineWidthSpinner, Text nameText)
	{
		Util.bindBoolean(dbc, plotLineDef, "switch", checkbox);
		Util.bindInteger(dbc, plotLineDef, "lineType", lineTypeSpinner);
		Util.bindInteger(dbc, plotLineDef, "lineWidth", lineWidthSpinner);
		Util.bindString(dbc, plotLineDef, "name", nameText);
	}

	/**
	 * Applies Util's default spinner attributes and adds the skyplot warning listener; it uses
	 * widgets from createGUIElements, so it must run after that method. Every Spinner field goes
	 * to exactly one of the two default calls: seventeen as integers, plus the two bound with
	 * bindDouble as doubles.
	 */
	@Override
	public void doAdditionalStuff()
	{
		Util.setDefaultIntegerAttributes(this.spnObsDurationYears, this.spnObsDurationMonths,
				this.spnObsDurationDays, this.spnObsDurationHours, this.spnObsDurationMinutes,
				this.spnObsDurationSeconds, this.spnMagnitudeDiscreteStars, this.spnMonteCarloRuns,
				this.spnRandomSeed, this.spnStepsInFov, this.spnMaxNumberOfMeasurementsToBeGenerated,
				this.populationPlotLineTypeSpinner, this.populationPlotLineWidthSpinner,
				this.crossingsPlotLineTypeSpinner, this.crossingsPlotLineWidthSpinner,
				this.detectionsPlotLineTypeSpinner, this.detectionsPlotLineWidthSpinner);
		Util.setDefaultDoubleAttributes(this.spnSkyplotGridsize, this.spnMinElevation);
		// Warns only when the box becomes checked, and unchecking shows nothing. The dialog is
		// informational; the selection stays as the user set it.
		this.chkCreateSkyplot.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				if (BasicSettingsObsSimPart.this.chkCreateSkyplot.getSelection())
				{
					// Display.getCurrent works here because SWT delivers selection events on the
					// UI thread.
					MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "Creating Skyplots",
							"Skyplots will be created for all activated sensor systems." +
									" The content of these plots will show you the position of all objects in the sky" +
									" at the defined observation start." +
									" See logfile and software user manual for details." +
									"\n\nNOTE: In this case an observation strategy file will be automatically created and used.");
				}
			}
		});
	}

	/**
	 * Puts keyboard focus on the statistical analysis radio, the first control of the mode group.
	 */
	@Override
	public void focus()
	{
		logger.trace("focus");
		this.radStatisticalAnalysis.setFocus();
	}

	/**
	 * Passes the scrolled content to Util.activateScrolling; it needs parentComposite from
	 * createGUIElements.
	 */
	@Override
	public void finalizeCreation()
	{
		Util.activateScrolling(this.parentComposite);
	}
}
