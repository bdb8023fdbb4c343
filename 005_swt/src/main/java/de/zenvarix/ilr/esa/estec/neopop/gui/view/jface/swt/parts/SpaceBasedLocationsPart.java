/*
 * Builds and binds an editing view for the list of space-based locations: a table of defined
 * locations with Add and Remove buttons, a scrollable attribute form for the selected location,
 * and a disabled input-file row. The Input model is injected first and its four modules are
 * stored, then the widgets are built after construction. The public methods doAdditionalStuff and
 * bindGUIElements use both the widgets and the modules, so they must run after both. The shared
 * WritableValue selectedSensorOrbit holds the row picked in the table, and every detail binding,
 * browse button and Enabler reads the current location through it. Enablers combine model flags
 * with the selection and the definition type to switch whole control groups on or off, and value
 * listeners re-lay out the form when label texts change width.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts;

import de.zenvarix.ilr.esa.estec.neopop.gui.util.ExtendedUpdateValueStrategy;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Enabler;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.HeteroList;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.IAggregationEquation;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Util;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.ModelElementValue;
import de.zenvarix.ilr.esa.estec.neopop.model.NEOPOPModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawCfgModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawSbModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawSrcModule;
import de.zenvarix.ilr.esa.estec.neopop.model.OrbitDefinitionType;
import de.zenvarix.ilr.esa.estec.neopop.model.OrbitType;
import de.zenvarix.ilr.esa.estec.neopop.model.SpaceBasedLocation;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.beans.IBeanValueProperty;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.IValueChangeListener;
import org.eclipse.core.databinding.observable.value.ValueChangeEvent;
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

public class SpaceBasedLocationsPart implements IPart{

	private Logger logger = LoggerFactory.getLogger(getClass());
	private ObsSimRawSbModule obsSimRawSbModule;
	private ObsSimRawCfgModule obsSimRawCfgModule;
	/**
	 * Holds the SpaceBasedLocation picked in the table; it is handed to Util.bindList with the
	 * table viewer and serves as the master for every detail observable, so when the master
	 * changes, all attribute widgets switch to the new location at once.
	 */
	private WritableValue selectedSensorOrbit = new WritableValue();
	private Text designatorText;
	private ComboViewer orbitTypeComboViewer;
	private ComboViewer orbitDefinitionTypeComboViewer;
	private Spinner pointInTimeSpinner;
	private Spinner data0Spinner;
	private Spinner data1Spinner;
	private Spinner data2Spinner;
	private Spinner data3Spinner;
	private Spinner data4Spinner;
	private Spinner data5Spinner;
	private Label data0Label;
	private Label data1Label;
	private Label data2Label;
	private Label data3Label;
	private Label data4Label;
	private Label data5Label;
	private Label data0UnitLabel;
	private Label data1UnitLabel;
	private Label data2UnitLabel;
	private Label data3UnitLabel;
	private Label data4UnitLabel;
	private Label data5UnitLabel;
	private Text inputFileText;
	private TableViewer sensorOrbitsTableViewer;
	private Group selectedSensorOrbitGroup;
	private Button removeButton;
	private Button addButton;
	private Composite noteComposite;
	private Label noteCaptionLabel;
	private Label noteLabel;
	private Label label;
	private Label label_1;
	private Label label_2;
	/**
	 * Three-column grid (caption, editor, unit or button) inside the scrolled composite; the range
	 * Enablers pick their controls out of its children, so the order in which its children are
	 * created matters.
	 */
	private Composite compInScrolled;
	private ObsSimRawSrcModule obsSimRawSrcModule;
	private NEOPOPModule neopopModule;
	private Group sensorOrbitsGroup;
	private Label spkFileLabel;
	private Label sep4;
	private Label auxFile;
	private Text spkFileText;
	private Text auxFileText;
	private Button spkFileBrowseButton;
	private Button auxFileBrowseButton;
	/**
	 * Used only to let the two browse buttons publish browse-file events for the selected
	 * location's spkFile and auxFile properties.
	 */
	@Inject
	private IEventBroker eventBroker;
	private Label pointInTimeLabel;
	
	@Inject
	protected void setAttributesFromContext(Input model){
		logger.trace("setAttributesFromContext");
		this.obsSimRawSbModule = model.getObsSimRawSbModule();
		this.obsSimRawCfgModule = model.getObsSimRawCfgModule();
		this.obsSimRawSrcModule = model.getObsSimRawSrcModule();
		this.neopopModule = model.getNeopopModule();
	}
	
	@PostConstruct
	public void createGUIElements(Composite parentComposite){
		logger.trace("createGUIElements");
		
		logger.debug("Creating GUI elements");
		parentComposite.setLayout(new GridLayout(2, false));
		
		sensorOrbitsGroup = new Group(parentComposite, SWT.NONE);
		GridLayout gl_sensorOrbitsGroup = new GridLayout(1, false);
		sensorOrbitsGroup.setLayout(gl_sensorOrbitsGroup);
		sensorOrbitsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		sensorOrbitsGroup.setText("Defined Space-based Locations");
		
		sensorOrbitsTableViewer = new TableViewer(sensorOrbitsGroup, SWT.BORDER | SWT.FULL_SELECTION);
		Table sensorOrbitsTable = sensorOrbitsTableViewer.getTable();
		sensorOrbitsTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		Composite addRemoveComposite = new Composite(sensorOrbitsGroup, SWT.NONE);
		addRemoveComposite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
		addRemoveComposite.setLayout(new RowLayout(SWT.HORIZONTAL));
		
		addButton = new Button(addRemoveComposite, SWT.NONE);
		addButton.setLayoutData(new RowData(100, SWT.DEFAULT));
		addButton.setText("Add");
		
		removeButton = new Button(addRemoveComposite, SWT.NONE);
		removeButton.setLayoutData(new RowData(100, SWT.DEFAULT));
		removeButton.setText("Remove");
		
		// FillLayout lets the single ScrolledComposite take the whole group, so scroll bars appear
		// once the form is larger than the group.
		selectedSensorOrbitGroup = new Group(parentComposite, SWT.NONE);
		selectedSensorOrbitGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		selectedSensorOrbitGroup.setLayout(new FillLayout());
		selectedSensorOrbitGroup.setText("Attributes of Selected Space-based Locations");
		
		ScrolledComposite scrolledComposite = new ScrolledComposite(selectedSensorOrbitGroup, SWT.H_SCROLL | SWT.V_SCROLL);
		// With both expand flags set, the content is stretched to the visible area and scrolls
		// only below the minimum size given by setMinSize further down.
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		
		compInScrolled = new Composite(scrolledComposite, SWT.NONE);
		GridLayout gl_compInScrolled = new GridLayout(3, false);
		gl_compInScrolled.verticalSpacing = 0;
		gl_compInScrolled.marginHeight = 0;
		gl_compInScrolled.horizontalSpacing = 8;
		compInScrolled.setLayout(gl_compInScrolled);
		
			// Each section opens with a full-width separator row, then a caption plus two empty
			// labels that fill the remaining cells of the three-column row so that the next
			// control starts on a fresh row.
			Label sep0 = new Label(compInScrolled, SWT.SEPARATOR | SWT.HORIZONTAL);
			GridData gd_sep0 = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
			gd_sep0.heightHint = 30;
			sep0.setLayoutData(gd_sep0);
			
			Label generalLabel = new Label(compInScrolled, SWT.NONE);
			generalLabel.setText("General");
			new Label(compInScrolled, SWT.NONE);
			new Label(compInScrolled, SWT.NONE);
			
			// Plain label without the separator style, spanning all three columns; it acts only as
			// a blank spacer row.
			Label sep1 = new Label(compInScrolled, SWT.HORIZONTAL);
			sep1.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
			
			Label designatorLabel = new Label(compInScrolled, SWT.NONE);
			GridData gd_designatorLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_designatorLabel.horizontalIndent = 20;
			designatorLabel.setLayoutData(gd_designatorLabel);
			designatorLabel.setText("Designator:");
			
			designatorText = new Text(compInScrolled, SWT.BORDER);
			designatorText.setText("<designator>");
			designatorText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			
			label = new Label(compInScrolled, SWT.NONE);
			label.setText("[-]");
			
			Label orbitTypeLabel = new Label(compInScrolled, SWT.NONE);
			GridData gd_orbitTypeLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_orbitTypeLabel.horizontalIndent = 20;
			orbitTypeLabel.setLayoutData(gd_orbitTypeLabel);
			orbitTypeLabel.setText("Orbit Type:");
			
			// Items start empty; the enum values and their display names are supplied by
			// Util.bindEnum in bindGUIElements, so select(0) has nothing to pick at this point.
			orbitTypeComboViewer = new ComboViewer(compInScrolled, SWT.READ_ONLY);
			Combo orbitTypeCombo = orbitTypeComboViewer.getCombo();
			orbitTypeCombo.setItems(new String[] {});
			orbitTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			orbitTypeCombo.select(0);
			
			label_1 = new Label(compInScrolled, SWT.NONE);
			label_1.setText("[-]");
			
			Label orbitDefinitionTypeLabel = new Label(compInScrolled, SWT.NONE);
			GridData gd_orbitDefinitionTypeLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_orbitDefinitionTypeLabel.horizontalIndent = 20;
			orbitDefinitionTypeLabel.setLayoutData(gd_orbitDefinitionTypeLabel);
			orbitDefinitionTypeLabel.setText("Definition of Orbit by...");
			
			orbitDefinitionTypeComboViewer = new ComboViewer(compInScrolled, SWT.READ_ONLY);
			Combo orbitDefinitionTypeCombo = orbitDefinitionTypeComboViewer.getCombo();
			orbitDefinitionTypeCombo.setItems(new String[] {});
			orbitDefinitionTypeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			orbitDefinitionTypeCombo.select(0);
			
			label_2 = new Label(compInScrolled, SWT.NONE);
			label_2.setText("[-]");
			
			Label sep2 = new Label(compInScrolled, SWT.SEPARATOR | SWT.HORIZONTAL);
			GridData gd_sep2 = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
			gd_sep2.heightHint = 30;
			sep2.setLayoutData(gd_sep2);
			sep2.setText("dfgfdg");
			
			Label definitionDataLabel = new Label(compInScrolled, SWT.NONE);
			definitionDataLabel.setText("Definition Data");
			new Label(compInScrolled, SWT.NONE);
			new Label(compInScrolled, SWT.NONE);
			
			Label sep3 = new Label(compInScrolled, SWT.HORIZONTAL);
			sep3.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
			
			pointInTimeLabel = new Label(compInScrolled, SWT.NONE);
			GridData gd_pointInTimeLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_pointInTimeLabel.horizontalIndent = 20;
			pointInTimeLabel.setLayoutData(gd_pointInTimeLabel);
			pointInTimeLabel.setText("Epoch:");
			
			// The spinner stores integers and shows them shifted by the digit count: with three
			// digits the selection 48234 displays as 48.234, an increment of 1000 steps by 1.000
			// and a page step of 10000 moves by 10.000. The full int range is allowed because the
			// epoch value can be large.
			pointInTimeSpinner = new Spinner(compInScrolled, SWT.BORDER);
			pointInTimeSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			pointInTimeSpinner.setPageIncrement(10000);
			pointInTimeSpinner.setMaximum(2147483647);
			pointInTimeSpinner.setMinimum(-2147483648);
			pointInTimeSpinner.setSelection(48234);
			pointInTimeSpinner.setIncrement(1000);
			pointInTimeSpinner.setDigits(3);
			
			Label pointInTimeUnitLabel = new Label(compInScrolled, SWT.NONE);
			pointInTimeUnitLabel.setToolTipText("DDD is the day of the calendar year for any time during the first of January, the integer portion of the day will be 1.");
			pointInTimeUnitLabel.setText("[YYYYDDD.ddd]");
			
			// The six data rows are generic: their captions and units are placeholders that
			// bindDataLabel and bindDataUnitLabel replace depending on the orbit type and
			// definition type of the selected location.
			data0Label = new Label(compInScrolled, SWT.NONE);
			GridData gd_data0Label = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_data0Label.horizontalIndent = 20;
			data0Label.setLayoutData(gd_data0Label);
			data0Label.setText("<Data 0>:");
			
			// Maximum 100000000 with three digits allows values up to 100000.000 on screen.
			data0Spinner = new Spinner(compInScrolled, SWT.BORDER);
			data0Spinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			data0Spinner.setIncrement(1000);
			data0Spinner.setPageIncrement(10000);
			data0Spinner.setMaximum(100000000);
			data0Spinner.setSelection(48234);
			data0Spinner.setDigits(3);
			
			data0UnitLabel = new Label(compInScrolled, SWT.NONE);
			data0UnitLabel.setText("[<Unit 0>]");
			
			data1Label = new Label(compInScrolled, SWT.NONE);
			GridData gd_data1Label = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_data1Label.horizontalIndent = 20;
			data1Label.setLayoutData(gd_data1Label);
			data1Label.setText("<Data 1>:");
			
			data1Spinner = new Spinner(compInScrolled, SWT.BORDER);
			data1Spinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			data1Spinner.setPageIncrement(10000);
			data1Spinner.setMaximum(100000000);
			data1Spinner.setSelection(50456);
			data1Spinner.setIncrement(1000);
			data1Spinner.setDigits(3);
			
			data1UnitLabel = new Label(compInScrolled, SWT.NONE);
			data1UnitLabel.setText("[<Unit 1>]");
			
			data2Label = new Label(compInScrolled, SWT.NONE);
			GridData gd_data2Label = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_data2Label.horizontalIndent = 20;
			data2Label.setLayoutData(gd_data2Label);
			data2Label.setText("<Data 2>:");
			
			data2Spinner = new Spinner(compInScrolled, SWT.BORDER);
			data2Spinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			data2Spinner.setPageIncrement(10000);
			data2Spinner.setMaximum(100000000);
			data2Spinner.setSelection(1532);
			data2Spinner.setIncrement(1000);
			data2Spinner.setDigits(3);
			
			data2UnitLabel = new Label(compInScrolled, SWT.NONE);
			data2UnitLabel.setText("[<Unit 2>]");
			
			data3Label = new Label(compInScrolled, SWT.NONE);
			GridData gd_data3Label = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_data3Label.horizontalIndent = 20;
			data3Label.setLayoutData(gd_data3Label);
			data3Label.setText("<Data 3>:");
			
			data3Spinner = new Spinner(compInScrolled, SWT.BORDER);
			data3Spinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			data3Spinner.setPageIncrement(10000);
			data3Spinner.setMaximum(100000000);
			data3Spinner.setSelection(1532);
			data3Spinner.setIncrement(1000);
			data3Spinner.setDigits(3);
			
			data3UnitLabel = new Label(compInScrolled, SWT.NONE);
			data3UnitLabel.setText("[<Unit 3>]");
			
			data4Label = new Label(compInScrolled, SWT.NONE);
			GridData gd_data4Label = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_data4Label.horizontalIndent = 20;
			data4Label.setLayoutData(gd_data4Label);
			data4Label.setText("<Data 4>:");
			
			data4Spinner = new Spinner(compInScrolled, SWT.BORDER);
			data4Spinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			data4Spinner.setPageIncrement(10000);
			data4Spinner.setMaximum(100000000);
			data4Spinner.setSelection(1532);
			data4Spinner.setIncrement(1000);
			data4Spinner.setDigits(3);
			
			data4UnitLabel = new Label(compInScrolled, SWT.NONE);
			data4UnitLabel.setText("[<Unit 4>]");
			
			data5Label = new Label(compInScrolled, SWT.NONE);
			GridData gd_data5Label = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_data5Label.horizontalIndent = 20;
			data5Label.setLayoutData(gd_data5Label);
			data5Label.setText("<Data 5>:");
			
			data5Spinner = new Spinner(compInScrolled, SWT.BORDER);
			data5Spinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			data5Spinner.setPageIncrement(10000);
			data5Spinner.setMaximum(100000);
			data5Spinner.setSelection(1532);
			data5Spinner.setIncrement(1000);
			data5Spinner.setDigits(3);
						
			data5UnitLabel = new Label(compInScrolled, SWT.NONE);
			data5UnitLabel.setText("[<Unit 5>]");
			
			// The spacer ends the block that the epoch Enabler covers (pointInTimeLabel through
			// data5UnitLabel); the SPK rows that follow belong to a separate range Enabler.
			sep4 = new Label(compInScrolled, SWT.HORIZONTAL);
			sep4.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
			
			spkFileLabel = new Label(compInScrolled, SWT.NONE);
			GridData gd_spkFileLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_spkFileLabel.horizontalIndent = 20;
			spkFileLabel.setLayoutData(gd_spkFileLabel);
			spkFileLabel.setToolTipText("e.g. *.bsp, relative within the work directory");
			spkFileLabel.setText("SPK File:");
			
			spkFileText = new Text(compInScrolled, SWT.BORDER);
			spkFileText.setToolTipText("e.g. *.bsp, relative within the work directory");
			spkFileText.setText("<spk file>");
			spkFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			
			spkFileBrowseButton = new Button(compInScrolled, SWT.NONE);
			spkFileBrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
			spkFileBrowseButton.setToolTipText("Browse");
			
			auxFile = new Label(compInScrolled, SWT.NONE);
			GridData gd_auxFile = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_auxFile.horizontalIndent = 20;
			auxFile.setLayoutData(gd_auxFile);
			auxFile.setToolTipText("Might be needed by the SPK file\ne.g. *.tls, relative within the work directory");
			auxFile.setText("Auxiliary File:");
			
			auxFileText = new Text(compInScrolled, SWT.BORDER);
			auxFileText.setToolTipText("Might be needed by the SPK file\ne.g. *.tls, relative within the work directory");
			auxFileText.setText("<aux file>");
			auxFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			
			auxFileBrowseButton = new Button(compInScrolled, SWT.NONE);
			auxFileBrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
			auxFileBrowseButton.setToolTipText("Browse");
			
			// The note row starts hidden and is shown only while the designator field has focus,
			// through the focus listener added in bindGUIElements.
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
			
			// A widthHint of 100 keeps the wrapping label from asking for the full width of its
			// text, so the note wraps instead of widening the form.
			noteLabel = new Label(noteComposite, SWT.WRAP);
			GridData gd_noteLabel = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
			gd_noteLabel.widthHint = 100;
			noteLabel.setLayoutData(gd_noteLabel);
			noteLabel.setText("Designator changes do not affect usages of selected element in sensor network definitions.");
			
		// The minimum size is computed only after every child exists; an earlier call would size
		// the scroll area for a partial form.
		scrolledComposite.setContent(compInScrolled);
		scrolledComposite.setMinSize(compInScrolled.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
		// The whole input-file row is created disabled; its text is still bound to the config
		// module, so it shows the file name read-only.
		Group inputFileGroup = new Group(parentComposite, SWT.NONE);
		inputFileGroup.setEnabled(false);
		inputFileGroup.setText("Space-based Locations Input File");
		GridLayout gl_inputFileGroup = new GridLayout(3, false);
		inputFileGroup.setLayout(gl_inputFileGroup);
		inputFileGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		
		inputFileText = new Text(inputFileGroup, SWT.BORDER);
		inputFileText.setEnabled(false);
		inputFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		inputFileText.setText("<orbits input file / obssim.s_b>");
		
		Button inputFileBrowseButton = new Button(inputFileGroup, SWT.NONE);
		inputFileBrowseButton.setEnabled(false);
		inputFileBrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
		inputFileBrowseButton.setToolTipText("Browse");
		
		Button inputFileEditButton = new Button(inputFileGroup, SWT.NONE);
		inputFileEditButton.setEnabled(false);
		inputFileEditButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-edit.png"));
		inputFileEditButton.setToolTipText("Edit");
		
		scrolledComposite.setContent(compInScrolled);
		scrolledComposite.setMinSize(compInScrolled.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	/**
	 * Wires actions that do not go through data binding: Add and Remove call the sensor-based
	 * module directly, and the spinners get their shared numeric setup. Remove passes whatever
	 * selectedSensorOrbit holds, which may be null; the remove-button Enabler in bindGUIElements
	 * enables the button only while the table has a selection.
	 */
	public void doAdditionalStuff() {
		
		addButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				obsSimRawSbModule.addOrbit();
			}
		});
		
		removeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				obsSimRawSbModule.removeOrbit((SpaceBasedLocation)selectedSensorOrbit.getValue());
			}
		});
		
		// Shared spinner defaults are applied first, so the two-digit setting for the first three
		// data spinners that follows is not overwritten by them.
		Util.setDefaultDoubleAttributes(pointInTimeSpinner, data0Spinner, data1Spinner, data2Spinner, 
				data3Spinner, data4Spinner, data5Spinner);
		data0Spinner.setDigits(2);
		data1Spinner.setDigits(2);
		data2Spinner.setDigits(2);
		
		// The property names given here must match the bean properties of the selected location
		// that the matching text fields bind to in bindGUIElements.
		Util.letItSendBrowseFileEvents(eventBroker, spkFileBrowseButton, selectedSensorOrbit, "spkFile");
		Util.letItSendBrowseFileEvents(eventBroker, auxFileBrowseButton, selectedSensorOrbit, "auxFile");
		
	}

	/**
	 * Creates a single DataBindingContext that owns every binding of this view: the table list,
	 * the detail fields of the selected location, the computed captions and units, the input file
	 * name, the group visibility, and four Enablers. The detail bindings observe through
	 * selectedSensorOrbit, so they follow whatever row the table selects.
	 */
	public void bindGUIElements() {
		logger.trace("bindGUIElements()");
		logger.info("Binding GUI elements");
		
		DataBindingContext dbc = new DataBindingContext();
		
			logger.debug("Binding Sensor Orbits Table Viewer");
			// Binds the module's orbits list to the table, shows each entry's name, and routes the
			// table selection into selectedSensorOrbit, the master for every detail binding below.
			Util.bindList(dbc, obsSimRawSbModule, "orbits", "name", selectedSensorOrbit, sensorOrbitsTableViewer);
		
			logger.debug("Binding Designator Text");
			Util.bindString(dbc, selectedSensorOrbit, "name", designatorText);
			
			logger.debug("Binding Orbit Type Combo Viewer");
			// Enum values other than the two listed get a null label.
			Util.bindEnum(dbc, selectedSensorOrbit, "type", OrbitType.class, orbitTypeComboViewer, new LabelProvider(){
				@Override
				public String getText(Object element) {
					if(element == OrbitType.GEOCENTRIC)
						return "Geocentric"; 
					else if(element == OrbitType.HELIOCENTRIC)
						return "Heliocentric";
					return null;
				}
			});
			
			logger.debug("Binding Orbit Definition Type Combo Viewer");
			Util.bindEnum(dbc, selectedSensorOrbit, "definitionType", OrbitDefinitionType.class, orbitDefinitionTypeComboViewer, new LabelProvider(){
				@Override
				public String getText(Object element) {
					if(element == OrbitDefinitionType.ORBITAL_ELEMENTS)
						return "Orbital Elements"; 
					else if(element == OrbitDefinitionType.STATE_VECTOR)
						return "State Vector";
					else if(element == OrbitDefinitionType.SPK_KERNEL)
						return "SPK Kernel";
					return null;
				}
			});
			
			logger.debug("Binding Point in Time label");
			Util.bindDouble(dbc, selectedSensorOrbit, "pointInTime", pointInTimeSpinner);
			
			logger.debug("Binding Data Labels");
			// Each call gives one caption its orbital-element text and its state-vector text; for
			// example, with definition type STATE_VECTOR the first caption reads "x:".
			bindDataLabel(dbc, data0Label, "Semi-Major Axis", "x");
			bindDataLabel(dbc, data1Label, "Eccentricity", "y");
			bindDataLabel(dbc, data2Label, "Inclination", "z");
			bindDataLabel(dbc, data3Label, "Long. of asc. Node", "v_x");
			bindDataLabel(dbc, data4Label, "Argument of Perihel", "v_y");
			bindDataLabel(dbc, data5Label, "Mean Anomaly", "v_z");
			
			logger.debug("Binding Data Spinners");
			Util.bindDouble(dbc, selectedSensorOrbit, "data0", data0Spinner);
			Util.bindDouble(dbc, selectedSensorOrbit, "data1", data1Spinner);
			Util.bindDouble(dbc, selectedSensorOrbit, "data2", data2Spinner);
			Util.bindDouble(dbc, selectedSensorOrbit, "data3", data3Spinner);
			Util.bindDouble(dbc, selectedSensorOrbit, "data4", data4Spinner);
			Util.bindDouble(dbc, selectedSensorOrbit, "data5", data5Spinner);
			
			logger.debug("Binding Data Unit Labels");
			// The four texts are, in order, orbital elements geocentric, orbital elements
			// heliocentric, state vector geocentric and state vector heliocentric; for example,
			// the fourth row under a heliocentric state vector shows "[AU/d]".
			bindDataUnitLabel(dbc, data0UnitLabel, new OrbitToDataUnitTextMapping("km", "AU", "km", "AU"));
			bindDataUnitLabel(dbc, data1UnitLabel, new OrbitToDataUnitTextMapping("-", "-", "km", "AU"));
			bindDataUnitLabel(dbc, data2UnitLabel, new OrbitToDataUnitTextMapping("deg", "deg", "km", "AU"));
			bindDataUnitLabel(dbc, data3UnitLabel, new OrbitToDataUnitTextMapping("deg", "deg", "km/s", "AU/d"));
			bindDataUnitLabel(dbc, data4UnitLabel, new OrbitToDataUnitTextMapping("deg", "deg", "km/s", "AU/d"));
			bindDataUnitLabel(dbc, data5UnitLabel, new OrbitToDataUnitTextMapping("deg", "deg", "km/s", "AU/d"));
			
			logger.debug("Binding Input File Text");
			Util.bindString(dbc, obsSimRawCfgModule, "spaceLocationsInputFile", inputFileText);
		
			logger.debug("Binding selection group visibility and remove button enablement");
			// The attribute group is visible only while the table has a selection, so the detail
			// widgets are never shown without a location behind them.
			Util.bindBooleanPropertyToSelectionExistence(dbc, WidgetProperties.visible().observe(selectedSensorOrbitGroup), sensorOrbitsTableViewer);
			
		// Shows the designator note only while the designator field is being edited.
		designatorText.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				noteComposite.setVisible(false);
				
			}
			@Override
			public void focusGained(FocusEvent e) {
				noteComposite.setVisible(true);
			}
		});	
	
		Util.bindString(dbc, selectedSensorOrbit, "spkFile", spkFileText);
		Util.bindString(dbc, selectedSensorOrbit, "auxFile", auxFileText);		
		
		// Enables the table group, the attribute group and the note while observation simulation
		// is enabled and at least one of the two population file sets is selected. The Remove
		// button sits inside the table group, so it is excluded here and driven by its own Enabler
		// below, which also requires a selection.
		Enabler enabler = new Enabler(new Control[]{sensorOrbitsGroup, selectedSensorOrbitGroup, noteComposite});
		enabler.setOutputControlsToBeIgnored(removeButton);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "observationSimulationEnabled"),
				new ModelElementValue(obsSimRawSrcModule.getPopulationFiles(),"selected"), 
				new ModelElementValue(obsSimRawSrcModule.getAdditionalPopulationFiles(),"selected"));
		enabler.setAggregationEquation(new IAggregationEquation() {
			@Override
			public Object aggregate(HeteroList values) {
				// Indexes follow the order in which the inputs were given: 0 is the simulation
				// flag, 1 and 2 are the two population "selected" flags.
				if(((Boolean)values.getTyped(0)) && 
						((Boolean)values.getTyped(1) || (Boolean)values.getTyped(2))){
					return true;
				}
				return false;
			}
		});
		enabler.bind(dbc);
		
		enabler = new Enabler(removeButton);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "observationSimulationEnabled"),
				new ModelElementValue(obsSimRawSrcModule.getPopulationFiles(),"selected"), 
				new ModelElementValue(obsSimRawSrcModule.getAdditionalPopulationFiles(),"selected"));
		// The selection observable is added after the three model values, so it is read as index 3
		// in the equation below.
		enabler.addObservable(ViewerProperties.singleSelection().observe(sensorOrbitsTableViewer));
		enabler.setAggregationEquation(new IAggregationEquation() {
			@Override
			public Object aggregate(HeteroList values) {
				// Example: simulation on, only the additional population files selected, and a row
				// selected give true && (false || true) && true, so Remove is enabled.
				if(((Boolean)values.getTyped(0)) && 
						((Boolean)values.getTyped(1) || (Boolean)values.getTyped(2)) && 
						values.getTyped(3) != null){
					return true;
				}
				return false;
			}
		});
		enabler.bind(dbc);
		
		// Controls from the epoch label up to the last unit label: enabled unless defined by SPK kernel
		enabler = new Enabler(compInScrolled, pointInTimeLabel, data5UnitLabel);
		// Unlike the group Enabler, this one and the SPK Enabler below do not look at the
		// population selections.
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "observationSimulationEnabled"));
		enabler.addWritableValue(selectedSensorOrbit, "definitionType");
		enabler.addObservable(ViewerProperties.singleSelection().observe(sensorOrbitsTableViewer));
		enabler.setAggregationEquation(new IAggregationEquation() {
			@Override
			public Object aggregate(HeteroList values) {
				// Index 1 is the selected location's definition type and index 2 the table
				// selection. For SPK_KERNEL the epoch and data rows are disabled, because the SPK
				// rows below are used instead.
				if(((Boolean)values.getTyped(0)) && 
						(values.getTyped(1) != OrbitDefinitionType.SPK_KERNEL) &&
						values.getTyped(2) != null){
					return true;
				}
				return false;
			}
		});
		enabler.bind(dbc);
		
		// Controls from the SPK file label up to the aux file browse button: enabled only for SPK kernel
		enabler = new Enabler(compInScrolled, spkFileLabel, auxFileBrowseButton);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "observationSimulationEnabled"));
		enabler.addWritableValue(selectedSensorOrbit, "definitionType");
		enabler.addObservable(ViewerProperties.singleSelection().observe(sensorOrbitsTableViewer));
		enabler.setAggregationEquation(new IAggregationEquation() {
			@Override
			public Object aggregate(HeteroList values) {
				// This is the opposite test to the one above on the definition type, so at most
				// one of the two row ranges is enabled for a given location.
				if(((Boolean)values.getTyped(0)) && 
						(values.getTyped(1) == OrbitDefinitionType.SPK_KERNEL) &&
						values.getTyped(2) != null){
					return true;
				}
				return false;
			}
		});
		enabler.bind(dbc);
		
	}
	
	/**
	 * Binds a caption one way, from the selected location's definitionType to the label text;
	 * label edits never flow back because the reverse strategy uses POLICY_NEVER. The converter
	 * picks one of the two given texts and appends a colon: ORBITAL_ELEMENTS with "Inclination"
	 * gives "Inclination:", while SPK_KERNEL or null gives "<Data>:".
	 */
	private void bindDataLabel(DataBindingContext dbc, Label dataLabel, String orbitalElementsText, String stateVectorText) {

		IObservableValue observableDefinitionType = BeanProperties.value("definitionType").observeDetail(selectedSensorOrbit);
		IObservableValue observableDataLabelText = WidgetProperties.text().observe(dataLabel);
		UpdateValueStrategy labelToModelUVS = new ExtendedUpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER);
		UpdateValueStrategy modelToLabelUVS = new ExtendedUpdateValueStrategy();
		modelToLabelUVS.setConverter(new IConverter() {
			public Object getFromType() {
				return OrbitDefinitionType.class;
			}
			public Object getToType() {
				return String.class;
			}
			public Object convert(Object fromObject) {
				String result = "<Data>";
				if(fromObject == OrbitDefinitionType.ORBITAL_ELEMENTS)
					result = orbitalElementsText;
				else if(fromObject == OrbitDefinitionType.STATE_VECTOR)
					result = stateVectorText;
				return result + ":";
			}
		});
		dbc.bindValue(observableDataLabelText, observableDefinitionType, labelToModelUVS, modelToLabelUVS);
		// A new caption can be wider or narrower than the last, so the form is laid out again to
		// resize its first column.
		observableDefinitionType.addValueChangeListener(new IValueChangeListener() {
			public void handleValueChange(ValueChangeEvent event) {
				compInScrolled.layout();
			}
		});
		
	}	
	
	/**
	 * Each unit depends on two properties, so the same label gets two one-way bindings, one driven
	 * by type and one by definitionType. Both converters share the single mapping object, so
	 * whichever property changes, the text is computed from the latest values of both.
	 */
	private void bindDataUnitLabel(DataBindingContext dbc, Label dataUnitLabel, 
			OrbitToDataUnitTextMapping mapping) {
		bindDataUnitLabel(dbc, dataUnitLabel, new OrbitTypeToDataUnitTextConverter(mapping), BeanProperties.value("type"));
		bindDataUnitLabel(dbc, dataUnitLabel, new OrbitDefinitionTypeToDataUnitTextConverter(mapping), BeanProperties.value("definitionType"));
		
	}
	
	/**
	 * Binds a unit label one way to either the type or the definitionType of the selected
	 * location, with the converter writing its input into the shared mapping before computing the
	 * text; the attribute group is laid out again on each change because unit widths vary.
	 */
	private void bindDataUnitLabel(DataBindingContext dbc, Label dataUnitLabel, 
			OrbitToDataUnitTextConverter orbitToDataUnitTextConverter, IBeanValueProperty typeOrDefinitionTypeProperty) {

		IObservableValue observableTypeOrDefinitionType = typeOrDefinitionTypeProperty.observeDetail(selectedSensorOrbit);
		IObservableValue observableDataUnitLabelText = WidgetProperties.text().observe(dataUnitLabel);
		UpdateValueStrategy labelToModelUVS = new ExtendedUpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER);
		UpdateValueStrategy modelToLabelUVS = new ExtendedUpdateValueStrategy();
		modelToLabelUVS.setConverter(orbitToDataUnitTextConverter);
		dbc.bindValue(observableDataUnitLabelText, observableTypeOrDefinitionType, labelToModelUVS, modelToLabelUVS);
		observableTypeOrDefinitionType.addValueChangeListener(new IValueChangeListener() {
			public void handleValueChange(ValueChangeEvent event) {
				selectedSensorOrbitGroup.layout();
			}
		});
		
	}
	
	/**
	 * Four unit texts for one data row plus the last seen orbit type and definition type; the two
	 * converters write those two fields, and they start as null until the first conversion sets
	 * them.
	 */
	class OrbitToDataUnitTextMapping {
		public OrbitType orbitType;
		public OrbitDefinitionType orbitDefinitionType;
		public String orbitalElementsGeocentricText;
		public String orbitalElementsHeliocentricText;
		public String stateVectorGeocentricText;
		public String stateVectorHeliocentricText;
		
		public OrbitToDataUnitTextMapping(String orbitalElementsGeocentricText, String orbitalElementsHeliocentricText, 
				String stateVectorGeocentricText, String stateVectorHeliocentricText) {
			this.orbitalElementsGeocentricText = orbitalElementsGeocentricText;
			this.orbitalElementsHeliocentricText = orbitalElementsHeliocentricText;
			this.stateVectorGeocentricText = stateVectorGeocentricText;
			this.stateVectorHeliocentricText = stateVectorHeliocentricText;
		}
	}
	
	/**
	 * Turns the mapping's current pair of types into a bracketed unit. If either type is still
	 * null the result is "[<unit>]". Any pair not matching the first three cases falls to the
	 * heliocentric state-vector text, so for the first data row, SPK_KERNEL with GEOCENTRIC gives
	 * "[AU]".
	 */
	abstract class OrbitToDataUnitTextConverter implements IConverter {
		protected OrbitToDataUnitTextMapping mapping;
		
		private OrbitToDataUnitTextConverter(OrbitToDataUnitTextMapping mapping) {
			this.mapping = mapping;
		}
		
		public Object getToType() {
			return String.class;
		}
		
		/**
		 * Has no argument and reads only the mapping, so a subclass must store its input there
		 * before calling it.
		 */
		public String convert() {
			String result = "<unit>";
			if(mapping.orbitType != null && mapping.orbitDefinitionType != null){
				if(mapping.orbitDefinitionType == OrbitDefinitionType.ORBITAL_ELEMENTS && mapping.orbitType == OrbitType.GEOCENTRIC){
					result = mapping.orbitalElementsGeocentricText;
				}
				else if(mapping.orbitDefinitionType == OrbitDefinitionType.ORBITAL_ELEMENTS && mapping.orbitType == OrbitType.HELIOCENTRIC){
					result = mapping.orbitalElementsHeliocentricText;
				}
				else if(mapping.orbitDefinitionType == OrbitDefinitionType.STATE_VECTOR && mapping.orbitType == OrbitType.GEOCENTRIC){
					result = mapping.stateVectorGeocentricText;
				}
				else{
					result = mapping.stateVectorHeliocentricText;
				}
			}
			return "[" + result + "]";
		}
		
	}
	
	/**
	 * Handles the type half of a unit binding: it records the new OrbitType in the shared mapping
	 * and recomputes with the last recorded definition type.
	 */
	class OrbitTypeToDataUnitTextConverter extends OrbitToDataUnitTextConverter {
		
		private OrbitTypeToDataUnitTextConverter(OrbitToDataUnitTextMapping mapping) {
			super(mapping);
		}
		
		public Object getFromType() {
			return OrbitType.class;
		}
		
		/**
		 * Writes into the shared mapping as a side effect; the binding driven by definitionType
		 * reads this value on its next conversion.
		 */
		public Object convert(Object fromObject) {
			mapping.orbitType = (OrbitType) fromObject;
			return convert();
		}
		
	}
	
	/**
	 * Handles the definitionType half of a unit binding, recording the new value in the shared
	 * mapping and recomputing with the last recorded orbit type.
	 */
	class OrbitDefinitionTypeToDataUnitTextConverter extends OrbitToDataUnitTextConverter {
		
		private OrbitDefinitionTypeToDataUnitTextConverter(OrbitToDataUnitTextMapping mapping) {
			super(mapping);
		}
		
		public Object getFromType() {
			return OrbitDefinitionType.class;
		}
		
		public Object convert(Object fromObject) {
			mapping.orbitDefinitionType = (OrbitDefinitionType) fromObject;
			return convert();
		}
		
	}
	
	/**
	 * Gives keyboard focus to the locations table when the part is focused.
	 */
	public void focus() {
		logger.trace("focus");
		sensorOrbitsTableViewer.getTable().setFocus();
	}
	
	/**
	 * Performs no work besides logging.
	 */
	public void finalizeCreation() {
		logger.trace("finalizeCreation");
		
		logger.debug("Finalizing creation");
	}
	
	/**
	 * Re-lays out the attribute group whenever the application life cycle activation event is
	 * received. The event can reach this part after its widgets are disposed, so layout runs only
	 * while the group still exists.
	 */
	@Inject
	@Optional
	void fixBrokenLayout(
			@EventTopic("org/eclipse/e4/ui/LifeCycle/activate") Event event) {
		if(selectedSensorOrbitGroup.isDisposed() == false) selectedSensorOrbitGroup.layout();
	}
	
}
