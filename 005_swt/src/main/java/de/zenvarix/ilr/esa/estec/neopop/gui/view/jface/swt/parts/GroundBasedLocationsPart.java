/*
 * Provides an Eclipse e4 part for editing ground-based observation locations: a table lists the
 * locations of the ground-based module, and a scrollable detail panel edits whichever location the
 * table selects. The WritableValue selection is the shared master; every detail widget is bound to
 * a property of the location it holds, so choosing another table row switches all fields at once.
 * The inner Changer rebuilds the name row whenever the location type changes. It offers either an
 * observatory-code combo that fills the coordinate spinners or a free designator text. Dependency
 * injection supplies the modules before createGUIElements runs, and bindGUIElements needs both the
 * widgets and the modules, so it must come after the two.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Enabler;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.HeteroList;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.IAggregationEquation;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Util;
import de.zenvarix.ilr.esa.estec.neopop.model.GroundBasedLocation;
import de.zenvarix.ilr.esa.estec.neopop.model.GroundLocationType;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.ModelElementValue;
import de.zenvarix.ilr.esa.estec.neopop.model.NEOPOPModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawCfgModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawGbModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawOclModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawSrcModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObservatoryCode;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.ui.workbench.UIEvents;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.databinding.viewers.ViewerProperties;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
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

public class GroundBasedLocationsPart implements IPart {

	/**
	 * Rebuilds the type-dependent name row and relabels the data rows. One instance lives for the
	 * whole part, so its backups survive switches between types.
	 */
	class Changer {
		/**
		 * Binding of the designator Text to the location's name. It is disposed at the start of
		 * each go() so the old widget leaves no live binding behind; only the text branch assigns
		 * it.
		 */
		private Binding currentBinding = null;
		/**
		 * Raw spinner integers saved when the observatory-code mode is entered, since filling the
		 * spinners from a code overwrites them.
		 */
		private int data0ValueBackup;
		private int data1ValueBackup;
		private int data2ValueBackup;
		/**
		 * The location whose values are in the backups. It is compared by identity, so values are
		 * restored only to the same object they came from.
		 */
		private Object dataValuesBackupOwner = null;

		/**
		 * Called from the type viewer's selection listener and once at the end of
		 * createGUIElements. It first disposes the previous combo or text, then creates one widget
		 * in cmpDesignatorOrObsCode for the selected type, and finally updates the labels and lays
		 * out. When no type is selected, neither widget is created and the labels keep their
		 * texts.
		 */
		public void go() {
			// free currently bound composites
			if ((currentBinding != null) && (!currentBinding.isDisposed())) {
				currentBinding.dispose();
			}
			// Disposing the Combo also removes it from its parent, so the widget created below
			// becomes the only child of cmpDesignatorOrObsCode.
			if ((cmbObsCode != null) && (!cmbObsCode.isDisposed())) {
				cmbObsCode.dispose();
			}
			if ((txtDesignator != null) && (!txtDesignator.isDisposed())) {
				txtDesignator.dispose();
			}

			// get current type selection
			final GroundLocationType selectedType = (GroundLocationType) ((IStructuredSelection) typeComboViewer.getSelection())
					.getFirstElement();

			// update type specific data input fields
			if (selectedType == GroundLocationType.OBSERVATORY_CODE) {
				// Add combo (viewer) for observatory code
				cmbvObsCode = new ComboViewer(cmpDesignatorOrObsCode, SWT.READ_ONLY);
				cmbObsCode = cmbvObsCode.getCombo();
				cmbObsCode.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
				Util.bindInput(cmbvObsCode, "observatoryCodes", obsSimRawOclModule, "code");
				Util.bindSelection(cmbvObsCode, dbc, "observatoryCode", selection);

				nameLabel.setText("Code:");

				// If user selects an observatory code, UI displays an information note.
				cmbObsCode.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						noteComposite.setVisible(true);
					}
				});

				// back up the currently set data values
				data0ValueBackup = data0Spinner.getSelection();
				data1ValueBackup = data1Spinner.getSelection();
				data2ValueBackup = data2Spinner.getSelection();
				dataValuesBackupOwner = selection.getValue();
				// Every new code choice recomputes the spinners, and the direct call after it
				// covers the code already selected by the binding.
				cmbvObsCode.addSelectionChangedListener(new ISelectionChangedListener() {
					@Override
					public void selectionChanged(SelectionChangedEvent event) {
						fillDataSpinnersWithObsCodeAttributes();
					}
				});
				fillDataSpinnersWithObsCodeAttributes();
				// A code supplies only longitude and latitude, so the third data row is hidden in
				// this mode.
				data2Label.setVisible(false);
				data2Spinner.setVisible(false);
				data2UnitLabel.setVisible(false);
			} else if (selectedType != null) {
				// restore the backed-up data values of the same location
				if ((dataValuesBackupOwner != null) && (dataValuesBackupOwner == selection.getValue())) {
					data0Spinner.setSelection(data0ValueBackup);
					data1Spinner.setSelection(data1ValueBackup);
					data2Spinner.setSelection(data2ValueBackup);
				}
				// Cleared so that a later switch cannot restore values taken during an earlier
				// visit.
				dataValuesBackupOwner = null;

				// restore data2 related visibility
				data2Label.setVisible(true);
				data2Spinner.setVisible(true);
				data2UnitLabel.setVisible(true);
				
				// use text field for all other types
				txtDesignator = new Text(cmpDesignatorOrObsCode, SWT.BORDER);
				txtDesignator.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
				nameLabel.setText("Designator:");
				currentBinding = Util.bindString(dbc, selection, "name", txtDesignator);

				txtDesignator.addFocusListener(new FocusListener() {
					@Override
					public void focusGained(FocusEvent e) {
						// show changed note
						noteComposite.setVisible(true);
					}
					@Override
					public void focusLost(FocusEvent e) {
						// hide note
						noteComposite.setVisible(false);
						// Layout is redone because hiding the note changes what the scrolled panel
						// shows.
						compInScrolled.layout(); // Redraw widgets...
					}
				});
			}

			// set label texts according to current location type
			if (selectedType != null) {
				// Labels come from the enum: a data0 name N and unit U give "N:" and "[U]".
				data0Label.setText(selectedType.getData0Name() + ":");
				data1Label.setText(selectedType.getData1Name() + ":");
				data2Label.setText(selectedType.getData2Name() + ":");

				data0UnitLabel.setText("[" + selectedType.getData0Unit() + "]");
				data1UnitLabel.setText("[" + selectedType.getData1Unit() + "]");
				data2UnitLabel.setText("[" + selectedType.getData2Unit() + "]");
			}

			// Both composites are laid out because a new child was added to cmpDesignatorOrObsCode
			// and the label texts may have changed width.
			compInScrolled.layout(); // Redraw widgets...
			cmpDesignatorOrObsCode.layout();
		}

		/**
		 * Converts the chosen code into raw spinner integers by scaling with 10 to the spinner's
		 * digit count and rounding. With no code selected, all three spinners are set to 0. With a
		 * code selected, data2 keeps its value, since it is hidden in this mode.
		 */
		private void fillDataSpinnersWithObsCodeAttributes() {
			IStructuredSelection selection = (IStructuredSelection) cmbvObsCode.getSelection();
			if (selection.isEmpty()){
				data0Spinner.setSelection(0);
				data1Spinner.setSelection(0);
				data2Spinner.setSelection(0);
			}
			else {
				ObservatoryCode obsCode = (ObservatoryCode) selection.getFirstElement();

				// data0Spinner numeric value -> use obsCode's longitude value
				data0Spinner.setSelection((int) Math.round(obsCode.getLongitude() * Math.pow(10, data0Spinner.getDigits())));

				// data1Spinner numeric value ->
				// use arctan(obsCode.sine/obsCode.cosine) -> unit geocentric degree
				double geocentricLatitude = Math.toDegrees(Math.atan(obsCode.getSine() / obsCode.getCosine()));
				// Example: sine 0.6 and cosine 0.8 give atan(0.75) ≈ 36.8699 degrees, stored as
				// 36870 at 3 digits. A cosine of 0 with a positive sine gives +Infinity, and atan
				// yields 90 degrees. If both are zero the result is NaN, which Math.round turns
				// into 0.
				data1Spinner.setSelection((int) Math.round(geocentricLatitude * Math.pow(10, data1Spinner.getDigits())));
			}
		}
	}

	/**
	 * Uses the runtime class, so the log category follows the actual instance type.
	 */
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Inject
	protected void setAttributesFromContext(final Input input){
		logger.trace("setAttributesFromContext(...)");

		obsSimRawGbModule = input.getObsSimRawGbModule();
		obsSimRawCfgModule = input.getObsSimRawCfgModule();
		obsSimRawOclModule = input.getObsSimRawOclModule();
		obsSimRawSrcModule = input.getObsSimRawSrcModule();
		neopopModule = input.getNeopopModule();
	}

	private ObsSimRawGbModule obsSimRawGbModule;
	private ObsSimRawCfgModule obsSimRawCfgModule;
	private ObsSimRawOclModule obsSimRawOclModule;
	private ObsSimRawSrcModule obsSimRawSrcModule;
	private NEOPOPModule neopopModule;

	/**
	 * Holds the location currently selected in the table. Every detail binding observes properties
	 * of its value, and Changer compares it by identity.
	 */
	private WritableValue selection = new WritableValue();
	/**
	 * Created in bindGUIElements and shared by the bindings and Enablers made there and by the
	 * bindings Changer creates.
	 */
	private DataBindingContext dbc;

	private TableViewer tableViewer;
	private Spinner ambientTemperatureSpinner;
	private Combo typeCombo;
	private Combo cmbObsCode;
	private Text txtDesignator;
	private Spinner data1Spinner;
	private Spinner data2Spinner;
	private Spinner atmosphericPressureSpinner;
	private Spinner relativeHumiditySpinner;
	private Spinner troposphericLapseRateSpinner;
	private Spinner data0Spinner;


	/**
	 * Recreated by Changer each time the observatory-code mode is entered.
	 */
	private ComboViewer cmbvObsCode;
	private ComboViewer typeComboViewer;
	/**
	 * Field-initialised, so it exists before createGUIElements registers the type listener that
	 * calls it.
	 */
	private Changer changer = new Changer();
	private Composite cmpDesignatorOrObsCode;
	private Group selectionGroup;
	private Label data0Label;
	private Label data1Label;
	private Label data2Label;
	private Label data0UnitLabel;
	private Label data2UnitLabel;
	private Label data1UnitLabel;
	private Label nameLabel;
	private Composite noteComposite;
	private Button addButton;
	private Button removeButton;
	private Text inputFileText;
	private ScrolledComposite scrolledComposite;
	private Composite compInScrolled;
	private Label designatorUnitLabel;
	private Group tableGroup;
	private Label troposphericLapseRateUnitLabel;
	private Label ambientTemperatureLabel;

	/**
	 * Builds three regions in a three-column grid: the table with Add and Remove, the detail panel
	 * inside a ScrolledComposite, and a disabled input-file row spanning the full width. It ends
	 * with changer.go() so the name row matches the default type.
	 */
	@PostConstruct
    public void createGUIElements(Composite cmpParent) {
		logger.trace("createGUIElements");
		cmpParent.setLayout(new GridLayout(3, false));

		{
			tableGroup = new Group(cmpParent, SWT.NONE);
			tableGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			tableGroup.setText("Defined Ground-based Locations");
			tableGroup.setLayout(new GridLayout(1, false));
			{
				tableViewer = new TableViewer(tableGroup,
						SWT.BORDER | SWT.FULL_SELECTION);
				Table table = tableViewer.getTable();
				table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			}
			{
				Composite addRemoveComposite = new Composite(tableGroup, SWT.NONE);
				addRemoveComposite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
				addRemoveComposite.setLayout(new RowLayout(SWT.HORIZONTAL));

				addButton = new Button(addRemoveComposite, SWT.NONE);
				addButton.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// delegate addition
						obsSimRawGbModule.addGroundBasedLocation();
					}
				});
				addButton.setLayoutData(new RowData(100, SWT.DEFAULT));
				addButton.setText("Add");

				removeButton = new Button(addRemoveComposite, SWT.NONE);
				removeButton.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// Removes the location held by selection, then refreshes so the table
						// drops its row.
						obsSimRawGbModule.removeGroundBasedLocation((GroundBasedLocation) selection.getValue());
						tableViewer.refresh();

						// do selection in table to avoid unexpected selection state ...
						if (!obsSimRawGbModule.getGroundLocations().isEmpty()) {
							// Table.select fires no selection event. Setting the viewer's
							// selection to itself notifies its listeners and so updates selection.
							// With an empty list, nothing is selected.
							tableViewer.getTable().select(0);
							tableViewer.setSelection(tableViewer.getSelection());
						}
					}
				});
				removeButton.setLayoutData(new RowData(100, SWT.DEFAULT));
				removeButton.setText("Remove");

				// This listener sits on the Table widget itself, so the note is hidden whenever
				// the user picks another row.
				tableViewer.getTable().addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// hide note on selection change
						noteComposite.setVisible(false);
					}
				});
			}
		}
		{
			selectionGroup = new Group(cmpParent, SWT.NONE);
			selectionGroup.setText("Attributes of Selected Ground-based Location");
			selectionGroup.setLayout(new FillLayout());
			selectionGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

			// make things more flexible by adding ScrolledComposite
			scrolledComposite = new ScrolledComposite(selectionGroup, SWT.H_SCROLL | SWT.V_SCROLL);
			scrolledComposite.setExpandHorizontal(true);
			scrolledComposite.setExpandVertical(true);

			compInScrolled = new Composite(scrolledComposite, SWT.NONE);
			// Three columns per row: name label, input control and unit label.
			GridLayout gl_selectionGroup = new GridLayout(3, false);
			gl_selectionGroup.marginHeight = 0;
			gl_selectionGroup.verticalSpacing = 0;
			gl_selectionGroup.horizontalSpacing = 8;
			compInScrolled.setLayout(gl_selectionGroup);

			Label label_1 = new Label(compInScrolled, SWT.SEPARATOR | SWT.HORIZONTAL);
			GridData gd_label_1 = new GridData(SWT.FILL, SWT.CENTER, true, false, 5, 1);
			gd_label_1.heightHint = 30;
			label_1.setLayoutData(gd_label_1);
			
			Label typeLabel = new Label(compInScrolled, SWT.NONE);
			typeLabel.setText("Location Definition by ...");

			typeComboViewer = new ComboViewer(compInScrolled, SWT.READ_ONLY);
			typeCombo = typeComboViewer.getCombo();
			typeCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			// The strings are placed straight on the Combo widget. Index 2 is "Geodetic
			// Coordinates", the default chosen below.
			typeCombo.setItems(new String[]{"Observatory Code","Geocentric Coordinates","Geodetic Coordinates","Earth-fixed Vector"});
			typeComboViewer.addSelectionChangedListener(new ISelectionChangedListener() {
				@Override
				public void selectionChanged(SelectionChangedEvent event) {
					changer.go();
				}
			});
			// default value
			typeCombo.select(2);

			Label label_3 = new Label(compInScrolled, SWT.NONE);
			label_3.setText("[-]");

			nameLabel = new Label(compInScrolled, SWT.NONE);
			nameLabel.setAlignment(SWT.RIGHT);
			nameLabel.setText("Designator:");

			// Holder for the one widget Changer swaps in: a combo for codes or a text for
			// designators. Zero margins keep it aligned with the spinners in the other rows.
			cmpDesignatorOrObsCode = new Composite(compInScrolled, SWT.NONE);
			cmpDesignatorOrObsCode.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			GridLayout gl_cmpDesignator = new GridLayout(1, false);
			gl_cmpDesignator.marginWidth = 0;
			gl_cmpDesignator.marginHeight = 0;
			gl_cmpDesignator.verticalSpacing = 0;
			gl_cmpDesignator.horizontalSpacing = 0;
			cmpDesignatorOrObsCode.setLayout(gl_cmpDesignator);

			designatorUnitLabel = new Label(compInScrolled, SWT.NONE);
			designatorUnitLabel.setText("[-]");

			Label lblDfgfdg = new Label(compInScrolled, SWT.HORIZONTAL);
			GridData gd_lblDfgfdg = new GridData(SWT.FILL, SWT.CENTER, false, false, 5, 1);
			gd_lblDfgfdg.heightHint = 15;
			lblDfgfdg.setLayoutData(gd_lblDfgfdg);

			data0Label = new Label(compInScrolled, SWT.NONE);
			data0Label.setAlignment(SWT.RIGHT);
			data0Label.setText("<data0>:");

			data0Spinner = new Spinner(compInScrolled, SWT.BORDER);
			data0Spinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			// The spinners store raw integers and show them shifted by the digit count. For
			// example, 48234 with 3 digits shows 48.234, and an increment of 1000 steps by 1.000.
			data0Spinner.setIncrement(1000);
			data0Spinner.setPageIncrement(10000);
			// With the full int range and 3 digits, values run from -2147483.648 to 2147483.647.
			data0Spinner.setMaximum(Integer.MAX_VALUE);
			data0Spinner.setMinimum(Integer.MIN_VALUE);
			data0Spinner.setSelection(48234);
			data0Spinner.setDigits(3);

			data0UnitLabel = new Label(compInScrolled, SWT.NONE);
			data0UnitLabel.setText("[<data0 unit>]");

			data1Label = new Label(compInScrolled, SWT.NONE);
			data1Label.setAlignment(SWT.RIGHT);
			data1Label.setText("<data1>:");

			data1Spinner = new Spinner(compInScrolled, SWT.BORDER);
			data1Spinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			data1Spinner.setPageIncrement(10000);
			data1Spinner.setMaximum(Integer.MAX_VALUE);
			data1Spinner.setMinimum(Integer.MIN_VALUE);
			data1Spinner.setSelection(50456);
			data1Spinner.setIncrement(1000);
			data1Spinner.setDigits(3);

			data1UnitLabel = new Label(compInScrolled, SWT.NONE);
			data1UnitLabel.setText("[<data1 unit>]");

			data2Label = new Label(compInScrolled, SWT.NONE);
			data2Label.setAlignment(SWT.RIGHT);
			data2Label.setText("<data2>:");

			data2Spinner = new Spinner(compInScrolled, SWT.BORDER);
			data2Spinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			data2Spinner.setPageIncrement(10000);
			data2Spinner.setMaximum(Integer.MAX_VALUE);
			data2Spinner.setMinimum(Integer.MIN_VALUE);
			data2Spinner.setSelection(1532);
			data2Spinner.setIncrement(1000);
			data2Spinner.setDigits(3);

			data2UnitLabel = new Label(compInScrolled, SWT.NONE);
			data2UnitLabel.setText("[<data2 unit>]");

			Label label = new Label(compInScrolled, SWT.HORIZONTAL);
			GridData gd_label = new GridData(SWT.FILL, SWT.CENTER, false, false, 5, 1);
			gd_label.heightHint = 15;
			label.setLayoutData(gd_label);

			ambientTemperatureLabel = new Label(compInScrolled, SWT.NONE);
			ambientTemperatureLabel.setText("Ambient Temperature:");

			ambientTemperatureSpinner = new Spinner(compInScrolled, SWT.BORDER);
			ambientTemperatureSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			ambientTemperatureSpinner.setPageIncrement(10000);
			ambientTemperatureSpinner.setMaximum(Integer.MAX_VALUE);
			ambientTemperatureSpinner.setMinimum(Integer.MIN_VALUE);
			// At 3 digits, these defaults read 293.155 K, 1013.200 mbar and 50.000 %.
			ambientTemperatureSpinner.setSelection(293155);
			ambientTemperatureSpinner.setIncrement(1000);
			ambientTemperatureSpinner.setDigits(3);

			Label ambientTemperatureUnitLabel = new Label(compInScrolled, SWT.NONE);
			ambientTemperatureUnitLabel.setText("[K]");

			Label atmosphericPressureLabel = new Label(compInScrolled, SWT.NONE);
			atmosphericPressureLabel.setText("Atmospheric Pressure:");

			atmosphericPressureSpinner = new Spinner(compInScrolled, SWT.BORDER);
			atmosphericPressureSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			atmosphericPressureSpinner.setPageIncrement(10000);
			atmosphericPressureSpinner.setMaximum(Integer.MAX_VALUE);
			atmosphericPressureSpinner.setMinimum(Integer.MIN_VALUE);
			atmosphericPressureSpinner.setSelection(1013200);
			atmosphericPressureSpinner.setIncrement(1000);
			atmosphericPressureSpinner.setDigits(3);

			Label atmosphericPressureUnitLabel = new Label(compInScrolled, SWT.NONE);
			atmosphericPressureUnitLabel.setText("[mbar]");

			Label relativeHumidityLabel = new Label(compInScrolled, SWT.NONE);
			relativeHumidityLabel.setText("Relative Humidity:");

			relativeHumiditySpinner = new Spinner(compInScrolled, SWT.BORDER);
			relativeHumiditySpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			relativeHumiditySpinner.setPageIncrement(10000);
			relativeHumiditySpinner.setMaximum(Integer.MAX_VALUE);
			relativeHumiditySpinner.setMinimum(Integer.MIN_VALUE);
			relativeHumiditySpinner.setSelection(50000);
			relativeHumiditySpinner.setIncrement(1000);
			relativeHumiditySpinner.setDigits(3);

			Label relativeHumidityUnitLabel = new Label(compInScrolled, SWT.NONE);
			relativeHumidityUnitLabel.setText("[%]");

			Label troposphericLapseRateLabel = new Label(compInScrolled, SWT.NONE);
			troposphericLapseRateLabel.setText("Tropospheric Lapse Rate:");

			troposphericLapseRateSpinner = new Spinner(compInScrolled, SWT.BORDER);
			troposphericLapseRateSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
			troposphericLapseRateSpinner.setPageIncrement(100000);
			troposphericLapseRateSpinner.setMaximum(Integer.MAX_VALUE);
			troposphericLapseRateSpinner.setMinimum(Integer.MIN_VALUE);
			// This spinner uses four digits: 65 reads 0.0065 K/m, and the increment of 10000 steps
			// by 1.0000.
			troposphericLapseRateSpinner.setSelection(65);
			troposphericLapseRateSpinner.setIncrement(10000);
			troposphericLapseRateSpinner.setDigits(4);

			troposphericLapseRateUnitLabel = new Label(compInScrolled, SWT.NONE);
			troposphericLapseRateUnitLabel.setText("[K/m]");

			// initially invisible note, shown while the designator is edited
			noteComposite = new Composite(compInScrolled, SWT.NONE);
			noteComposite.setLayout(new GridLayout(2, false));
			GridData gd_noteComposite = new GridData(SWT.FILL, SWT.CENTER, true, false, 5, 1);
			gd_noteComposite.verticalIndent = 20;
			noteComposite.setLayoutData(gd_noteComposite);
			// Hidden but not excluded from the grid, so its row keeps its space and showing it
			// shifts no other rows.
			noteComposite.setVisible(false);
			noteComposite.pack();
			noteComposite.pack();

			Label noteCaptionLabel = new Label(noteComposite, SWT.NONE);
			noteCaptionLabel.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
			noteCaptionLabel.setText("Note:");
			noteCaptionLabel.setFont(SWTResourceManager.getFont("Sans Serif", 9, SWT.BOLD));

			Label noteLabel = new Label(noteComposite, SWT.WRAP);
			noteLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
			noteLabel.setText("Designator changes do not affect usages of selected element in sensor network definitions.");
		}

		// The minimum size is measured after all rows exist, so the hidden note's row counts too.
		scrolledComposite.setContent(compInScrolled); // enable scrolled mode by setting content
		scrolledComposite.setMinSize(compInScrolled.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		logger.debug("min height of scrolledComposite: {}", compInScrolled.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);

		{
			// The two groups fill two of the three cells. This empty label takes the third, so the
			// input-file group, which spans all three columns, starts a new row.
			new Label(cmpParent, SWT.NONE); // padding on lower external bottom panel

		    Group inputFileComposite = new Group(cmpParent, SWT.NONE);
			// A disabled composite blocks input to its children without clearing their own enabled
			// flags, so each child below is disabled as well.
			inputFileComposite.setEnabled(false);
			inputFileComposite.setText("Ground-based Locations Input File");
			inputFileComposite.setLayout(new GridLayout(3, false));
			inputFileComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
			{
				inputFileText = new Text(inputFileComposite, SWT.BORDER);
				inputFileText.setEnabled(false);
				inputFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
				// Placeholder text shown in the field before any binding.
				inputFileText.setText("<ground locations input file / obssim.g_b>");

				Button inputFileBrowseButton = new Button(inputFileComposite, SWT.NONE);
				inputFileBrowseButton.setEnabled(false);
				inputFileBrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
				inputFileBrowseButton.setToolTipText("Browse");

				// Edit possibility on right corner
				Button inputFileEditButton = new Button(inputFileComposite, SWT.NONE);
				inputFileEditButton.setEnabled(false);
				inputFileEditButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-edit.png"));
				inputFileEditButton.setToolTipText("Edit");
			}
		}

		// Must run last, because it touches the spinners, labels, note and compInScrolled, which
		// exist only by now.
		changer.go();
	}

	/**
	 * Sets focus to this part's table.
	 */
	public void focus() {
		// Guards against a call before createGUIElements has created the viewer.
		if (tableViewer != null) {
			tableViewer.getTable().setFocus();
		}
	}

	/**
	 * Needs the widgets from createGUIElements and the modules from setAttributesFromContext. It
	 * creates the binding context and binds the table to the module's location list through
	 * selection. It then binds each detail spinner and the type viewer to properties of the
	 * selected location. Finally it attaches five Enablers, whose aggregations decide from the
	 * simulation and population flags.
	 */
	public void bindGUIElements()
	{
		dbc = new DataBindingContext();

		// The table shows each location's name and writes the chosen row into selection, the
		// master value for all bindings below.
		Util.bindList(dbc, obsSimRawGbModule, "groundLocations","name",selection,tableViewer);

		Util.bindDouble(dbc, selection, "temperature", ambientTemperatureSpinner);
		Util.bindDouble(dbc, selection, "pressure", atmosphericPressureSpinner);
		Util.bindDouble(dbc, selection, "humidity", relativeHumiditySpinner);
		Util.bindDouble(dbc, selection, "lapseRate", troposphericLapseRateSpinner);

		// The data spinners bind to data0, data1 and data2 whatever the type, so the type changes
		// only their labels and units.
		Util.bindDouble(dbc, selection, "data0",data0Spinner);
		Util.bindDouble(dbc, selection, "data1",data1Spinner);
		Util.bindDouble(dbc, selection, "data2",data2Spinner);

		// The viewer lists GroundLocationType values, labelled by getName.
		Util.bindEnum(dbc, selection, "type", GroundLocationType.class,typeComboViewer, new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((GroundLocationType)element).getName();
			}
		});

		// Bind visibility of composite based on selection ...
		Util.bindBooleanPropertyToSelectionExistence(dbc,
				WidgetProperties.visible().observe(selectionGroup),
				tableViewer);

		// Bind input file name preview
		Util.bindString(dbc, obsSimRawCfgModule, "groundLocationsInputFile", inputFileText);

		{
			// Inputs arrive in the order given. Index 0 is whether observation simulation is on,
			// and indexes 1 and 2 are whether population or additional population files are
			// selected. The result is true only when simulation is on and at least one file set is
			// selected. A null at any of these indexes would throw when unboxed to boolean.
			Enabler enabler = new Enabler(tableGroup, noteComposite);
			// removeButton is handed to setOutputControlsToBeIgnored here and gets its own Enabler
			// below, which also needs a row selection.
			enabler.setOutputControlsToBeIgnored(removeButton);
			enabler.setInputModelElementValues(
					new ModelElementValue(neopopModule, "observationSimulationEnabled"),
					new ModelElementValue(obsSimRawSrcModule.getPopulationFiles(), "selected"),
					new ModelElementValue(obsSimRawSrcModule.getAdditionalPopulationFiles(), "selected")
			);
			enabler.setAggregationEquation(new IAggregationEquation() {
				@Override
				public Object aggregate(HeteroList values) {
					if (((boolean) values.getTyped(0)) &&
						   ((boolean) values.getTyped(1) || (boolean) values.getTyped(2))) {
						return true;
					}
					return false;
				}
			});
			enabler.bind(dbc);
		}
		{
			// The three selectionGroup Enablers take the group plus a first and last control. They
			// cover the type row through the designator unit, the data rows, and the atmosphere
			// rows.
			Enabler enabler = new Enabler(selectionGroup, selectionGroup, designatorUnitLabel);
			enabler.setInputModelElementValues(
					new ModelElementValue(neopopModule, "observationSimulationEnabled"),
					new ModelElementValue(obsSimRawSrcModule.getPopulationFiles(), "selected"),
					new ModelElementValue(obsSimRawSrcModule.getAdditionalPopulationFiles(), "selected")
			);
			enabler.setAggregationEquation(new IAggregationEquation() {
				@Override
				public Object aggregate(HeteroList values) {
					if (((boolean) values.getTyped(0)) &&
						   ((boolean) values.getTyped(1) || (boolean) values.getTyped(2))) {
						return true;
					}
					return false;
				}
			});
			enabler.bind(dbc);
		}
		{
			Enabler enabler = new Enabler(selectionGroup, data0Label, data2UnitLabel);
			enabler.setInputModelElementValues(
					new ModelElementValue(neopopModule, "observationSimulationEnabled"),
					new ModelElementValue(obsSimRawSrcModule.getPopulationFiles(), "selected"),
					new ModelElementValue(obsSimRawSrcModule.getAdditionalPopulationFiles(), "selected")
			);
			// Index 3 is the type of the selected location, so this aggregation is also false in
			// observatory-code mode, where the spinners are filled from the code.
			enabler.addObservable(BeanProperties.value("type").observeDetail(selection));
			enabler.setAggregationEquation(new IAggregationEquation() {
				@Override
				public Object aggregate(HeteroList values) {
					if (((boolean) values.getTyped(0)) &&
							((boolean) values.getTyped(1) || (boolean) values.getTyped(2)) &&
							values.getTyped(3) != GroundLocationType.OBSERVATORY_CODE) {
						return true;
					}
					return false;
				}
			});
			enabler.bind(dbc);
		}
		{
			Enabler enabler = new Enabler(selectionGroup, ambientTemperatureLabel, troposphericLapseRateUnitLabel);
			enabler.setInputModelElementValues(
					new ModelElementValue(neopopModule, "observationSimulationEnabled"),
					new ModelElementValue(obsSimRawSrcModule.getPopulationFiles(), "selected"),
					new ModelElementValue(obsSimRawSrcModule.getAdditionalPopulationFiles(), "selected")
			);
			enabler.setAggregationEquation(new IAggregationEquation() {
				@Override
				public Object aggregate(HeteroList values) {
					if (((boolean) values.getTyped(0)) &&
							((boolean) values.getTyped(1) || (boolean) values.getTyped(2))) {
						return true;
					}
					return false;
				}
			});
			enabler.bind(dbc);
		}
		{
			Enabler enabler = new Enabler(removeButton);
			enabler.setInputModelElementValues(
					new ModelElementValue(neopopModule, "observationSimulationEnabled"),
					new ModelElementValue(obsSimRawSrcModule.getPopulationFiles(), "selected"),
					new ModelElementValue(obsSimRawSrcModule.getAdditionalPopulationFiles(), "selected")
			);
			// Index 3 is the viewer's single selection, so with no row chosen the result is false.
			enabler.addObservable(ViewerProperties.singleSelection().observe(tableViewer));
			enabler.setAggregationEquation(new IAggregationEquation() {
				@Override
				public Object aggregate(HeteroList values) {
					if (((boolean) values.getTyped(0)) &&
						   ((boolean) values.getTyped(1) || (boolean) values.getTyped(2)) &&
						   values.getTyped(3) != null) {
						return true;
					}
					return false;
				}
			});
			enabler.bind(dbc);
		}
	}

	/**
	 * Passes the same seven spinners that bindGUIElements binds as doubles.
	 */
	public void doAdditionalStuff(){
		Util.setDefaultDoubleAttributes(ambientTemperatureSpinner, atmosphericPressureSpinner, relativeHumiditySpinner,
				troposphericLapseRateSpinner, data0Spinner, data1Spinner, data2Spinner);
	}

	/**
	 * Does nothing beyond logging.
	 */
	public void finalizeCreation() {
		logger.trace("finalizeCreation");

		logger.debug("Finalizing creation");
	}

	@Inject
	@Optional
	void fixBrokenLayout(@EventTopic(UIEvents.UILifeCycle.ACTIVATE)Event event) {
		if (!selectionGroup.isDisposed()) {
			selectionGroup.layout();
		}
	}
}
