/*
 * Builds and wires an editor for the radar sensors held by the radar module of the injected model.
 * It shows a table of defined sensors with add and remove buttons, a scrollable form for the
 * selected sensor, and a disabled input-file row. The model modules arrive first through method
 * injection and the widgets are created in the post-construct step. Only after that can the
 * listener setup, the data bindings and the scrolling activation run, because each of them reads
 * the widget fields. One WritableValue holds the selected sensor, and every form field, plus three
 * values for the angular and range errors, is bound through it.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Enabler;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.HeteroList;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.IAggregationEquation;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Util;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.ModelElementValue;
import de.zenvarix.ilr.esa.estec.neopop.model.NEOPOPModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawCfgModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawRadModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawSrcModule;
import de.zenvarix.ilr.esa.estec.neopop.model.RadarSensor;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.ui.workbench.UIEvents;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.databinding.viewers.ViewerProperties;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the part lifecycle of IPart. createGUIElements must run before doAdditionalStuff,
 * bindGUIElements, finalizeCreation and focus, since each of these dereferences widget fields that
 * stay null until then.
 */
public class RadarSensorsPart implements IPart {

	/**
	 * Shared tooltip for the three loss rows, set on both the label and the spinner of each. Under
	 * this rule a value of 2 halves the signal (1/2), 0.5 doubles it (1/0.5), and 1 leaves it
	 * unchanged.
	 */
	public static final String EXPLAINATION_OF_LOSSES = "Losses are expressed as the denominator in a fraction, with \"1\" meaning that no loss is introduced, all values between 0 and 1 meaning a gain and all values larger than 1 meaning a loss.";

	/**
	 * Owner of the sensor list: the table binds to its radarTelescopes property and the add and
	 * remove buttons call it directly.
	 */
	private ObsSimRawRadModule obsSimRawRadModule;
	/**
	 * Used only for the radarSensorsInputFile binding of the input-file text.
	 */
	private ObsSimRawCfgModule obsSimRawCfgModule;

	/**
	 * Holds the sensor selected in the table, or null when there is none. It is the master value
	 * for every form binding and the argument of the remove action.
	 */
	private WritableValue selection = new WritableValue();

	/**
	 * Named after the runtime class, so a subclass logs under its own name.
	 */
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	private TableViewer telescopesTableViewer;
	private Group grpSelection;
	private Text txtName;
	private Spinner spnFieldOfView;
	private Button addButton;
	private Button removeButton;
	private Text inputFileText;
	private Button inputFileBrowseButton;
	private Button inputFileEditButton;
	private Composite cmpNote;
	private Label lblNoteCaption;
	private Label lblNote;
	private Label sepGeneral;
	private Label lblGeneral;
	private Label label_2;
	private Label lblTransmittedPower;
	private Label lblMinReceivedPower;
	private Label lblAntennaDishDiameter;
	private Label lblAntennaEfficiencyFactor;
	private Label lblWaveLength;
	private Label lblLossDueToDecay;
	private Label lblLossDueToFluctuation;
	private Label lblLossDueToAtmosphere;
	private Spinner spnTransmittedPower;
	private Spinner spnMinReceivedPower;
	private Spinner spnAntennaDishDiameter;
	private Spinner spnAntennaEfficiencyFactor;
	private Spinner spnWaveLength;
	private Spinner spnLossDueToDecay;
	private Spinner spnLossDueToFluctuation;
	private Spinner spnLossDueToAtmosphere;
	private Label lblTransmittedPowerUnit;
	private Label lblMinReceivedPowerUnit;
	private Label lblAntennaDishDiameterUnit;
	private Label lblAntennaEfficiencyFactorUnit;
	private Label lblWaveLengthUnit;
	private Label lblLossDueToDecayUnit;
	private Label lblLossDueToFluctuationUnit;
	private Label lblLossDueToAtmosphereUnit;
	private Label label;
	private Label label_1;
	private Label lblErrors;
	private Label lblRa;
	private Label lblDecl;
	private Label lblRange;
	private Composite composite;
	private Spinner raDriftSpinner;
	private Spinner raBiasSpinner;
	private Spinner raNoiseSpinner;
	private Composite composite_1;
	private Composite composite_2;
	private Spinner declBiasSpinner;
	private Spinner declDriftSpinner;
	private Spinner declNoiseSpinner;
	private Composite composite_3;
	private Spinner rangeBiasSpinner;
	private Spinner rangeDriftSpinner;
	private Spinner rangeNoiseSpinner;
	private Label biasLabel;
	private Label driftLabel;
	private Label noiseLabel;
	private Label rangeUnitLabel;
	private Label declUnitLabel;
	private Label raUnitLabel;
	private Label label_3;
	private Group telescopesGroup;
	private Composite addRemoveComposite;

	/**
	 * Each holds the error object read from the matching property (raError, declError, rangeError)
	 * of the selected sensor, so the bias, noise and drift spinners can bind one level further
	 * down.
	 */
	private WritableValue selectionRAError = new WritableValue();
	private WritableValue selectionDeclError = new WritableValue();
	private WritableValue selectionRangeError = new WritableValue();
	/**
	 * Together with the neopop module below, used only as inputs to the enablement logic.
	 */
	private ObsSimRawSrcModule obsSimRawSrcModule;
	private NEOPOPModule neopopModule;

	@Inject
	protected void setAttributesFromContext(Input model) {
		logger.trace("setAttributesFromContext");

		obsSimRawCfgModule = model.getObsSimRawCfgModule();
		obsSimRawRadModule = model.getObsSimRawRadModule();
		obsSimRawSrcModule = model.getObsSimRawSrcModule();
		neopopModule = model.getNeopopModule();
	}

