/*
 * Provides an Eclipse e4 view for editing the optical sensors held by the optical
 * observation-simulation module: a table of sensors with Add and Remove, a scrollable form for the
 * selected sensor, and a read-only input file row. Injection first stores module references taken
 * from the Input, then createGUIElements builds every widget, so doAdditionalStuff and
 * bindGUIElements, which dereference those widget fields, can only run after it. The WritableValue
 * selection is the shared hub: Util.bindList ties it to the table, the form binds to its
 * properties, and two more holders carry its azimuth and elevation error-rate objects for the
 * bias, noise and drift spinners. Two Enablers derive enablement from the simulation flag, the
 * population-file selections and, for Remove, the table selection.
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
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawOptModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawSrcModule;
import de.zenvarix.ilr.esa.estec.neopop.model.OpticalSensor;
import de.zenvarix.ilr.esa.estec.neopop.model.OpticalTelescopeType;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.databinding.viewers.ViewerProperties;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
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
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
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
 * GUI part for the optical sensor configuration.
 * 
 */
public class OpticalSensorsPart implements IPart {

	/**
	 * Used only to let the two ISR filename buttons publish browse and edit events through
	 * Util.letThemSendBrowseAndEditFileEvents.
	 */
	@Inject
	private IEventBroker eventBroker;
	
	/**
	 * Owns the opticalTelescopes list shown in the table; Add and Remove change it directly.
	 */
	private ObsSimRawOptModule obsSimRawOptModule;
	/**
	 * Only its opticalSensorsInputFile property is used, bound to the read-only input file text.
	 */
	private ObsSimRawCfgModule obsSimRawCfgModule;

	/**
	 * Holds the sensor currently selected in the table, as set through Util.bindList. Every detail
	 * binding, the ISR file events and the Remove button read it, so the form always shows and
	 * edits that one sensor.
	 */
	private WritableValue selection = new WritableValue();
	/**
	 * Follows the selected sensor's azimuthErrorRate object, so the three azimuth spinners can
	 * bind to bias, noise and drift on that nested object instead of on the sensor itself.
	 */
	private WritableValue selectionAzimuthErrorRate = new WritableValue();
	/**
	 * Same as the azimuth holder, but for the selected sensor's elevationErrorRate object and the
	 * three elevation spinners.
	 */
	private WritableValue selectionElevationErrorRate = new WritableValue();
	private Text nameText;
	private Group selectionGroup;
	private TableViewer telescopesTableViewer;
	private Button addButton;
	private Button removeButton;
	private Text inputFileText;
	private Button inputFileBrowseButton;
	private Button inputFileEditButton;
	private Spinner limitingMagnitudeSpinner;
	private Spinner diameterOfAperatureSpinner;
	private Spinner fieldOfViewSpinner;
	private Spinner numberOfPixelsPerRowSpinner;
	private Spinner pixelSizeSpinner;
	private Spinner scaleSpinner;
	private Spinner fullWidthHalfMaximumSpinner;
	private Spinner integrationTimeSpinner;
	private Spinner gapTimeSpinner;
	private Spinner minNumberOfConsecutiveDetectionsSpinner;
	private Spinner thresholdParameterForDetectionSpinner;
	private Spinner countRateConstantForCcdReadoutNoiseSpinner;
	private Spinner countRateConstantForDarkNoiseSpinner;
	private Text isrFilenameText;
	private Button isrFilenameBrowseButton;
	private Button isrFilenameEditButton;
	private Label countRateConstantForDarkNoiseLabel;
	private Label countRateConstantForCcdReadoutNoiseLabel;
	private Label thresholdParameterForDetectionLabel;
	private Label isrFilenameLabel;
	private Label fullWidthHalfMaximumLabel;
	private Label scaleLabel;
	private Label numberOfPixelsPerRowLabel;
	private Label pixelSizeLabel;
	private Label diameterOfAperatureLabel;
	private Label limitingMagnitudeLabel;
	private Label limitingMaginuteUnitLabel;
	private Label diameterOfAperatureUnitLabel;
	private Label pixelSizeUnitLabel;
	private Label numberOfPixelsPerRowUnitLabel;
	private Label scaleUnitLabel;
	private Label fullWidthHalfMaximumUnitLabel;
	private Label thresholdParameterForDetectionUnitLabel;
	private Label countRateConstantForCcdReadoutNoiseUnitLabel;
	private Label countRateConstantForDarkNoiseUnitLabel;
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	private ComboViewer typeComboViewer;
	private Spinner azimuthBiasErrorRateSpinner;
	private Spinner elevationBiasErrorRateSpinner;
	private Spinner elevationNoiseErrorRateSpinner;
	private Spinner azimuthNoiseErrorRateSpinner;
	private Spinner azimuthDriftErrorRateSpinner;
	private Spinner elevationDriftErrorRateSpinner;
	private Composite noteComposite;
	private Label noteCaptionLabel;
	private Label noteLabel;
	private Canvas canvas;
	private Text txtFdgDgDg;
	private ScrolledComposite scrolledComposite;
	private Composite compInScrolled;
	private Composite composite;
	private Composite composite_1;
	private Label label;
	private Label label_1;
	private Group telescopesGroup;
	/**
	 * This module and the next are read only by the two Enablers, which watch the population file
	 * selections and the observation simulation flag.
	 */
	private ObsSimRawSrcModule obsSimRawSrcModule;
	private NEOPOPModule neopopModule;
		
	@Inject
	protected void setAttributesFromContext(Input model) {
		logger.trace("setAttributesFromContext(...)");
		this.obsSimRawCfgModule = model.getObsSimRawCfgModule();
		this.obsSimRawOptModule  = model.getObsSimRawOptModule();
		this.obsSimRawSrcModule = model.getObsSimRawSrcModule();
		this.neopopModule = model.getNeopopModule();
	}
	