	/**
	 * Builds the widget tree only; no values, listeners or bindings are attached here. Until
	 * bindGUIElements runs, every spinner shows its placeholder.
	 */
	@PostConstruct
	public void createGUIElements(Composite cmpParent) {
		logger.debug("createGUIElements");

		logger.debug("Creating GUI elements");

		// Two columns: sensor list on the left, selected-sensor form on the right, and the
		// input-file group below spanning both.
		cmpParent.setLayout(new GridLayout(2, false));

		{
			telescopesGroup = new Group(cmpParent, SWT.NONE);
			telescopesGroup.setText("Defined Radar Sensors");

			GridLayout gl_telescopesGroup = new GridLayout(1, false);
			telescopesGroup.setLayout(gl_telescopesGroup);
			telescopesGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
					true, true, 1, 1));
			{
				// FULL_SELECTION highlights the whole row. The table starts empty; its rows come
				// from the list binding made in bindGUIElements.
				telescopesTableViewer = new TableViewer(telescopesGroup,
						SWT.BORDER | SWT.FULL_SELECTION);
				Table telescopesTable = telescopesTableViewer.getTable();
				telescopesTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
						true, true, 1, 1));
			}
			{
				addRemoveComposite = new Composite(telescopesGroup, SWT.NONE);
				// Centered and not grabbing vertical space, so the table takes all spare height
				// and the buttons stay compact beneath it.
				addRemoveComposite.setLayoutData(new GridData(SWT.CENTER,
						SWT.CENTER, true, false, 1, 1));
				RowLayout rl_addRemoveComposite = new RowLayout(SWT.HORIZONTAL);
				addRemoveComposite.setLayout(rl_addRemoveComposite);
				{
					addButton = new Button(addRemoveComposite, SWT.NONE);
					// Fixed 100-pixel width so both buttons are the same size whatever their
					// labels.
					addButton.setLayoutData(new RowData(100, SWT.DEFAULT));
					addButton.setText("Add");
				}
				{
					removeButton = new Button(addRemoveComposite, SWT.NONE);
					removeButton.setLayoutData(new RowData(100, SWT.DEFAULT));
					removeButton.setText("Remove");
				}
			}
		}

		{
			// Its visibility is bound in bindGUIElements through
			// bindBooleanPropertyToSelectionExistence with the table viewer.
			grpSelection = new Group(cmpParent, SWT.NONE);
			grpSelection.setText("Attributes of Selected Radar Sensor");
			grpSelection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
					true, 1, 1));
			// FillLayout lets the single ScrolledComposite take the whole area of the group.
			grpSelection.setLayout(new FillLayout());
			{
				ScrolledComposite scrolledComposite = new ScrolledComposite(
						grpSelection, SWT.H_SCROLL | SWT.V_SCROLL);
				// Expanding both ways stretches the content to the viewport when the viewport is
				// larger than the minimum size set below. Scroll bars appear only when it is
				// smaller.
				scrolledComposite.setExpandHorizontal(true);
				scrolledComposite.setExpandVertical(true);
				{
					// The form is a three-column grid: row label, value widget, unit label. Every
					// row must contribute exactly three cells, or one cell spanning three, or all
					// later rows shift columns.
					compInScrolled = new Composite(scrolledComposite, SWT.NONE);

					GridLayout gl_compInScrolled = new GridLayout(3, false);
					// Zero vertical margin and spacing keep the rows tight; the separator and
					// spacer rows supply the gaps instead.
					gl_compInScrolled.marginHeight = 0;
					gl_compInScrolled.verticalSpacing = 0;
					gl_compInScrolled.horizontalSpacing = 8;

					compInScrolled.setLayout(gl_compInScrolled);
					{
						sepGeneral = new Label(compInScrolled, SWT.SEPARATOR
								| SWT.HORIZONTAL);
						// Spans all three columns; the 30-pixel height hint leaves room above and
						// below the line.
						GridData gd_sepGeneral = new GridData(SWT.FILL,
								SWT.CENTER, true, false, 3, 1);
						gd_sepGeneral.heightHint = 30;
						sepGeneral.setLayoutData(gd_sepGeneral);
					}
					{
						lblGeneral = new Label(compInScrolled, SWT.NONE);
						lblGeneral.setText("General");
					}
					{
						// These two empty labels fill the second and third cells of the "General"
						// row, so the next row starts in column one.
						new Label(compInScrolled, SWT.NONE);
						new Label(compInScrolled, SWT.NONE);
					}
					{
						// Empty spacer spanning the full row, 15 pixels high.
						label_2 = new Label(compInScrolled, SWT.HORIZONTAL);
						GridData gd_label_2 = new GridData(SWT.LEFT,
								SWT.CENTER, false, false, 3, 1);
						gd_label_2.heightHint = 15;
						label_2.setLayoutData(gd_label_2);
					}
					{
						Label lblName = new Label(compInScrolled, SWT.NONE);
						GridData gd_lblName = new GridData(SWT.LEFT,
								SWT.CENTER, false, false, 1, 1);
						// The 20-pixel indent, repeated on every field label, sets the fields off
						// under their section heading.
						gd_lblName.horizontalIndent = 20;
						lblName.setLayoutData(gd_lblName);
						lblName.setText("Designator:");
					}
					{
						txtName = new Text(compInScrolled, SWT.BORDER);
						// Placeholder, replaced by the sensor's name once the text is bound.
						txtName.setText("<designator>");
						txtName.setLayoutData(new GridData(SWT.FILL,
								SWT.CENTER, true, false, 1, 1));
					}
					{
						label_3 = new Label(compInScrolled, SWT.NONE);
						label_3.setText("[-]");
					}
					{
						Label lblFieldOfView = new Label(compInScrolled,
								SWT.NONE);
						GridData gd_lblFieldOfView = new GridData(SWT.LEFT,
								SWT.CENTER, false, false, 1, 1);
						gd_lblFieldOfView.horizontalIndent = 20;
						lblFieldOfView.setLayoutData(gd_lblFieldOfView);
						lblFieldOfView.setText("Field of View:");
					}
					{
						spnFieldOfView = new Spinner(compInScrolled,
								SWT.BORDER);
						spnFieldOfView.setLayoutData(new GridData(SWT.FILL,
								SWT.CENTER, false, false, 1, 1));
						// A Spinner stores an integer; with three digits it shows selection/1000.
						// The placeholder 48234 shows as 48.234, one arrow step of 1000 is 1.000,
						// and a page step of 10000 is 10.000. The minimum stays at the SWT default
						// of 0, so negative values cannot be entered.
						spnFieldOfView.setPageIncrement(10000);
						// The maximum is raised before the selection is set. With the SWT default
						// maximum of 100, the selection 48234 would be clamped to 100. The new
						// ceiling 100000000 shows as 100000.000.
						spnFieldOfView.setMaximum(100000000);
						spnFieldOfView.setSelection(48234);
						spnFieldOfView.setIncrement(1000);
						spnFieldOfView.setDigits(3);
					}
					{
						Label lblFieldOfViewUnit = new Label(compInScrolled,
								SWT.NONE);
						lblFieldOfViewUnit.setText("[deg]");
					}
					{
						lblTransmittedPower = new Label(compInScrolled,
								SWT.NONE);
						GridData gd_lblTransmittedPower = new GridData(
								SWT.LEFT, SWT.CENTER, false, false, 1, 1);
						gd_lblTransmittedPower.horizontalIndent = 20;
						lblTransmittedPower.setLayoutData(gd_lblTransmittedPower);
						lblTransmittedPower.setText("Transmitted Power:");
					}
					{
						spnTransmittedPower = new Spinner(compInScrolled,
								SWT.BORDER);
						spnTransmittedPower.setLayoutData(new GridData(
								SWT.FILL, SWT.CENTER, false, false, 1, 1));
						// Same integer scaling as the field-of-view spinner: three implied
						// decimals, range 0 to 100000.000, placeholder 48.234.
						spnTransmittedPower.setPageIncrement(10000);
						spnTransmittedPower.setMaximum(100000000);
						spnTransmittedPower.setSelection(48234);
						spnTransmittedPower.setIncrement(1000);
						spnTransmittedPower.setDigits(3);
					}
					{
						lblTransmittedPowerUnit = new Label(compInScrolled,
								SWT.NONE);
						lblTransmittedPowerUnit.setText("[MW]");
					}
					{
						lblMinReceivedPower = new Label(compInScrolled,
								SWT.NONE);
						GridData gd_lblMinReceivedPower = new GridData(
								SWT.LEFT, SWT.CENTER, false, false, 1, 1);
						gd_lblMinReceivedPower.horizontalIndent = 20;
						lblMinReceivedPower.setLayoutData(gd_lblMinReceivedPower);
						lblMinReceivedPower.setText("Min. Received Power");
					}
					{
						spnMinReceivedPower = new Spinner(compInScrolled,
								SWT.BORDER);
						spnMinReceivedPower.setLayoutData(new GridData(
								SWT.FILL, SWT.CENTER, false, false, 1, 1));
						spnMinReceivedPower.setPageIncrement(10000);
						spnMinReceivedPower.setMaximum(100000000);
						spnMinReceivedPower.setSelection(48234);
						spnMinReceivedPower.setIncrement(1000);
						spnMinReceivedPower.setDigits(3);
					}
					{
						lblMinReceivedPowerUnit = new Label(compInScrolled,
								SWT.NONE);
						lblMinReceivedPowerUnit.setText("[W]");
					}
					{
						lblAntennaDishDiameter = new Label(compInScrolled,
								SWT.NONE);
						GridData gd_lblAntennaDishDiameter = new GridData(
								SWT.LEFT, SWT.CENTER, false, false, 1, 1);
						gd_lblAntennaDishDiameter.horizontalIndent = 20;
						lblAntennaDishDiameter.setLayoutData(gd_lblAntennaDishDiameter);
						lblAntennaDishDiameter.setText("Antenna Dish Diameter:");
					}
					{
						spnAntennaDishDiameter = new Spinner(compInScrolled,
								SWT.BORDER);
						spnAntennaDishDiameter.setLayoutData(new GridData(
								SWT.FILL, SWT.CENTER, false, false, 1, 1));
						spnAntennaDishDiameter.setPageIncrement(10000);
						spnAntennaDishDiameter.setMaximum(100000000);
						spnAntennaDishDiameter.setSelection(48234);
						spnAntennaDishDiameter.setIncrement(1000);
						spnAntennaDishDiameter.setDigits(3);
					}
					{
						lblAntennaDishDiameterUnit = new Label(compInScrolled,
								SWT.NONE);
						lblAntennaDishDiameterUnit.setText("[m]");
					}
					{
						lblAntennaEfficiencyFactor = new Label(compInScrolled,
								SWT.NONE);
						GridData gd_lblAntennaEfficiencyFactor = new GridData(
								SWT.LEFT, SWT.CENTER, false, false, 1, 1);
						gd_lblAntennaEfficiencyFactor.horizontalIndent = 20;
						lblAntennaEfficiencyFactor.setLayoutData(gd_lblAntennaEfficiencyFactor);
						lblAntennaEfficiencyFactor.setText("Antenna Efficiency Factor:");
					}
					{
						spnAntennaEfficiencyFactor = new Spinner(
								compInScrolled, SWT.BORDER);
						spnAntennaEfficiencyFactor.setLayoutData(new GridData(
								SWT.FILL, SWT.CENTER, false, false, 1, 1));
						spnAntennaEfficiencyFactor.setPageIncrement(10000);
						spnAntennaEfficiencyFactor.setMaximum(100000000);
						spnAntennaEfficiencyFactor.setSelection(48234);
						spnAntennaEfficiencyFactor.setIncrement(1000);
						spnAntennaEfficiencyFactor.setDigits(3);
					}
					{
						lblAntennaEfficiencyFactorUnit = new Label(
								compInScrolled, SWT.NONE);
						lblAntennaEfficiencyFactorUnit.setText("[-]");
					}
					{
						lblWaveLength = new Label(compInScrolled, SWT.NONE);
						GridData gd_lblWaveLength = new GridData(SWT.LEFT,
								SWT.CENTER, false, false, 1, 1);
						gd_lblWaveLength.horizontalIndent = 20;
						lblWaveLength.setLayoutData(gd_lblWaveLength);
						lblWaveLength.setText("Wave Length:");
					}
					{
						spnWaveLength = new Spinner(compInScrolled, SWT.BORDER);
						spnWaveLength.setLayoutData(new GridData(SWT.FILL,
								SWT.CENTER, false, false, 1, 1));
						spnWaveLength.setPageIncrement(10000);
						spnWaveLength.setMaximum(100000000);
						spnWaveLength.setSelection(48234);
						spnWaveLength.setIncrement(1000);
						spnWaveLength.setDigits(3);
					}
					{
						lblWaveLengthUnit = new Label(compInScrolled, SWT.NONE);
						lblWaveLengthUnit.setText("[m]");
					}
					{
						lblLossDueToDecay = new Label(compInScrolled, SWT.NONE);
						GridData gd_lblLossDueToDecay = new GridData(SWT.LEFT,
								SWT.CENTER, false, false, 1, 1);
						gd_lblLossDueToDecay.horizontalIndent = 20;
						lblLossDueToDecay.setLayoutData(gd_lblLossDueToDecay);
						lblLossDueToDecay
								.setText("Loss due to Decay (damping):");
						// The loss convention appears on hover over either the label or the
						// spinner.
						lblLossDueToDecay.setToolTipText(EXPLAINATION_OF_LOSSES);
					}
					{
						spnLossDueToDecay = new Spinner(compInScrolled,
								SWT.BORDER);
						spnLossDueToDecay.setToolTipText(EXPLAINATION_OF_LOSSES);
						spnLossDueToDecay.setLayoutData(new GridData(SWT.FILL,
								SWT.CENTER, false, false, 1, 1));
						spnLossDueToDecay.setPageIncrement(10000);
						spnLossDueToDecay.setMaximum(100000000);
						spnLossDueToDecay.setSelection(48234);
						spnLossDueToDecay.setIncrement(1000);
						spnLossDueToDecay.setDigits(3);
					}
					{
						lblLossDueToDecayUnit = new Label(compInScrolled,
								SWT.NONE);
						lblLossDueToDecayUnit.setText("[-]");
					}
					{
						lblLossDueToFluctuation = new Label(compInScrolled,
								SWT.NONE);
						GridData gd_lblLossDueToFluctuation = new GridData(
								SWT.LEFT, SWT.CENTER, false, false, 1, 1);
						gd_lblLossDueToFluctuation.horizontalIndent = 20;
						lblLossDueToFluctuation.setLayoutData(gd_lblLossDueToFluctuation);
						lblLossDueToFluctuation.setText("Loss due to Fluctuation:");
						lblLossDueToFluctuation.setToolTipText(EXPLAINATION_OF_LOSSES);
					}
					{
						spnLossDueToFluctuation = new Spinner(compInScrolled,
								SWT.BORDER);
						spnLossDueToFluctuation.setLayoutData(new GridData(
								SWT.FILL, SWT.CENTER, false, false, 1, 1));
						spnLossDueToFluctuation.setPageIncrement(10000);
						spnLossDueToFluctuation.setMaximum(100000000);
						spnLossDueToFluctuation.setSelection(48234);
						spnLossDueToFluctuation.setIncrement(1000);
						spnLossDueToFluctuation.setDigits(3);
						spnLossDueToFluctuation.setToolTipText(EXPLAINATION_OF_LOSSES);
					}
					{
						lblLossDueToFluctuationUnit = new Label(
								compInScrolled, SWT.NONE);
						lblLossDueToFluctuationUnit.setText("[-]");
					}
					{
						lblLossDueToAtmosphere = new Label(compInScrolled,
								SWT.NONE);
						GridData gd_lblLossDueToAtmosphere = new GridData(
								SWT.LEFT, SWT.CENTER, false, false, 1, 1);
						gd_lblLossDueToAtmosphere.horizontalIndent = 20;
						lblLossDueToAtmosphere.setLayoutData(gd_lblLossDueToAtmosphere);
						lblLossDueToAtmosphere.setText("Loss due to Atmosphere:");
						lblLossDueToAtmosphere.setToolTipText(EXPLAINATION_OF_LOSSES);
					}
					{
						spnLossDueToAtmosphere = new Spinner(compInScrolled,
								SWT.BORDER);
						spnLossDueToAtmosphere.setLayoutData(new GridData(
								SWT.FILL, SWT.CENTER, false, false, 1, 1));
						spnLossDueToAtmosphere.setPageIncrement(10000);
						spnLossDueToAtmosphere.setMaximum(100000000);
						spnLossDueToAtmosphere.setSelection(48234);
						spnLossDueToAtmosphere.setIncrement(1000);
						spnLossDueToAtmosphere.setDigits(3);
						spnLossDueToAtmosphere.setToolTipText(EXPLAINATION_OF_LOSSES);
					}
					{
						lblLossDueToAtmosphereUnit = new Label(compInScrolled,
								SWT.NONE);
						lblLossDueToAtmosphereUnit.setText("[-]");
					}
					{
						// Separator opening the error section, with the same 30-pixel spacing as
						// the general separator.
						label_1 = new Label(compInScrolled, SWT.SEPARATOR
								| SWT.HORIZONTAL);
						GridData gd_label_1 = new GridData(SWT.FILL,
								SWT.CENTER, true, false, 3, 1);
						gd_label_1.heightHint = 30;
						label_1.setLayoutData(gd_label_1);
					}
					{
						lblErrors = new Label(compInScrolled, SWT.NONE);
						// Spans the full row, so unlike the General heading it needs no filler
						// labels.
						lblErrors.setLayoutData(new GridData(SWT.LEFT,
								SWT.CENTER, false, false, 3, 1));
						lblErrors.setText("Errors");
					}
					{
						// Empty first cell of the header row, so the Bias/Noise/Drift headers land
						// in column two above the spinners.
						label = new Label(compInScrolled, SWT.HORIZONTAL);
					}
					{
						composite_1 = new Composite(compInScrolled, SWT.NONE);
						// FillLayout gives the three headers equal widths with the same 8-pixel
						// spacing as the spinner rows below, which keeps each header over its
						// spinner column.
						FillLayout fl_composite_1 = new FillLayout(SWT.HORIZONTAL);
						fl_composite_1.spacing = 8;
						composite_1.setLayout(fl_composite_1);
						composite_1.setLayoutData(new GridData(SWT.FILL,
								SWT.CENTER, false, false, 1, 1));
						{
							biasLabel = new Label(composite_1, SWT.NONE);
							// Center alignment places the text over the middle of the spinner
							// below it.
							biasLabel.setAlignment(SWT.CENTER);
							biasLabel.setText("Bias");
						}
						{
							noiseLabel = new Label(composite_1, SWT.NONE);
							noiseLabel.setAlignment(SWT.CENTER);
							noiseLabel.setText("Noise");
						}
						{
							driftLabel = new Label(composite_1, SWT.NONE);
							driftLabel.setAlignment(SWT.CENTER);
							driftLabel.setText("Drift");
						}
					}
					{
						// Fills the unit column of the header row so the RA row starts in column
						// one.
						new Label(compInScrolled, SWT.NONE);
					}
					{
						lblRa = new Label(compInScrolled, SWT.NONE);
						GridData gd_lblRa = new GridData(SWT.LEFT, SWT.CENTER,
								false, false, 1, 1);
						gd_lblRa.horizontalIndent = 20;
						lblRa.setLayoutData(gd_lblRa);
						lblRa.setText("RA:");
					}
					{
						// Three spinners share one grid cell through a horizontal FillLayout, in
						// the order bias, noise, drift to match the headers above.
						composite = new Composite(compInScrolled, SWT.NONE);
						FillLayout fl_composite = new FillLayout(SWT.HORIZONTAL);
						fl_composite.spacing = 8;
						composite.setLayout(fl_composite);
						composite.setLayoutData(new GridData(SWT.FILL,
								SWT.CENTER, false, false, 1, 1));
						{
							// Same scaling as the general spinners: integers shown with three
							// implied decimals, from 0 up to 100000.000.
							raBiasSpinner = new Spinner(composite, SWT.BORDER);
							raBiasSpinner.setPageIncrement(10000);
							raBiasSpinner.setMaximum(100000000);
							raBiasSpinner.setSelection(48234);
							raBiasSpinner.setIncrement(1000);
							raBiasSpinner.setDigits(3);
						}
						{
							raNoiseSpinner = new Spinner(composite, SWT.BORDER);
							raNoiseSpinner.setPageIncrement(10000);
							raNoiseSpinner.setMaximum(100000000);
							raNoiseSpinner.setSelection(48234);
							raNoiseSpinner.setIncrement(1000);
							raNoiseSpinner.setDigits(3);
						}
						{
							raDriftSpinner = new Spinner(composite, SWT.BORDER);
							raDriftSpinner.setPageIncrement(10000);
							raDriftSpinner.setMaximum(100000000);
							raDriftSpinner.setSelection(48234);
							raDriftSpinner.setIncrement(1000);
							raDriftSpinner.setDigits(3);
						}
					}
					{
						raUnitLabel = new Label(compInScrolled, SWT.NONE);
						// One unit label serves the whole RA row; bias, noise and drift share it.
						raUnitLabel.setText("[deg]");
					}
					{
						lblDecl = new Label(compInScrolled, SWT.NONE);
						GridData gd_lblDecl = new GridData(SWT.LEFT,
								SWT.CENTER, false, false, 1, 1);
						gd_lblDecl.horizontalIndent = 20;
						lblDecl.setLayoutData(gd_lblDecl);
						lblDecl.setText("Decl.:");
					}
					{
						// Same arrangement as the RA row: one cell holding bias, noise and drift
						// spinners.
						composite_2 = new Composite(compInScrolled, SWT.NONE);
						FillLayout fl_composite_2 = new FillLayout(SWT.HORIZONTAL);
						fl_composite_2.spacing = 8;
						composite_2.setLayout(fl_composite_2);
						composite_2.setLayoutData(new GridData(SWT.FILL,
								SWT.CENTER, false, false, 1, 1));
						{
							declBiasSpinner = new Spinner(composite_2, SWT.BORDER);
							declBiasSpinner.setPageIncrement(10000);
							declBiasSpinner.setMaximum(100000000);
							declBiasSpinner.setSelection(48234);
							declBiasSpinner.setIncrement(1000);
							declBiasSpinner.setDigits(3);
						}
						{
							declNoiseSpinner = new Spinner(composite_2,
									SWT.BORDER);
							declNoiseSpinner.setPageIncrement(10000);
							declNoiseSpinner.setMaximum(100000000);
							declNoiseSpinner.setSelection(48234);
							declNoiseSpinner.setIncrement(1000);
							declNoiseSpinner.setDigits(3);
						}
						{
							declDriftSpinner = new Spinner(composite_2,
									SWT.BORDER);
							declDriftSpinner.setPageIncrement(10000);
							declDriftSpinner.setMaximum(100000000);
							declDriftSpinner.setSelection(48234);
							declDriftSpinner.setIncrement(1000);
							declDriftSpinner.setDigits(3);
						}
					}
					{
						declUnitLabel = new Label(compInScrolled, SWT.NONE);
						declUnitLabel.setText("[deg]");
					}
					{
						lblRange = new Label(compInScrolled, SWT.NONE);
						GridData gd_lblRange = new GridData(SWT.LEFT,
								SWT.CENTER, false, false, 1, 1);
						gd_lblRange.horizontalIndent = 20;
						lblRange.setLayoutData(gd_lblRange);
						lblRange.setText("Range:");
					}
					{
						// The range row repeats the pattern with its own unit label.
						composite_3 = new Composite(compInScrolled, SWT.NONE);
						FillLayout fl_composite_3 = new FillLayout(SWT.HORIZONTAL);
						fl_composite_3.spacing = 8;
						composite_3.setLayout(fl_composite_3);
						composite_3.setLayoutData(new GridData(SWT.FILL,
								SWT.CENTER, false, false, 1, 1));
						{
							rangeBiasSpinner = new Spinner(composite_3, SWT.BORDER);
							rangeBiasSpinner.setPageIncrement(10000);
							rangeBiasSpinner.setMaximum(100000000);
							rangeBiasSpinner.setSelection(48234);
							rangeBiasSpinner.setIncrement(1000);
							rangeBiasSpinner.setDigits(3);
						}
						{
							rangeNoiseSpinner = new Spinner(composite_3,
									SWT.BORDER);
							rangeNoiseSpinner.setPageIncrement(10000);
							rangeNoiseSpinner.setMaximum(100000000);
							rangeNoiseSpinner.setSelection(48234);
							rangeNoiseSpinner.setIncrement(1000);
							rangeNoiseSpinner.setDigits(3);
						}
						{
							rangeDriftSpinner = new Spinner(composite_3,
									SWT.BORDER);
							rangeDriftSpinner.setPageIncrement(10000);
							rangeDriftSpinner.setMaximum(100000000);
							rangeDriftSpinner.setSelection(48234);
							rangeDriftSpinner.setIncrement(1000);
							rangeDriftSpinner.setDigits(3);
						}
					}
					{
						rangeUnitLabel = new Label(compInScrolled, SWT.NONE);
						rangeUnitLabel.setText("[km]");
					}
					{
						// Hidden at start. The focus listener on the designator field shows it
						// while that field has focus and hides it afterwards. It spans all three
						// columns, 20 pixels below the last error row.
						cmpNote = new Composite(compInScrolled, SWT.NONE);
						GridData gd_cmpNote = new GridData(SWT.FILL,
								SWT.CENTER, true, false, 3, 1);
						gd_cmpNote.verticalIndent = 20;
						cmpNote.setLayoutData(gd_cmpNote);
						cmpNote.setVisible(false);
						cmpNote.setLayout(new GridLayout(2, false));
						{
							lblNoteCaption = new Label(cmpNote, SWT.NONE);
							lblNoteCaption.setLayoutData(new GridData(
									SWT.LEFT, SWT.TOP, false, false, 1, 1));
							lblNoteCaption.setText("Note:");
							// Bold caption font obtained from the resource manager rather than
							// created here.
							lblNoteCaption.setFont(SWTResourceManager.getFont(
									"Sans Serif", 9, SWT.BOLD));
						}
						{
							// WRAP with a small width hint lets the note wrap to the space
							// available instead of forcing the form wider.
							lblNote = new Label(cmpNote, SWT.WRAP);
							GridData gd_lblNote = new GridData(SWT.FILL,
									SWT.CENTER, true, false, 1, 1);
							gd_lblNote.widthHint = 100;
							lblNote.setLayoutData(gd_lblNote);
							lblNote.setText("Designator changes do not affect usages of selected element in sensor network definitions.");
						}
					}
				}

				// The minimum size is computed once from the fully built content. The scroll bars
				// appear whenever the viewport is smaller than this natural size.
				scrolledComposite.setContent(compInScrolled);
				scrolledComposite.setMinSize(compInScrolled.computeSize(
						SWT.DEFAULT, SWT.DEFAULT));
			}
		}

		{
			Group inputFileGroup = new Group(cmpParent, SWT.NONE);
			// The group and each of its three children are created disabled, so the row is
			// display-only. Its text still receives the file name through the binding.
			inputFileGroup.setEnabled(false);
			inputFileGroup.setText("Radar Sensors Input File");

			GridLayout gl_inputFileGroup = new GridLayout(3, false);
			inputFileGroup.setLayout(gl_inputFileGroup);
			inputFileGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
					true, false, 2, 1));
			{
				inputFileText = new Text(inputFileGroup, SWT.BORDER);
				inputFileText.setEnabled(false);
				inputFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
						true, false, 1, 1));
				// Placeholder until bound to radarSensorsInputFile of the configuration module.
				inputFileText.setText("<radars input file / obssim.rad>");
			}
			{
				inputFileBrowseButton = new Button(inputFileGroup, SWT.NONE);
				inputFileBrowseButton.setEnabled(false);
				// The image is looked up by bundle id and relative path inside that bundle.
				inputFileBrowseButton
						.setImage(ResourceManager
								.getPluginImage(
										"de.zenvarix.ilr.esa.estec.neopop.gui.res",
										"icons/open_icon_library/document-open-4.png"));
				inputFileBrowseButton.setToolTipText("Browse");
			}
			{
				inputFileEditButton = new Button(inputFileGroup, SWT.NONE);
				inputFileEditButton.setEnabled(false);
				inputFileEditButton
						.setImage(ResourceManager
								.getPluginImage(
										"de.zenvarix.ilr.esa.estec.neopop.gui.res",
										"icons/open_icon_library/document-edit.png"));
				inputFileEditButton.setToolTipText("Edit");
			}
		}
	}

	/**
	 * Content of the scrolled composite, kept so finalizeCreation can activate scrolling on it.
	 */
	private Composite compInScrolled;

	/**
	 * Must run after createGUIElements, since it dereferences the spinners and buttons. The add
	 * and remove actions call the radar module directly; nothing here refreshes the table.
	 */
	public void doAdditionalStuff() {
		logger.trace("doAdditionalStuff()");

		logger.debug("Doing additional stuff");

		// Passes all eighteen value spinners: the nine general ones and the nine error ones.
		Util.setDefaultDoubleAttributes(spnAntennaDishDiameter,
				spnAntennaEfficiencyFactor, spnFieldOfView,
				spnLossDueToAtmosphere, spnLossDueToDecay,
				spnLossDueToFluctuation, spnMinReceivedPower,
				spnTransmittedPower, spnWaveLength, raBiasSpinner,
				raDriftSpinner, raNoiseSpinner, declBiasSpinner,
				declDriftSpinner, declNoiseSpinner, rangeBiasSpinner,
				rangeDriftSpinner, rangeNoiseSpinner);

		addButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Adds a sensor to the module's list; the table selection is not changed here.
				obsSimRawRadModule.addRadarTelescope();
			}
		});
		removeButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The cast receives whatever the selection holds. The remove button's own enabler
				// in bindGUIElements keeps the button enabled only while the table has a selected
				// row.
				obsSimRawRadModule
						.removeRadarTelescope((RadarSensor) selection.getValue());
			}
		});

		Util.setDefaultDoubleAttributes(spnAntennaDishDiameter,
				spnAntennaEfficiencyFactor, spnFieldOfView,
				spnLossDueToAtmosphere, spnLossDueToDecay,
				spnLossDueToFluctuation, spnMinReceivedPower,
				spnTransmittedPower, spnWaveLength);
	}

	/**
	 * Creates one DataBindingContext that holds every binding of this part. It needs the module
	 * fields from injection and the widgets from createGUIElements.
	 */
	public void bindGUIElements() {
		logger.trace("bindData()");

		logger.debug("Binding GUI elements");

		DataBindingContext dbc = new DataBindingContext();

		logger.debug("Binding telescopes table viewer");
		// Binds the table to the module's radarTelescopes list, labelled by each sensor's name. It
		// passes selection, which the form bindings below read from.
		Util.bindList(dbc, obsSimRawRadModule, "radarTelescopes", "name",
				selection, telescopesTableViewer);

		logger.debug("Binding designator text");
		// From here on each form field binds to a property of whatever sensor selection holds, so
		// choosing another row retargets all of them at once.
		Util.bindString(dbc, selection, "name", txtName);

		logger.debug("Binding spinners");
		// Nine general values are bound here; the error spinners bind further down through the
		// three error values.
		Util.bindDouble(dbc, selection, "antennaDishDiameter",
				spnAntennaDishDiameter);
		Util.bindDouble(dbc, selection, "antennaEfficiencyFactor",
				spnAntennaEfficiencyFactor);
		Util.bindDouble(dbc, selection, "fieldOfView", spnFieldOfView);
		Util.bindDouble(dbc, selection, "lossDueToAtmosphere",
				spnLossDueToAtmosphere);
		Util.bindDouble(dbc, selection, "lossDueToDecay", spnLossDueToDecay);
		Util.bindDouble(dbc, selection, "lossDueToFluctuation",
				spnLossDueToFluctuation);
		Util.bindDouble(dbc, selection, "minReceivedPower", spnMinReceivedPower);
		Util.bindDouble(dbc, selection, "transmittedPower", spnTransmittedPower);
		Util.bindDouble(dbc, selection, "waveLength", spnWaveLength);

		logger.debug("Binding input file text");
		// Bound to the configuration module, not to the selection, so the field shows one file for
		// all sensors.
		Util.bindString(dbc, obsSimRawCfgModule, "radarSensorsInputFile",
				inputFileText);

		logger.debug("Binding selection group visibility");
		// Drives the visibility of the whole selection group from the table viewer's selection.
		Util.bindBooleanPropertyToSelectionExistence(dbc, WidgetProperties
				.visible().observe(grpSelection), telescopesTableViewer);

		// Shows the note about designator changes only while the name field has focus.
		txtName.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				cmpNote.setVisible(false);
			}

			@Override
			public void focusGained(FocusEvent e) {
				cmpNote.setVisible(true);
			}
		});

		// Master-detail in two steps: each writable value follows the error object of the selected
		// sensor, and the spinners then bind to that object's bias, drift and noise.
		Util.bind(dbc, selection, "raError", selectionRAError);
		Util.bind(dbc, selection, "declError", selectionDeclError);
		Util.bind(dbc, selection, "rangeError", selectionRangeError);
		
		// Arguments are in bias, drift, noise order to match the parameter list, even though the
		// spinners sit on screen as bias, noise, drift.
		bindErrorSpinners(dbc, selectionRAError, raBiasSpinner, raDriftSpinner, raNoiseSpinner);
		bindErrorSpinners(dbc, selectionDeclError, declBiasSpinner, declDriftSpinner, declNoiseSpinner);
		bindErrorSpinners(dbc, selectionRangeError, rangeBiasSpinner, rangeDriftSpinner, rangeNoiseSpinner);

		// Enables the list group, the form and the note from three model values. removeButton is
		// excluded here because it gets its own, stricter enabler below.
		Enabler enabler = new Enabler(new Control[] { grpSelection, telescopesGroup, cmpNote });
		enabler.setOutputControlsToBeIgnored(removeButton);
		// The order of inputs fixes the indices read in aggregate. Index 0 is the
		// observation-simulation switch, 1 the selected flag of the population files, and 2 that
		// of the additional population files.
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule,
				"observationSimulationEnabled"), new ModelElementValue(
				obsSimRawSrcModule.getPopulationFiles(), "selected"),
				new ModelElementValue(
						obsSimRawSrcModule.getAdditionalPopulationFiles(),
						"selected"));
		enabler.setAggregationEquation(new IAggregationEquation() {

			// Example: switch on, population files unselected, additional files selected gives
			// true && (false || true) = true. With the switch off the result is false whatever the
			// files say. Each value is cast to boolean, so every input must hold a non-null
			// Boolean.
			@Override
			public Object aggregate(HeteroList values) {
				/* enabled only with observation simulation on and any population files selected */
				if ((boolean) values.getTyped(0)
						&& ((boolean) values.getTyped(1) || (boolean) values
								.getTyped(2)))
					return true;
				else
					return false;
			}
		});
		enabler.bind(dbc);

		// Same three inputs as above, plus the table's single selection as a fourth.
		enabler = new Enabler(removeButton);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule,
				"observationSimulationEnabled"), new ModelElementValue(
				obsSimRawSrcModule.getPopulationFiles(), "selected"),
				new ModelElementValue(
						obsSimRawSrcModule.getAdditionalPopulationFiles(),
						"selected"));
		// Observes the viewer's selected element, null when no row is selected; it becomes index 3
		// in aggregate.
		enabler.addObservable(ViewerProperties.singleSelection().observe(
				telescopesTableViewer));
		enabler.setAggregationEquation(new IAggregationEquation() {

			// Same rule as the group enabler with one more condition. With the switch on and a
			// population set selected, the button is enabled only while a row is selected;
			// clearing the selection turns it off.
			@Override
			public Object aggregate(HeteroList values) {
				/* additionally requires a selected radar sensor */
				if ((boolean) values.getTyped(0)
						&& ((boolean) values.getTyped(1) || (boolean) values
								.getTyped(2)) && values.getTyped(3) != null)
					return true;
				else
					return false;
			}
		});
		// Registered in the same context as every other binding of the part.
		enabler.bind(dbc);
	}

	/**
	 * Binds one error object's three components. The WritableValue is the master, so the spinners
	 * follow whatever error object it currently holds.
	 */
	private void bindErrorSpinners(DataBindingContext dbc, WritableValue error, Spinner biasSpinner, Spinner driftSpinner,
			Spinner noiseSpinner) {

		Util.bindDouble(dbc, error, "bias", biasSpinner);
		Util.bindDouble(dbc, error, "drift", driftSpinner);
		Util.bindDouble(dbc, error, "noise", noiseSpinner);
	}

	/**
	 * Puts keyboard focus on the sensor table; needs createGUIElements to have run.
	 */
	@Override
	public void focus() {
		logger.trace("focus()");

		telescopesTableViewer.getTable().setFocus();
	}

	/**
	 * Relies on compInScrolled being built, so it must follow createGUIElements.
	 */
	@Override
	public void finalizeCreation() {
		logger.trace("finalizeCreation");

		logger.debug("Finalizing creation");

		Util.activateScrolling(compInScrolled);
	}

	@Inject
	@Optional
	void fixBrokenLayout(
			@EventTopic(UIEvents.UILifeCycle.ACTIVATE) Event event) {
		if(!grpSelection.isDisposed())
			grpSelection.layout();
	}
}