	/**
	 * Builds the widget tree only: a two-column grid with the sensor list on the left, the
	 * attribute form on the right and the input file row across both columns below. No listeners,
	 * bindings or model reads happen here; those come later in doAdditionalStuff and
	 * bindGUIElements.
	 */
	@PostConstruct
	public void createGUIElements(Composite parentComposite) {
		logger.trace("createGUIElements(...)");
		logger.info("Creating GUI elements");
		
		// Two columns: the telescopes group and the selection group share the first row, and the
		// input file group spans both columns in the second.
		parentComposite.setLayout(new GridLayout(2, false));
		
		telescopesGroup = new Group(parentComposite, SWT.NONE);
		GridLayout gl_telescopesGroup = new GridLayout(1, false);
		telescopesGroup.setLayout(gl_telescopesGroup);
		telescopesGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		telescopesGroup.setText("Defined Optical Sensors");
		
		// FULL_SELECTION makes a click anywhere in a row select it; the table's single selection
		// is what selection and the Remove enabler follow.
		telescopesTableViewer = new TableViewer(telescopesGroup, SWT.BORDER | SWT.FULL_SELECTION);
		Table telescopesTable = telescopesTableViewer.getTable();
		telescopesTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		Composite addRemoveComposite = new Composite(telescopesGroup, SWT.NONE);
		// Horizontal grab with centre alignment keeps the two fixed 100-pixel buttons centred
		// under the table.
		addRemoveComposite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
		addRemoveComposite.setLayout(new RowLayout(SWT.HORIZONTAL));
		
		addButton = new Button(addRemoveComposite, SWT.NONE);
		addButton.setLayoutData(new RowData(100, SWT.DEFAULT));
		addButton.setText("Add");
		
		removeButton = new Button(addRemoveComposite, SWT.NONE);
		removeButton.setLayoutData(new RowData(100, SWT.DEFAULT));
		removeButton.setText("Remove");
		
		selectionGroup = new Group(parentComposite, SWT.NONE);
		// FillLayout lets the single scrolled composite take the whole group area.
		selectionGroup.setLayout(new FillLayout());
		selectionGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		selectionGroup.setText("Attributes of Selected Optical Sensor");
		
		// Expand flags stretch the content to the visible area; scroll bars appear only once the
		// area is smaller than the minimum size set at the end of this method.
		scrolledComposite = new ScrolledComposite(selectionGroup, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		
		compInScrolled = new Composite(scrolledComposite, SWT.NONE);
		// Every row of the form puts exactly three cells in this grid, caption, editor and unit,
		// so headings and spacers add empty labels or span three columns to keep later rows
		// aligned.
		GridLayout gl_selectionGroup = new GridLayout(3, false);
		gl_selectionGroup.verticalSpacing = 0;
		gl_selectionGroup.marginHeight = 0;
		gl_selectionGroup.horizontalSpacing = 8;
		compInScrolled.setLayout(gl_selectionGroup);
		
		// A 30-pixel separator spanning all three columns opens the General section.
		Label sep0 = new Label(compInScrolled, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData gd_sep0 = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
		gd_sep0.heightHint = 30;
		sep0.setLayoutData(gd_sep0);
		
		Label generalLabel = new Label(compInScrolled, SWT.NONE);
		generalLabel.setText("General");
		
		// This and the next empty label fill columns two and three of the heading row, so the
		// following spacer starts a fresh row.
		new Label(compInScrolled, SWT.NONE);
		
		new Label(compInScrolled, SWT.NONE);
		
		// Without SWT.SEPARATOR this label draws nothing; it only adds a 15-pixel gap across the
		// three columns.
		Label sep1 = new Label(compInScrolled, SWT.HORIZONTAL);
		GridData gd_sep1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_sep1.heightHint = 15;
		sep1.setLayoutData(gd_sep1);
		
		Label nameLabel = new Label(compInScrolled, SWT.NONE);
		GridData gd_nameLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		// The 20-pixel indent sets captions apart from the section headings; each caption below
		// repeats it.
		gd_nameLabel.horizontalIndent = 20;
		nameLabel.setLayoutData(gd_nameLabel);
		nameLabel.setText("Designator:");
		
		nameText = new Text(compInScrolled, SWT.BORDER);
		nameText.setText("<designator>");
		nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		// Unit cell for the designator row; the note hint at the bottom appears while this text
		// has focus.
		label_1 = new Label(compInScrolled, SWT.NONE);
		label_1.setText("[-]");
		
		Label typeLabel = new Label(compInScrolled, SWT.NONE);
		GridData gd_typeLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_typeLabel.horizontalIndent = 20;
		typeLabel.setLayoutData(gd_typeLabel);
		typeLabel.setText("Operational Mode:");
		
		typeComboViewer = new ComboViewer(compInScrolled, SWT.READ_ONLY);
		Combo typeCombo = typeComboViewer.getCombo();
		// The literal items and first selection are what the combo shows until bindGUIElements
		// hands the viewer to Util.bindEnum with a label provider that yields the same two
		// strings.
		typeCombo.setItems(new String[] {"Visible Light", "Thermal Infrared"});
		typeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		typeCombo.select(0);
		
		label = new Label(compInScrolled, SWT.NONE);
		label.setText("[-]");
		
		Label fieldOfViewLabel = new Label(compInScrolled, SWT.NONE);
		GridData gd_fieldOfViewLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_fieldOfViewLabel.horizontalIndent = 20;
		fieldOfViewLabel.setLayoutData(gd_fieldOfViewLabel);
		fieldOfViewLabel.setText("Field of View (FOV):");
		
		// SWT spinners hold integers; with three digits the shown value is selection / 1000. Here
		// 48234 shows as 48.234, one step of 1000 adds 1.000, a page of 10000 adds 10.000 and the
		// maximum 100000000 is 100000.000. The minimum stays at the spinner default of 0.
		// doAdditionalStuff later passes this spinner to Util.setDefaultDoubleAttributes.
		fieldOfViewSpinner = new Spinner(compInScrolled, SWT.BORDER);
		fieldOfViewSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		fieldOfViewSpinner.setPageIncrement(10000);
		fieldOfViewSpinner.setMaximum(100000000);
		fieldOfViewSpinner.setSelection(48234);
		fieldOfViewSpinner.setIncrement(1000);
		fieldOfViewSpinner.setDigits(3);
		
		Label fieldOfViewUnitLabel = new Label(compInScrolled, SWT.NONE);
		fieldOfViewUnitLabel.setText("[deg]");
		
		Label integrationTimeLabel = new Label(compInScrolled, SWT.NONE);
		GridData gd_integrationTimeLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_integrationTimeLabel.horizontalIndent = 20;
		integrationTimeLabel.setLayoutData(gd_integrationTimeLabel);
		integrationTimeLabel.setText("Integration Time:");
		
		integrationTimeSpinner = new Spinner(compInScrolled, SWT.BORDER);
		integrationTimeSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		integrationTimeSpinner.setPageIncrement(10000);
		integrationTimeSpinner.setMaximum(100000000);
		integrationTimeSpinner.setSelection(1532);
		integrationTimeSpinner.setIncrement(1000);
		integrationTimeSpinner.setDigits(3);
		
		Label integrationTimeUnitLabel = new Label(compInScrolled, SWT.NONE);
		integrationTimeUnitLabel.setText("[s]");
		
		Label gapTimeLabel = new Label(compInScrolled, SWT.NONE);
		GridData gd_gapTimeLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_gapTimeLabel.horizontalIndent = 20;
		gapTimeLabel.setLayoutData(gd_gapTimeLabel);
		gapTimeLabel.setText("Gap Time:");
		
		gapTimeSpinner = new Spinner(compInScrolled, SWT.BORDER);
		gapTimeSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		gapTimeSpinner.setPageIncrement(10000);
		// This spinner's maximum is 100000, so the largest gap time shown is 100.000 s, a thousand
		// times lower than the other spinners.
		gapTimeSpinner.setMaximum(100000);
		gapTimeSpinner.setSelection(1532);
		gapTimeSpinner.setIncrement(1000);
		gapTimeSpinner.setDigits(3);
		
		Label gapTimeUnitLabel = new Label(compInScrolled, SWT.NONE);
		gapTimeUnitLabel.setText("[s]");
		
		Label minNumberOfConsecutiveDetectionsLabel = new Label(compInScrolled, SWT.NONE);
		GridData gd_minNumberOfConsecutiveDetectionsLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_minNumberOfConsecutiveDetectionsLabel.horizontalIndent = 20;
		minNumberOfConsecutiveDetectionsLabel.setLayoutData(gd_minNumberOfConsecutiveDetectionsLabel);
		minNumberOfConsecutiveDetectionsLabel.setText("Minimum Number of Consecutive Detections:");
		
		// Set up with three digits like the decimal spinners, but doAdditionalStuff passes it to
		// Util.setDefaultIntegerAttributes and bindGUIElements binds it with Util.bindInteger.
		minNumberOfConsecutiveDetectionsSpinner = new Spinner(compInScrolled, SWT.BORDER);
		minNumberOfConsecutiveDetectionsSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		minNumberOfConsecutiveDetectionsSpinner.setPageIncrement(10000);
		minNumberOfConsecutiveDetectionsSpinner.setMaximum(100000000);
		minNumberOfConsecutiveDetectionsSpinner.setSelection(48234);
		minNumberOfConsecutiveDetectionsSpinner.setIncrement(1000);
		minNumberOfConsecutiveDetectionsSpinner.setDigits(3);
		
		Label minNumberOfConsecutiveDetectionsUnitLabel = new Label(compInScrolled, SWT.NONE);
		minNumberOfConsecutiveDetectionsUnitLabel.setText("[-]");
		
		limitingMagnitudeLabel = new Label(compInScrolled, SWT.NONE);
		GridData gd_limitingMagnitudeLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_limitingMagnitudeLabel.horizontalIndent = 20;
		limitingMagnitudeLabel.setLayoutData(gd_limitingMagnitudeLabel);
		limitingMagnitudeLabel.setText("Limiting Magnitude:");
		
		limitingMagnitudeSpinner = new Spinner(compInScrolled, SWT.BORDER);
		limitingMagnitudeSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		limitingMagnitudeSpinner.setPageIncrement(10000);
		limitingMagnitudeSpinner.setMaximum(100000000);
		limitingMagnitudeSpinner.setSelection(48234);
		limitingMagnitudeSpinner.setIncrement(1000);
		limitingMagnitudeSpinner.setDigits(3);
		
		limitingMaginuteUnitLabel = new Label(compInScrolled, SWT.NONE);
		limitingMaginuteUnitLabel.setToolTipText("");
		limitingMaginuteUnitLabel.setText("[-]");
		
		diameterOfAperatureLabel = new Label(compInScrolled, SWT.NONE);
		GridData gd_diameterOfAperatureLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_diameterOfAperatureLabel.horizontalIndent = 20;
		diameterOfAperatureLabel.setLayoutData(gd_diameterOfAperatureLabel);
		diameterOfAperatureLabel.setText("Diameter of Aperature:");
		
		diameterOfAperatureSpinner = new Spinner(compInScrolled, SWT.BORDER);
		diameterOfAperatureSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		diameterOfAperatureSpinner.setPageIncrement(10000);
		diameterOfAperatureSpinner.setMaximum(100000000);
		diameterOfAperatureSpinner.setSelection(48234);
		diameterOfAperatureSpinner.setIncrement(1000);
		diameterOfAperatureSpinner.setDigits(3);
		
		diameterOfAperatureUnitLabel = new Label(compInScrolled, SWT.NONE);
		diameterOfAperatureUnitLabel.setToolTipText("");
		diameterOfAperatureUnitLabel.setText("[m]");
		
		pixelSizeLabel = new Label(compInScrolled, SWT.NONE);
		GridData gd_pixelSizeLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_pixelSizeLabel.horizontalIndent = 20;
		pixelSizeLabel.setLayoutData(gd_pixelSizeLabel);
		pixelSizeLabel.setText("Pixel Size:");
		
		pixelSizeSpinner = new Spinner(compInScrolled, SWT.BORDER);
		pixelSizeSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		pixelSizeSpinner.setPageIncrement(10000);
		pixelSizeSpinner.setMaximum(100000000);
		pixelSizeSpinner.setSelection(50456);
		pixelSizeSpinner.setIncrement(1000);
		pixelSizeSpinner.setDigits(3);
		
		pixelSizeUnitLabel = new Label(compInScrolled, SWT.NONE);
		pixelSizeUnitLabel.setText("[um]");
		
		numberOfPixelsPerRowLabel = new Label(compInScrolled, SWT.NONE);
		GridData gd_numberOfPixelsPerRowLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_numberOfPixelsPerRowLabel.horizontalIndent = 20;
		numberOfPixelsPerRowLabel.setLayoutData(gd_numberOfPixelsPerRowLabel);
		numberOfPixelsPerRowLabel.setText("Number of Pixels per Row:");
		
		// Set up with three digits like its neighbours, but it is later passed to
		// Util.setDefaultIntegerAttributes and bound with Util.bindInteger.
		numberOfPixelsPerRowSpinner = new Spinner(compInScrolled, SWT.BORDER);
		numberOfPixelsPerRowSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		numberOfPixelsPerRowSpinner.setIncrement(1000);
		numberOfPixelsPerRowSpinner.setPageIncrement(10000);
		numberOfPixelsPerRowSpinner.setMaximum(100000000);
		numberOfPixelsPerRowSpinner.setSelection(48234);
		numberOfPixelsPerRowSpinner.setDigits(3);
		
		numberOfPixelsPerRowUnitLabel = new Label(compInScrolled, SWT.NONE);
		numberOfPixelsPerRowUnitLabel.setText("[-]");
		
		scaleLabel = new Label(compInScrolled, SWT.NONE);
		GridData gd_scaleLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_scaleLabel.horizontalIndent = 20;
		scaleLabel.setLayoutData(gd_scaleLabel);
		scaleLabel.setText("Scale (Pixel POV):");
		
		scaleSpinner = new Spinner(compInScrolled, SWT.BORDER);
		scaleSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		scaleSpinner.setPageIncrement(10000);
		scaleSpinner.setMaximum(100000000);
		scaleSpinner.setSelection(1532);
		scaleSpinner.setIncrement(1000);
		scaleSpinner.setDigits(3);
		
		scaleUnitLabel = new Label(compInScrolled, SWT.NONE);
		// The escaped quote renders the unit as ["/pix].
		scaleUnitLabel.setText("[\"/pix]");
		
		fullWidthHalfMaximumLabel = new Label(compInScrolled, SWT.NONE);
		GridData gd_fullWidthHalfMaximumLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_fullWidthHalfMaximumLabel.horizontalIndent = 20;
		fullWidthHalfMaximumLabel.setLayoutData(gd_fullWidthHalfMaximumLabel);
		fullWidthHalfMaximumLabel.setText("Full Width Half Maximum (FWHM):");
		
		fullWidthHalfMaximumSpinner = new Spinner(compInScrolled, SWT.BORDER);
		fullWidthHalfMaximumSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		fullWidthHalfMaximumSpinner.setPageIncrement(10000);
		fullWidthHalfMaximumSpinner.setMaximum(100000000);
		fullWidthHalfMaximumSpinner.setSelection(1532);
		fullWidthHalfMaximumSpinner.setIncrement(1000);
		fullWidthHalfMaximumSpinner.setDigits(3);
		
		fullWidthHalfMaximumUnitLabel = new Label(compInScrolled, SWT.NONE);
		fullWidthHalfMaximumUnitLabel.setText("[pix]");
		
		thresholdParameterForDetectionLabel = new Label(compInScrolled, SWT.NONE);
		GridData gd_thresholdParameterForDetectionLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_thresholdParameterForDetectionLabel.horizontalIndent = 20;
		thresholdParameterForDetectionLabel.setLayoutData(gd_thresholdParameterForDetectionLabel);
		thresholdParameterForDetectionLabel.setText("Threshold Parameter for Detection:");
		
		thresholdParameterForDetectionSpinner = new Spinner(compInScrolled, SWT.BORDER);
		thresholdParameterForDetectionSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		thresholdParameterForDetectionSpinner.setPageIncrement(10000);
		thresholdParameterForDetectionSpinner.setMaximum(100000000);
		thresholdParameterForDetectionSpinner.setSelection(48234);
		thresholdParameterForDetectionSpinner.setIncrement(1000);
		thresholdParameterForDetectionSpinner.setDigits(3);
		
		thresholdParameterForDetectionUnitLabel = new Label(compInScrolled, SWT.NONE);
		thresholdParameterForDetectionUnitLabel.setText("[-]");
		
		countRateConstantForCcdReadoutNoiseLabel = new Label(compInScrolled, SWT.NONE);
		GridData gd_countRateConstantForCcdReadoutNoiseLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_countRateConstantForCcdReadoutNoiseLabel.horizontalIndent = 20;
		countRateConstantForCcdReadoutNoiseLabel.setLayoutData(gd_countRateConstantForCcdReadoutNoiseLabel);
		countRateConstantForCcdReadoutNoiseLabel.setText("Count Rate Constant for CCD Readout Noise:");
		
		countRateConstantForCcdReadoutNoiseSpinner = new Spinner(compInScrolled, SWT.BORDER);
		countRateConstantForCcdReadoutNoiseSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		countRateConstantForCcdReadoutNoiseSpinner.setPageIncrement(10000);
		countRateConstantForCcdReadoutNoiseSpinner.setMaximum(100000000);
		countRateConstantForCcdReadoutNoiseSpinner.setSelection(48234);
		countRateConstantForCcdReadoutNoiseSpinner.setIncrement(1000);
		countRateConstantForCcdReadoutNoiseSpinner.setDigits(3);
		
		countRateConstantForCcdReadoutNoiseUnitLabel = new Label(compInScrolled, SWT.NONE);
		countRateConstantForCcdReadoutNoiseUnitLabel.setText("[e-/pix]");
		
		countRateConstantForDarkNoiseLabel = new Label(compInScrolled, SWT.NONE);
		GridData gd_countRateConstantForDarkNoiseLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_countRateConstantForDarkNoiseLabel.horizontalIndent = 20;
		countRateConstantForDarkNoiseLabel.setLayoutData(gd_countRateConstantForDarkNoiseLabel);
		countRateConstantForDarkNoiseLabel.setText("Count Rate Constant for Dark Noise:");
		
		countRateConstantForDarkNoiseSpinner = new Spinner(compInScrolled, SWT.BORDER);
		countRateConstantForDarkNoiseSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		countRateConstantForDarkNoiseSpinner.setPageIncrement(10000);
		countRateConstantForDarkNoiseSpinner.setMaximum(100000000);
		countRateConstantForDarkNoiseSpinner.setSelection(48234);
		countRateConstantForDarkNoiseSpinner.setIncrement(1000);
		countRateConstantForDarkNoiseSpinner.setDigits(3);
		
		countRateConstantForDarkNoiseUnitLabel = new Label(compInScrolled, SWT.NONE);
		countRateConstantForDarkNoiseUnitLabel.setText("[e-/pix/s]");
		
		isrFilenameLabel = new Label(compInScrolled, SWT.NONE);
		GridData gd_isrFilenameLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_isrFilenameLabel.horizontalIndent = 20;
		isrFilenameLabel.setLayoutData(gd_isrFilenameLabel);
		isrFilenameLabel.setText("ISR Filename:");
		
		// Bound in bindGUIElements to the selected sensor's isrFilename, so the placeholder text
		// shows only before binding.
		isrFilenameText = new Text(compInScrolled, SWT.BORDER);
		isrFilenameText.setText("<isr filename>");
		isrFilenameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		// This composite is the row's third grid cell, where the other rows put their unit label;
		// the zeroed margins keep the two buttons close to the row height of the spinner rows.
		Composite isrFilenameButtonsComposite = new Composite(compInScrolled, SWT.NONE);
		RowLayout rl_isrFilenameButtonsComposite = new RowLayout(SWT.HORIZONTAL);
		rl_isrFilenameButtonsComposite.marginTop = 0;
		rl_isrFilenameButtonsComposite.marginRight = 0;
		rl_isrFilenameButtonsComposite.marginLeft = 0;
		rl_isrFilenameButtonsComposite.marginBottom = 0;
		isrFilenameButtonsComposite.setLayout(rl_isrFilenameButtonsComposite);
		
		isrFilenameBrowseButton = new Button(isrFilenameButtonsComposite, SWT.NONE);
		// The icon is loaded by plug-in id and path from the resource bundle; the same two icons
		// are used again on the input file buttons.
		isrFilenameBrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
		isrFilenameBrowseButton.setToolTipText("Browse");
		
		isrFilenameEditButton = new Button(isrFilenameButtonsComposite, SWT.NONE);
		isrFilenameEditButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-edit.png"));
		isrFilenameEditButton.setToolTipText("Edit");
		
		Label sep2 = new Label(compInScrolled, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData gd_sep2 = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
		gd_sep2.heightHint = 30;
		sep2.setLayoutData(gd_sep2);
		
		// Errors section heading, filled out to three cells by the next two empty labels.
		Label errorRatesLabel = new Label(compInScrolled, SWT.NONE);
		errorRatesLabel.setText("Errors");
		
		new Label(compInScrolled, SWT.NONE);
		
		new Label(compInScrolled, SWT.NONE);
		
		// Unlike the General spacer, this one spans one column. With the header composite and the
		// empty label after it, it forms the three cells of the Bias/Noise/Drift header row.
		Label sep3 = new Label(compInScrolled, SWT.HORIZONTAL);
		GridData gd_sep3 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_sep3.heightHint = 15;
		sep3.setLayoutData(gd_sep3);
		
		// A horizontal FillLayout with spacing 8 gives its three labels equal widths. The azimuth
		// and elevation rows use the same layout, so each header sits over its spinner column.
		Composite errorRatesGroup = new Composite(compInScrolled, SWT.NONE);
		FillLayout fl_errorRatesGroup = new FillLayout(SWT.HORIZONTAL);
		fl_errorRatesGroup.spacing = 8;
		errorRatesGroup.setLayout(fl_errorRatesGroup);
		errorRatesGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Label biasLabel = new Label(errorRatesGroup, SWT.NONE);
		biasLabel.setAlignment(SWT.CENTER);
		biasLabel.setText("Bias");
		
		Label noiseLabel = new Label(errorRatesGroup, SWT.NONE);
		noiseLabel.setAlignment(SWT.CENTER);
		noiseLabel.setText("Noise");
		
		Label driftLabel = new Label(errorRatesGroup, SWT.NONE);
		driftLabel.setAlignment(SWT.CENTER);
		driftLabel.setText("Drift");
		
		// Third cell of the header row, so the azimuth caption starts a new row.
		new Label(compInScrolled, SWT.NONE);
		
		Label azimuthLabel = new Label(compInScrolled, SWT.NONE);
		GridData gd_azimuthLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_azimuthLabel.horizontalIndent = 20;
		azimuthLabel.setLayoutData(gd_azimuthLabel);
		azimuthLabel.setText("Azimuth:");
		
		// The middle cell of the azimuth row holds the three spinners in header order: bias,
		// noise, drift.
		composite_1 = new Composite(compInScrolled, SWT.NONE);
		FillLayout fl_composite_1 = new FillLayout(SWT.HORIZONTAL);
		fl_composite_1.spacing = 8;
		composite_1.setLayout(fl_composite_1);
		composite_1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		azimuthBiasErrorRateSpinner = new Spinner(composite_1, SWT.BORDER);
		azimuthBiasErrorRateSpinner.setPageIncrement(10000);
		azimuthBiasErrorRateSpinner.setMaximum(100000000);
		azimuthBiasErrorRateSpinner.setSelection(48234);
		azimuthBiasErrorRateSpinner.setIncrement(1000);
		azimuthBiasErrorRateSpinner.setDigits(3);
		
		azimuthNoiseErrorRateSpinner = new Spinner(composite_1, SWT.BORDER);
		azimuthNoiseErrorRateSpinner.setPageIncrement(10000);
		azimuthNoiseErrorRateSpinner.setMaximum(100000000);
		azimuthNoiseErrorRateSpinner.setSelection(48234);
		azimuthNoiseErrorRateSpinner.setIncrement(1000);
		azimuthNoiseErrorRateSpinner.setDigits(3);
		
		azimuthDriftErrorRateSpinner = new Spinner(composite_1, SWT.BORDER);
		azimuthDriftErrorRateSpinner.setPageIncrement(10000);
		azimuthDriftErrorRateSpinner.setMaximum(100000000);
		azimuthDriftErrorRateSpinner.setSelection(48234);
		azimuthDriftErrorRateSpinner.setIncrement(1000);
		azimuthDriftErrorRateSpinner.setDigits(3);
		
		Label azimuthErrorRateUnitLabel = new Label(compInScrolled, SWT.NONE);
		azimuthErrorRateUnitLabel.setText("[deg]");
		
		Label elevationLabel = new Label(compInScrolled, SWT.NONE);
		GridData gd_elevationLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_elevationLabel.horizontalIndent = 20;
		elevationLabel.setLayoutData(gd_elevationLabel);
		elevationLabel.setText("Elevation:");
		
		// The middle cell of the elevation row, laid out like the azimuth one so its spinners line
		// up under the same headers.
		composite = new Composite(compInScrolled, SWT.NONE);
		FillLayout fl_composite = new FillLayout(SWT.HORIZONTAL);
		fl_composite.spacing = 8;
		composite.setLayout(fl_composite);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		elevationBiasErrorRateSpinner = new Spinner(composite, SWT.BORDER);
		elevationBiasErrorRateSpinner.setPageIncrement(10000);
		elevationBiasErrorRateSpinner.setMaximum(100000000);
		elevationBiasErrorRateSpinner.setSelection(48234);
		elevationBiasErrorRateSpinner.setIncrement(1000);
		elevationBiasErrorRateSpinner.setDigits(3);
		
		elevationNoiseErrorRateSpinner = new Spinner(composite, SWT.BORDER);
		elevationNoiseErrorRateSpinner.setPageIncrement(10000);
		elevationNoiseErrorRateSpinner.setMaximum(100000000);
		elevationNoiseErrorRateSpinner.setSelection(48234);
		elevationNoiseErrorRateSpinner.setIncrement(1000);
		elevationNoiseErrorRateSpinner.setDigits(3);
		
		elevationDriftErrorRateSpinner = new Spinner(composite, SWT.BORDER);
		elevationDriftErrorRateSpinner.setPageIncrement(10000);
		elevationDriftErrorRateSpinner.setMaximum(100000000);
		elevationDriftErrorRateSpinner.setSelection(48234);
		elevationDriftErrorRateSpinner.setIncrement(1000);
		elevationDriftErrorRateSpinner.setDigits(3);
		
		Label elevationErrorRateUnitLabel = new Label(compInScrolled, SWT.NONE);
		elevationErrorRateUnitLabel.setText("[deg]");
		
		// Spans all three columns and starts hidden; a focus listener on the designator text shows
		// and hides it. Hiding does not take it out of the GridLayout, so its space stays reserved
		// and the form does not shift.
		noteComposite = new Composite(compInScrolled, SWT.NONE);
		GridData gd_noteComposite = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
		gd_noteComposite.verticalIndent = 20;
		noteComposite.setLayoutData(gd_noteComposite);
		noteComposite.setVisible(false);
		noteComposite.setLayout(new GridLayout(2, false));
		
		noteCaptionLabel = new Label(noteComposite, SWT.NONE);
		noteCaptionLabel.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		noteCaptionLabel.setText("Note:");
		noteCaptionLabel.setFont(SWTResourceManager.getFont("Sans Serif", 9, SWT.BOLD));
		
		noteLabel = new Label(noteComposite, SWT.WRAP);
		GridData gd_noteLabel = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		// With SWT.WRAP, this small width hint lets the label wrap to the column width instead of
		// widening the whole grid to its full sentence.
		gd_noteLabel.widthHint = 100;
		noteLabel.setLayoutData(gd_noteLabel);
		noteLabel.setText("Designator changes do not affect usages of selected element in sensor network definitions.");
		
		// The content must have all its rows before its preferred size is taken as the minimum. It
		// is computed once here, so later size changes inside the form do not update the scroll
		// range.
		scrolledComposite.setContent(compInScrolled);
		scrolledComposite.setMinSize(compInScrolled.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
		Group inputFileGroup = new Group(parentComposite, SWT.NONE);
		// The group, its text and both buttons are all created disabled, so the file path is shown
		// but cannot be edited or browsed here.
		inputFileGroup.setEnabled(false);
		inputFileGroup.setText("Optical Sensors Input File");
		GridLayout gl_inputFileGroup = new GridLayout(3, false);
		inputFileGroup.setLayout(gl_inputFileGroup);
		// Spans both columns of the parent grid, under the list and the form.
		inputFileGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		
		inputFileText = new Text(inputFileGroup, SWT.BORDER);
		inputFileText.setEnabled(false);
		inputFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		inputFileText.setText("<optical telescopes input file / obssim.opt>");
		
		inputFileBrowseButton = new Button(inputFileGroup, SWT.NONE);
		inputFileBrowseButton.setEnabled(false);
		inputFileBrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
		inputFileBrowseButton.setToolTipText("Browse");
		
		inputFileEditButton = new Button(inputFileGroup, SWT.NONE);
		inputFileEditButton.setEnabled(false);
		inputFileEditButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-edit.png"));
		inputFileEditButton.setToolTipText("Edit");
	}
	
	/**
	 * Runs after createGUIElements because it uses the widget fields. It passes the spinners to
	 * Util's default-attribute helpers, attaches the Add and Remove actions, and connects the ISR
	 * file buttons to the event broker.
	 */
	public void doAdditionalStuff() {
		logger.trace("doAdditionalStuff()");
		logger.info("Doing additional stuff");
		
		// This first call covers the eleven decimal spinners of the General section; the later
		// call repeats them and adds the six error-rate spinners.
		Util.setDefaultDoubleAttributes(
				countRateConstantForCcdReadoutNoiseSpinner, 
				countRateConstantForDarkNoiseSpinner, 
				diameterOfAperatureSpinner,
				fieldOfViewSpinner,
				fullWidthHalfMaximumSpinner,
				gapTimeSpinner,
				integrationTimeSpinner,
				limitingMagnitudeSpinner,
				pixelSizeSpinner,
				scaleSpinner,
				thresholdParameterForDetectionSpinner);
		Util.setDefaultIntegerAttributes(
				minNumberOfConsecutiveDetectionsSpinner,
				numberOfPixelsPerRowSpinner);
		
		// Only the module's list changes here; the table follows the opticalTelescopes list
		// through the binding made in bindGUIElements.
		addButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				obsSimRawOptModule.addOpticalTelescope();
			}
		});
		
		// The cast takes whatever selection holds at click time. The second Enabler in
		// bindGUIElements enables the button only while the table has a single selection, which is
		// what keeps this value a sensor.
		removeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				obsSimRawOptModule.removeOpticalTelescope((OpticalSensor) selection.getValue());
			}
		});
		
		// This call covers every decimal spinner, including the azimuth and elevation bias, noise
		// and drift spinners that the first call left out.
		Util.setDefaultDoubleAttributes(
				fieldOfViewSpinner,
				integrationTimeSpinner,
				gapTimeSpinner,
				limitingMagnitudeSpinner,
				diameterOfAperatureSpinner,
				pixelSizeSpinner,
				scaleSpinner,
				fullWidthHalfMaximumSpinner,
				thresholdParameterForDetectionSpinner,
				countRateConstantForCcdReadoutNoiseSpinner,
				countRateConstantForDarkNoiseSpinner,
				azimuthBiasErrorRateSpinner,
				azimuthNoiseErrorRateSpinner,
				azimuthDriftErrorRateSpinner,
				elevationBiasErrorRateSpinner,
				elevationNoiseErrorRateSpinner,
				elevationDriftErrorRateSpinner);
		Util.setDefaultIntegerAttributes(
				minNumberOfConsecutiveDetectionsSpinner,
				numberOfPixelsPerRowSpinner);
		
		// Hands both ISR buttons, the broker, the selection holder and the property name
		// isrFilename to Util, so their events concern whichever sensor is selected.
		Util.letThemSendBrowseAndEditFileEvents(eventBroker, isrFilenameBrowseButton, isrFilenameEditButton, selection, "isrFilename");
	}

	/**
	 * All bindings share one DataBindingContext. The list binding comes first so selection is
	 * linked to the table before the detail bindings observe it. Property names are resolved by
	 * string at run time, so each must match the sensor's property exactly.
	 */
	public void bindGUIElements() {
		logger.trace("bindGUIElements()");
		logger.info("Binding GUI elements");
		
		DataBindingContext dbc = new DataBindingContext();
		
		logger.debug("Binding telescopes table viewer");
		// Shows each element of opticalTelescopes by its name property and writes the table's
		// selection into selection.
		Util.bindList(dbc, 
				obsSimRawOptModule, 
				"opticalTelescopes", 
				"name", 
				selection, 
				telescopesTableViewer);
		
		logger.debug("Binding designator text");
		Util.bindString(dbc, 
				selection, 
				"name", 
				nameText);
		
		logger.debug("Binding type combo viewer");
		// The enum type and label provider go to Util.bindEnum; the provider below supplies the
		// texts shown in the combo.
		Util.bindEnum(dbc, 
				selection, 
				"type", 
				OpticalTelescopeType.class, 
				typeComboViewer, 
				new LabelProvider() {
					@Override
					public String getText(Object element) {
						// Identity comparison is enough for enum constants; any other value, null
						// included, gets null text.
						if (element == OpticalTelescopeType.VISIBLE_LIGHT) return "Visible Light";
						if (element == OpticalTelescopeType.THERMAL_INFRARED) return "Thermal Infrared";
						return null;
					}
		});
		
		logger.debug("Binding field of view spinner");
		Util.bindDouble(dbc, 
				selection, 
				"fieldOfView", 
				fieldOfViewSpinner);
		
		logger.debug("Binding integration time spinner");
		Util.bindDouble(dbc, 
				selection, 
				"integrationTime", 
				integrationTimeSpinner);
		
		logger.debug("Binding gap time spinner");
		Util.bindDouble(dbc, 
				selection, 
				"gapTime", 
				gapTimeSpinner);
		
		logger.debug("Binding min number of consecutive detections spinner");
		Util.bindInteger(dbc, 
				selection, 
				"minNumberOfConsecutiveDetections", 
				minNumberOfConsecutiveDetectionsSpinner);
		
		logger.debug("Binding limiting magnitude spinner");
		Util.bindDouble(dbc, 
				selection, 
				"limitingMagnitude", 
				limitingMagnitudeSpinner);
		
		logger.debug("Binding diameter of aperature spinner");
		Util.bindDouble(dbc, 
				selection, 
				"diameterOfAperature", 
				diameterOfAperatureSpinner);
		
		logger.debug("Binding pixel size spinner");
		Util.bindDouble(dbc, 
				selection, 
				"pixelSize", 
				pixelSizeSpinner);
		
		logger.debug("Binding number of pixels per row spinner");
		Util.bindInteger(dbc, 
				selection, 
				"numberOfPixelsPerRow", 
				numberOfPixelsPerRowSpinner);
		
		logger.debug("Binding scale spinner");
		Util.bindDouble(dbc, 
				selection, 
				"scale", 
				scaleSpinner);
		
		logger.debug("Binding fwhm spinner");
		Util.bindDouble(dbc, 
				selection, 
				"fullWidthHalfMaximum", 
				fullWidthHalfMaximumSpinner);
		
		logger.debug("Binding threshold parameter for detection spinner");
		Util.bindDouble(dbc, 
				selection, 
				"thresholdParameterForDetection", 
				thresholdParameterForDetectionSpinner);
		
		logger.debug("Binding count rate constant for ccd readout noise spinner");
		// The property string is spelled countRateContant..., unlike the widget field, and must
		// stay as written to match the model property.
		Util.bindDouble(dbc, 
				selection, 
				"countRateContantForCcdReadoutNoise", 
				countRateConstantForCcdReadoutNoiseSpinner);
		
		logger.debug("Binding count rate constant for dark noise spinner");
		Util.bindDouble(dbc, 
				selection, 
				"countRateContantForDarkNoise", 
				countRateConstantForDarkNoiseSpinner);
		
		logger.debug("Binding isr filename text");
		Util.bindString(dbc, 
				selection, 
				"isrFilename", 
				isrFilenameText);
		
		logger.debug("Binding selection azimuth error rate writable value");
		// Links the holder to the selected sensor's azimuthErrorRate object; the three azimuth
		// spinners below bind to properties of this holder rather than of selection.
		Util.bind(dbc, 
				selection, 
				"azimuthErrorRate",
				selectionAzimuthErrorRate);
		
		logger.debug("Binding selection elevation error rate writable value");
		// Elevation counterpart of the previous binding, feeding the three elevation spinners.
		Util.bind(dbc, 
				selection, 
				"elevationErrorRate",
				selectionElevationErrorRate);
		
		logger.debug("Binding azimuth bias error rate spinner");
		Util.bindDouble(dbc, 
				selectionAzimuthErrorRate, 
				"bias", 
				azimuthBiasErrorRateSpinner);
		
		logger.debug("Binding azimuth noise error rate spinner");
		Util.bindDouble(dbc, 
				selectionAzimuthErrorRate, 
				"noise", 
				azimuthNoiseErrorRateSpinner);
		
		logger.debug("Binding azimuth drift error rate spinner");
		Util.bindDouble(dbc, 
				selectionAzimuthErrorRate, 
				"drift", 
				azimuthDriftErrorRateSpinner);
		
		logger.debug("Binding elevation bias error rate spinner");
		Util.bindDouble(dbc, 
				selectionElevationErrorRate, 
				"bias", 
				elevationBiasErrorRateSpinner);
		
		logger.debug("Binding elevation noise error rate spinner");
		Util.bindDouble(dbc, 
				selectionElevationErrorRate, 
				"noise", 
				elevationNoiseErrorRateSpinner);
		
		logger.debug("Binding elevation drift error rate spinner");
		Util.bindDouble(dbc, 
				selectionElevationErrorRate, 
				"drift", 
				elevationDriftErrorRateSpinner);
		
		logger.debug("Binding input file text");
		// Bound to the configuration module rather than to selection, so this text stays the same
		// whichever sensor is selected.
		Util.bindString(dbc, 
				obsSimRawCfgModule, 
				"opticalSensorsInputFile", 
				inputFileText);
		
		logger.debug("Binding selection group visibility");
		// The attribute form is visible only while the table has a selection, so its widgets are
		// hidden whenever selection is empty.
		Util.bindBooleanPropertyToSelectionExistence(dbc,
				WidgetProperties.visible().observe(selectionGroup),
				telescopesTableViewer);
		
		logger.debug("Binding remove button enablement");
		// Shows the note about designator changes only while the designator text has keyboard
		// focus.
		nameText.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {
				noteComposite.setVisible(false);
			}
			
			public void focusGained(FocusEvent e) {
				noteComposite.setVisible(true);
			}
		});
		
		// Drives enablement of the form, the list group and the note together. The Remove button
		// sits inside telescopesGroup but is excluded here, because the second Enabler controls it
		// with an extra condition.
		Enabler enabler = new Enabler(new Control[] {selectionGroup, telescopesGroup, noteComposite});
		enabler.setOutputControlsToBeIgnored(removeButton);
		// The order of these inputs fixes their indices in the aggregation below: 0 is the
		// simulation flag, 1 the population files, 2 the additional population files.
		enabler.setInputModelElementValues(
				new ModelElementValue(neopopModule, "observationSimulationEnabled"),
				new ModelElementValue(obsSimRawSrcModule.getPopulationFiles(), "selected"),
				new ModelElementValue(obsSimRawSrcModule.getAdditionalPopulationFiles(), "selected"));
		
		enabler.setAggregationEquation(new IAggregationEquation() {
			@Override
			public Object aggregate(HeteroList values) {
				// Enabled when the simulation flag is true and at least one population source is
				// selected: for (true, false, true) this yields true, for (false, true, true)
				// false. The casts unbox, so each input must be a non-null Boolean.
				if ((boolean) values.getTyped(0) && (((boolean) values.getTyped(1) || ((boolean) values.getTyped(2))))) {
					return true;
				}
				else {
					return false;
				}
			}
		});
		
		enabler.bind(dbc);
		
		// A second Enabler for Remove alone, with the same three inputs plus the table selection.
		enabler = new Enabler(removeButton);
		enabler.setInputModelElementValues(
				new ModelElementValue(neopopModule, "observationSimulationEnabled"),
				new ModelElementValue(obsSimRawSrcModule.getPopulationFiles(), "selected"),
				new ModelElementValue(obsSimRawSrcModule.getAdditionalPopulationFiles(), "selected"));
		// Added after the three model inputs, so the table's single selection is index 3.
		enabler.addObservable(ViewerProperties.singleSelection().observe(telescopesTableViewer));
		enabler.setAggregationEquation(new IAggregationEquation() {
			@Override
			public Object aggregate(HeteroList values) {
				// Same rule as the first Enabler, plus a selected row: for (true, true, false,
				// sensor) Remove is enabled; with no selection, index 3 is null and it is
				// disabled.
				if ((boolean) values.getTyped(0) && (((boolean) values.getTyped(1) || ((boolean) values.getTyped(2)))) && (values.getTyped(3) != null)) {
					return true;
				}
				else {
					return false;
				}
			}
		});
		enabler.bind(dbc);
	}

	/**
	 * Gives keyboard focus to the sensor table.
	 */
	public void focus() {
		logger.trace("focus()");
		telescopesTableViewer.getTable().setFocus();
	}
	
	/**
	 * Logs only; nothing is built or bound here.
	 */
	public void finalizeCreation() {
		logger.trace("finalizeCreation");
		logger.debug("Finalizing creation");
	}
	
	@Inject @Optional
	void fixBrokenLayout(@EventTopic("org/eclipse/e4/ui/LifeCycle/activate") Event event) {
		if (!selectionGroup.isDisposed()) {
			selectionGroup.layout();
		}
	}

}
