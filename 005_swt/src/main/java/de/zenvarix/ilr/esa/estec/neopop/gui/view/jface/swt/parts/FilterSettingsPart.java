/*
 * Builds and wires a scrollable settings form for population-analysis filters. Check boxes choose
 * object groups and sources, and paired minimum/maximum spinners set ranges for orbital
 * parameters, object properties, distances to Sun and Earth, and a close-approach analysis window.
 * Injection first stores the input's three model modules. The @PostConstruct method then builds
 * the widget tree on a fresh inner composite, and bindGUIElements later ties every widget to those
 * modules through one DataBindingContext. Most widget sets are also given to Enabler objects keyed
 * on the NEOPOP module's populationAnalysisEnabled flag, and each range row is keyed as well on
 * its own filter's enabled flag. Model listeners and widget listeners keep the All Groups and All
 * Sources boxes in step with the individual flags.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts;

import de.zenvarix.ilr.esa.estec.neopop.gui.util.ExtendedUpdateValueStrategy;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Enabler;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Util;
import de.zenvarix.ilr.esa.estec.neopop.model.Filter;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.ModelElementValue;
import de.zenvarix.ilr.esa.estec.neopop.model.NEOPOPModule;
import de.zenvarix.ilr.esa.estec.neopop.model.PopGenInpFilModule;
import de.zenvarix.ilr.esa.estec.neopop.model.PopGenInpInpModule;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.nebula.widgets.cdatetime.CDateTime;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every widget is held in a field so that bindGUIElements, which runs after widget creation, can
 * reach the same instances. The fields stay null until createGUIElements has run, so
 * bindGUIElements, doAdditionalStuff, focus and finalizeCreation all depend on that call order.
 */
public class FilterSettingsPart implements IPart{
	
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * Both modules come from the injected Input. The inp module supplies the close-approach
	 * analysis settings, and the fil module supplies every group flag, source flag and range
	 * filter bound below.
	 */
	private PopGenInpInpModule 				popGenInpInpModule;
	private PopGenInpFilModule 				popGenInpFilModule;
	/**
	 * Each filtered quantity gets a row of four widgets: a check box bound to its filter's enabled
	 * flag, two spinners bound to its min and max, and a unit label that is handed to an Enabler
	 * together with the spinners.
	 */
	private Button semiMajorAxisCheckBox;
	private Spinner semiMajorAxisMinSpinner;
	private Spinner semiMajorAxisMaxSpinner;
	private Button eccentricityCheckBox;
	private Spinner eccentricityMinSpinner;
	private Spinner eccentricityMaxSpinner;
	private Button inclinationCheckBox;
	private Spinner inclinationMinSpinner;
	private Spinner inclinationMaxSpinner;
	private Button longOfAscNodeCheckBox;
	private Spinner longOfAscNodeMinSpinner;
	private Spinner longOfAscNodeMaxSpinner;
	private Button argOfPerihelCheckBox;
	private Button perihelDistanceCheckBox;
	private Button aphelDistanceCheckBox;
	private Button hValueCheckBox;
	private Button diameterCheckBox;
	private Button moidCheckBox;
	private Button collProbCheckBox;
	private Spinner argOfPerihelMinSpinner;	
	private Spinner perihelDistanceMinSpinner;
	private Spinner aphelDistanceMinSpinner;
	private Spinner hValueMinSpinner;
	private Spinner diameterMinSpinner;
	private Spinner moidMinSpinner;
	private Spinner collProbMinSpinner;
	private Spinner argOfPerihelMaxSpinner;	
	private Spinner perihelDistanceMaxSpinner;	
	private Spinner aphelDistanceMaxSpinner;
	private Spinner hValueMaxSpinner;	
	private Spinner diameterMaxSpinner;
	private Spinner moidMaxSpinner;
	private Spinner collProbMaxSpinner;
	private Label collProbUnitLabel;
	private Label moidUnitLabel;
	private Label diameterUnitLabel;
	private Label inclinationUnitLabel;
	private Button distanceToSunCheckBox;
	private Button distanceToEarthCheckBox;
	private Spinner distanceToSunMinSpinner;
	private Spinner distanceToEarthMinSpinner;
	private Spinner distanceToEarthMaxSpinner;
	private Spinner distanceToSunMaxSpinner;
	/**
	 * The close-approach widgets are bound to the inp module's close-approach analysis object
	 * rather than to the fil module.
	 */
	private Group closeApproachAnalysisGroup;
	private Button closeApproachAnalysisCheckButton;
	private Label closeApproachAnalysisStartLabel;
	private Label closeApproachAnalysisEndLabel;
	private Label closeApproachAnalysisMaxDistanceToEarthLabel;
	private Spinner closeApproachAnalysisMaxDistanceToEarthSpinner;
	private Label hValueUnitLabel;
	private Label perihelDistanceUnitLabel;
	private Label aphelDistanceUnitLabel;

	private Label distanceToSunUnitLabel;
	private Label distanceToEarthUnitLabel;
	private Label longOfAscNodeUnitLabel;
	private Label argOfPerihelUnitLabel;
	private Label eccentricityUnitLabel;
	private Label distanceLabel;
	private Label closeApproachAnalysisMaxDistanceToEarthUnitLabel;
	private Label semiMajorAxisUnitLabel;
	/**
	 * Both date pickers are bound to the close-approach analysis "from" and "to" properties in
	 * bindGUIElements.
	 */
	private CDateTime closeApproachAnalysisStartDateTime;
	private CDateTime closeApproachAnalysisEndDateTime;
	private Label label_1;
	private Group groupsGroup;
	private Button amorsCheckBox;
	/**
	 * The injected composite is replaced in createGUIElements by the inner content composite of
	 * the scrolled area, and finalizeCreation works on that replacement.
	 */
	private Composite parentComposite;
	private Button atensCheckBox;
	private Button apollosCheckBox;
	private Button atirasCheckBox;
	private Button othersCheckBox;
	private Button trojansCheckBox;
	private Button mainBeltAsteroidsCheckBox;
	private Button meanAnomalyCheckBox;
	private Spinner meanAnomalyMinSpinner;
	private Spinner meanAnomalyMaxSpinner;
	private Label meanAnomalyUnitLabel;
	/**
	 * These are not bound to a single property. Listeners in bindGUIElements keep them consistent
	 * with the seven group flags and the eight source flags.
	 */
	private Button allGroupsCheckBox;
	private Group relativeDistanceGroup;
	private Label label_2;
	/**
	 * Source of the populationAnalysisEnabled flag that every Enabler in bindGUIElements takes as
	 * its first input.
	 */
	private NEOPOPModule neopopModule;
	private Group orbitalParametersGroup;
	
	private Label orbParamMaxLabel;
	private Group objectPropertiesGroup;
	private Label objPropMaxLabel;

	private Group sourcesGroup;

	private Button hungariansCheckBox;
	private Button allSourcesCheckBox;
	private Button phoceaCheckBox;
	private Button nu6CheckBox;
	private Button unknownsCheckBox;
	private Button jupiter3To1CheckBox;
	private Button jupiter5To2CheckBox;
	private Button jupiter2To1CheckBox;
	private Button jupiterFamilyCometsCheckBox;
	/**
	 * Wraps the whole form so that it can scroll in both directions when the part is smaller than
	 * its content.
	 */
	private ScrolledComposite scrolledComposite;
	
	@Inject
	protected void setAttributesFromContext(Input input, Composite parentComposite) {
		logger.trace("setAttributesFromContext");
		// This value is only kept until createGUIElements overwrites the field with the scrolled
		// content composite.
		this.parentComposite 							= parentComposite;
		this.popGenInpInpModule 						= input.getPopGenInpInpModule();
		this.popGenInpFilModule 						= input.getPopGenInpFilModule();
		this.neopopModule								= input.getNeopopModule();
	}
	
	
	/**
	 * Builds the form under actualParentComposite. The parent is filled by one scrolled composite
	 * whose content is a two-column grid of groups. Tracing the cells: Groups and Sources share
	 * row one. Orbital Parameters fills column one of rows two and three, beside Relative Distance
	 * and Close-Approach Analysis. Object Properties sits in row four with an empty filler label
	 * beside it. Widgets only get layout and display defaults here; model values arrive once
	 * bindGUIElements runs.
	 */
	@PostConstruct
	public void createGUIElements(final Composite actualParentComposite) {
		logger.trace("createGUIElements");
		// FillLayout lets the single scrolled composite take the whole area of the part.
		actualParentComposite.setLayout(new FillLayout());
		scrolledComposite = new ScrolledComposite(actualParentComposite, SWT.H_SCROLL | 
		        SWT.V_SCROLL);
		// Expanding in both directions stretches the content to the viewport whenever the viewport
		// is larger than the content's minimum size.
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		parentComposite = new Composite(scrolledComposite, SWT.NONE);
		scrolledComposite.setContent(parentComposite);
		// Two unequal columns. Each group below takes the next free cell, and the vertical span of
		// Orbital Parameters decides where the later groups land.
		parentComposite.setLayout(new GridLayout(2, false));
		
		groupsGroup = new Group(parentComposite, SWT.NONE);
		groupsGroup.setLayout(new GridLayout(5, false));
		// Grabs extra horizontal space so that Groups and Sources split the first row between
		// them.
		groupsGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		groupsGroup.setText("Groups");
		
		allGroupsCheckBox = new Button(groupsGroup, SWT.CHECK);
		allGroupsCheckBox.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, false, 1, 1));
		allGroupsCheckBox.setText("All Groups");
		// Filler labels pad the five-column grid. All Groups and four fillers fill row one, and
		// the fifth filler takes column one of row two, so Atens, Apollos, Amors and Atiras land
		// in columns two to five.
		new Label(groupsGroup, SWT.NONE);
		new Label(groupsGroup, SWT.NONE);
		new Label(groupsGroup, SWT.NONE);
		new Label(groupsGroup, SWT.NONE);
		new Label(groupsGroup, SWT.NONE);
		
		atensCheckBox = new Button(groupsGroup, SWT.CHECK);
		atensCheckBox.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, true, false, 1, 1));
		atensCheckBox.setText("Atens");
		
		apollosCheckBox = new Button(groupsGroup, SWT.CHECK);
		apollosCheckBox.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		apollosCheckBox.setText("Apollos");
		
		amorsCheckBox = new Button(groupsGroup, SWT.CHECK);
		amorsCheckBox.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		amorsCheckBox.setText("Amors");
		
		atirasCheckBox = new Button(groupsGroup, SWT.CHECK);
		atirasCheckBox.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		atirasCheckBox.setText("Atiras");
		// This filler opens row three in column one. Main Belts, Trojans and Others then take
		// columns two to four, and the filler after Others closes the row.
		new Label(groupsGroup, SWT.NONE);
		
		mainBeltAsteroidsCheckBox = new Button(groupsGroup, SWT.CHECK);
		mainBeltAsteroidsCheckBox.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, true, false, 1, 1));
		mainBeltAsteroidsCheckBox.setText("Main Belts");
		
		trojansCheckBox = new Button(groupsGroup, SWT.CHECK);
		trojansCheckBox.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		trojansCheckBox.setText("Trojans");
		
		othersCheckBox = new Button(groupsGroup, SWT.CHECK);
		othersCheckBox.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		othersCheckBox.setText("Others");
		new Label(groupsGroup, SWT.NONE);
		
		sourcesGroup = new Group(parentComposite, SWT.NONE);
		sourcesGroup.setText("Sources");
		// Uses the same five-column scheme as Groups, so both boxes indent their check boxes by
		// one column.
		sourcesGroup.setLayout(new GridLayout(5, false));
		sourcesGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		
		allSourcesCheckBox = new Button(sourcesGroup, SWT.CHECK);
		allSourcesCheckBox.setText("All Sources");
		// Padding works as in the Groups box: the fifth filler takes column one of row two, so
		// Hungaria, Phocea, nu6 and Unknown fill columns two to five.
		new Label(sourcesGroup, SWT.NONE);
		new Label(sourcesGroup, SWT.NONE);
		new Label(sourcesGroup, SWT.NONE);
		new Label(sourcesGroup, SWT.NONE);
		new Label(sourcesGroup, SWT.NONE);
		
		hungariansCheckBox = new Button(sourcesGroup, SWT.CHECK);
		hungariansCheckBox.setText("Hungaria");
		
		phoceaCheckBox = new Button(sourcesGroup, SWT.CHECK);
		phoceaCheckBox.setText("Phocea");
		
		nu6CheckBox = new Button(sourcesGroup, SWT.CHECK);
		nu6CheckBox.setToolTipText("nu6 Secular Resonance");
		nu6CheckBox.setText("nu6");
		
		unknownsCheckBox = new Button(sourcesGroup, SWT.CHECK);
		unknownsCheckBox.setText("Unknown");
		// This filler opens row three, so J. 3:1, J. 5:2, J. 2:1 and JFC fill columns two to five.
		new Label(sourcesGroup, SWT.NONE);
		
		jupiter3To1CheckBox = new Button(sourcesGroup, SWT.CHECK);
		jupiter3To1CheckBox.setToolTipText("Jupiter 3:1 Resonance");
		jupiter3To1CheckBox.setText("J. 3:1");
		
		jupiter5To2CheckBox = new Button(sourcesGroup, SWT.CHECK);
		jupiter5To2CheckBox.setToolTipText("Jupiter 5:2 Resonance");
		jupiter5To2CheckBox.setText("J. 5:2");
		
		jupiter2To1CheckBox = new Button(sourcesGroup, SWT.CHECK);
		jupiter2To1CheckBox.setToolTipText("Jupiter 2:1 Resonance");
		jupiter2To1CheckBox.setText("J. 2:1");
		
		jupiterFamilyCometsCheckBox = new Button(sourcesGroup, SWT.CHECK);
		jupiterFamilyCometsCheckBox.setToolTipText("Jupiter Family Comets");
		jupiterFamilyCometsCheckBox.setText("JFC");
		
		orbitalParametersGroup = new Group(parentComposite, SWT.NONE);
		// The five columns are check box, minimum spinner, separator column, maximum spinner and
		// unit label. Every data row must add widgets in that order, except where a spanning
		// separator already occupies column three.
		GridLayout gl_orbitalParametersGroup = new GridLayout(5, false);
		gl_orbitalParametersGroup.horizontalSpacing = 8;
		orbitalParametersGroup.setLayout(gl_orbitalParametersGroup);
		// A vertical span of two places this group beside both Relative Distance and
		// Close-Approach Analysis in the parent grid.
		orbitalParametersGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 2));
		orbitalParametersGroup.setText("Orbital Parameters");
		// Empty header cell above the check box column.
		new Label(orbitalParametersGroup, SWT.NONE);
		
		Label orbParamMinLabel = new Label(orbitalParametersGroup, SWT.NONE);
		orbParamMinLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		orbParamMinLabel.setText("Minimum");
		
		Label sepOrbParamVertTop = new Label(orbitalParametersGroup, SWT.SEPARATOR | SWT.VERTICAL);
		// Spans seven rows: the header row plus the six rows from Semi-major Axis to Mean Anomaly.
		// A row added above the horizontal separator needs this span raised by one, or column
		// three of the new row would be taken by the next widget.
		sepOrbParamVertTop.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, false, false, 1, 7));
		orbParamMaxLabel = new Label(orbitalParametersGroup, SWT.NONE);
		orbParamMaxLabel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		orbParamMaxLabel.setText("Maximum");
		new Label(orbitalParametersGroup, SWT.NONE);
		
		semiMajorAxisCheckBox = new Button(orbitalParametersGroup, SWT.CHECK);
		semiMajorAxisCheckBox.setText("Semi-major Axis:");
		
		semiMajorAxisMinSpinner = new Spinner(orbitalParametersGroup, SWT.BORDER);
		semiMajorAxisMinSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		semiMajorAxisMinSpinner.setIncrement(1000);
		semiMajorAxisMinSpinner.setPageIncrement(10000);
		// With four digits a spinner shows its selection divided by 10000. Here the maximum
		// 1000000 reads 100.0000, a step of 1000 is 0.1, a page step of 10000 is 1.0, and the
		// selection 12345 displays as 1.2345. The maximum is set before the selection because a
		// Spinner clamps its selection to the current range, and the default top of 100 would cut
		// 12345 down to 100.
		semiMajorAxisMinSpinner.setMaximum(1000000);
		semiMajorAxisMinSpinner.setSelection(12345);
		semiMajorAxisMinSpinner.setDigits(4);
		
		semiMajorAxisMaxSpinner = new Spinner(orbitalParametersGroup, SWT.BORDER);
		semiMajorAxisMaxSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		semiMajorAxisMaxSpinner.setIncrement(1000);
		semiMajorAxisMaxSpinner.setPageIncrement(10000);
		semiMajorAxisMaxSpinner.setMaximum(1000000);
		semiMajorAxisMaxSpinner.setSelection(12345);
		semiMajorAxisMaxSpinner.setDigits(4);
		
		semiMajorAxisUnitLabel = new Label(orbitalParametersGroup, SWT.NONE);
		semiMajorAxisUnitLabel.setText("[AU]");
		
		eccentricityCheckBox = new Button(orbitalParametersGroup, SWT.CHECK);
		eccentricityCheckBox.setText("Eccentricity:");
		
		eccentricityMinSpinner = new Spinner(orbitalParametersGroup, SWT.BORDER);
		eccentricityMinSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		eccentricityMinSpinner.setIncrement(1000);
		eccentricityMinSpinner.setPageIncrement(10000);
		eccentricityMinSpinner.setMaximum(1000000);
		eccentricityMinSpinner.setSelection(12345);
		eccentricityMinSpinner.setDigits(4);
		
		eccentricityMaxSpinner = new Spinner(orbitalParametersGroup, SWT.BORDER);
		eccentricityMaxSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		eccentricityMaxSpinner.setIncrement(1000);
		eccentricityMaxSpinner.setPageIncrement(10000);
		eccentricityMaxSpinner.setMaximum(1000000);
		eccentricityMaxSpinner.setSelection(12345);
		eccentricityMaxSpinner.setDigits(4);
		
		eccentricityUnitLabel = new Label(orbitalParametersGroup, SWT.NONE);
		eccentricityUnitLabel.setText("[-]");
		
		inclinationCheckBox = new Button(orbitalParametersGroup, SWT.CHECK);
		inclinationCheckBox.setText("Inclination:");
		
		inclinationMinSpinner = new Spinner(orbitalParametersGroup, SWT.BORDER);
		inclinationMinSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		inclinationMinSpinner.setIncrement(1000);
		inclinationMinSpinner.setPageIncrement(10000);
		// Angular rows allow 3600000, which with four digits reads as 360.0000 degrees.
		// Distance-like rows stop at 100.0000.
		inclinationMinSpinner.setMaximum(3600000);
		inclinationMinSpinner.setSelection(12345);
		inclinationMinSpinner.setDigits(4);
		
		inclinationMaxSpinner = new Spinner(orbitalParametersGroup, SWT.BORDER);
		inclinationMaxSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		inclinationMaxSpinner.setIncrement(1000);
		inclinationMaxSpinner.setPageIncrement(10000);
		inclinationMaxSpinner.setMaximum(3600000);
		inclinationMaxSpinner.setSelection(12345);
		inclinationMaxSpinner.setDigits(4);
		
		inclinationUnitLabel = new Label(orbitalParametersGroup, SWT.NONE);
		inclinationUnitLabel.setText("[deg]");
		
		longOfAscNodeCheckBox = new Button(orbitalParametersGroup, SWT.CHECK);
		longOfAscNodeCheckBox.setText("Longitude of the ascending node:");
		
		longOfAscNodeMinSpinner = new Spinner(orbitalParametersGroup, SWT.BORDER);
		longOfAscNodeMinSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		longOfAscNodeMinSpinner.setIncrement(1000);
		longOfAscNodeMinSpinner.setPageIncrement(10000);
		longOfAscNodeMinSpinner.setMaximum(3600000);
		longOfAscNodeMinSpinner.setSelection(12345);
		longOfAscNodeMinSpinner.setDigits(4);
		
		longOfAscNodeMaxSpinner = new Spinner(orbitalParametersGroup, SWT.BORDER);
		longOfAscNodeMaxSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		longOfAscNodeMaxSpinner.setIncrement(1000);
		longOfAscNodeMaxSpinner.setPageIncrement(10000);
		longOfAscNodeMaxSpinner.setMaximum(3600000);
		longOfAscNodeMaxSpinner.setSelection(12345);
		longOfAscNodeMaxSpinner.setDigits(4);
		
		longOfAscNodeUnitLabel = new Label(orbitalParametersGroup, SWT.NONE);
		longOfAscNodeUnitLabel.setText("[deg]");
		
		argOfPerihelCheckBox = new Button(orbitalParametersGroup, SWT.CHECK);
		argOfPerihelCheckBox.setText("Argument of Perihel:");
		
		argOfPerihelMinSpinner = new Spinner(orbitalParametersGroup, SWT.BORDER);
		argOfPerihelMinSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		argOfPerihelMinSpinner.setIncrement(1000);
		argOfPerihelMinSpinner.setPageIncrement(10000);
		argOfPerihelMinSpinner.setMaximum(3600000);
		argOfPerihelMinSpinner.setSelection(12345);
		argOfPerihelMinSpinner.setDigits(4);
		
		argOfPerihelMaxSpinner = new Spinner(orbitalParametersGroup, SWT.BORDER);
		argOfPerihelMaxSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		argOfPerihelMaxSpinner.setIncrement(1000);
		argOfPerihelMaxSpinner.setPageIncrement(10000);
		argOfPerihelMaxSpinner.setMaximum(3600000);
		argOfPerihelMaxSpinner.setSelection(12345);
		argOfPerihelMaxSpinner.setDigits(4);
		
		argOfPerihelUnitLabel = new Label(orbitalParametersGroup, SWT.NONE);
		argOfPerihelUnitLabel.setText("[deg]");
		
		meanAnomalyCheckBox = new Button(orbitalParametersGroup, SWT.CHECK);
		meanAnomalyCheckBox.setText("Mean Anomaly:");
		
		meanAnomalyMinSpinner = new Spinner(orbitalParametersGroup, SWT.BORDER);
		meanAnomalyMinSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// The setter order differs from the other rows, but the maximum still comes before the
		// selection, which is all the clamping needs.
		meanAnomalyMinSpinner.setPageIncrement(10000);
		meanAnomalyMinSpinner.setMaximum(3600000);
		meanAnomalyMinSpinner.setSelection(12345);
		meanAnomalyMinSpinner.setIncrement(1000);
		meanAnomalyMinSpinner.setDigits(4);
		
		meanAnomalyMaxSpinner = new Spinner(orbitalParametersGroup, SWT.BORDER);
		meanAnomalyMaxSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		meanAnomalyMaxSpinner.setPageIncrement(10000);
		meanAnomalyMaxSpinner.setMaximum(3600000);
		meanAnomalyMaxSpinner.setSelection(12345);
		meanAnomalyMaxSpinner.setIncrement(1000);
		meanAnomalyMaxSpinner.setDigits(4);
		
		meanAnomalyUnitLabel = new Label(orbitalParametersGroup, SWT.NONE);
		meanAnomalyUnitLabel.setText("[deg]");
		
		// The horizontal separator spans all five columns. It ends the seven-row span of the top
		// vertical separator and starts the perihel/aphel block.
		label_1 = new Label(orbitalParametersGroup, SWT.SEPARATOR | SWT.HORIZONTAL);
		label_1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 5, 1));
		
		perihelDistanceCheckBox = new Button(orbitalParametersGroup, SWT.CHECK);
		perihelDistanceCheckBox.setText("Perihel Distance:");
		
		perihelDistanceMinSpinner = new Spinner(orbitalParametersGroup, SWT.BORDER);
		perihelDistanceMinSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		perihelDistanceMinSpinner.setIncrement(1000);
		perihelDistanceMinSpinner.setPageIncrement(10000);
		perihelDistanceMinSpinner.setMaximum(1000000);
		perihelDistanceMinSpinner.setSelection(12345);
		perihelDistanceMinSpinner.setDigits(4);
		
		// This separator is created between the two perihel spinners so that it lands in column
		// three. Its two-row span also reserves column three of the aphel row, which is why the
		// aphel row adds no separator of its own.
		Label sepOrbParamVertMiddle = new Label(orbitalParametersGroup, SWT.SEPARATOR | SWT.VERTICAL);
		sepOrbParamVertMiddle.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 2));
		
		perihelDistanceMaxSpinner = new Spinner(orbitalParametersGroup, SWT.BORDER);
		perihelDistanceMaxSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		perihelDistanceMaxSpinner.setIncrement(1000);
		perihelDistanceMaxSpinner.setPageIncrement(10000);
		perihelDistanceMaxSpinner.setMaximum(1000000);
		perihelDistanceMaxSpinner.setSelection(12345);
		perihelDistanceMaxSpinner.setDigits(4);
		
		perihelDistanceUnitLabel = new Label(orbitalParametersGroup, SWT.NONE);
		perihelDistanceUnitLabel.setText("[AU]");
		
		aphelDistanceCheckBox = new Button(orbitalParametersGroup, SWT.CHECK);
		aphelDistanceCheckBox.setText("Aphel Distance:");
		
		aphelDistanceMinSpinner = new Spinner(orbitalParametersGroup, SWT.BORDER);
		aphelDistanceMinSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		aphelDistanceMinSpinner.setIncrement(1000);
		aphelDistanceMinSpinner.setPageIncrement(10000);
		aphelDistanceMinSpinner.setMaximum(1000000);
		aphelDistanceMinSpinner.setSelection(12345);
		aphelDistanceMinSpinner.setDigits(4);
		
		aphelDistanceMaxSpinner = new Spinner(orbitalParametersGroup, SWT.BORDER);
		aphelDistanceMaxSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		aphelDistanceMaxSpinner.setIncrement(1000);
		aphelDistanceMaxSpinner.setPageIncrement(10000);
		aphelDistanceMaxSpinner.setMaximum(1000000);
		aphelDistanceMaxSpinner.setSelection(12345);
		aphelDistanceMaxSpinner.setDigits(4);
		
		aphelDistanceUnitLabel = new Label(orbitalParametersGroup, SWT.NONE);
		aphelDistanceUnitLabel.setText("[AU]");
		
		relativeDistanceGroup = new Group(parentComposite, SWT.NONE);
		// Same five-column scheme as Orbital Parameters: check box, minimum, separator, maximum,
		// unit.
		GridLayout gl_relativeDistanceGroup = new GridLayout(5, false);
		gl_relativeDistanceGroup.horizontalSpacing = 8;
		relativeDistanceGroup.setLayout(gl_relativeDistanceGroup);
		relativeDistanceGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		relativeDistanceGroup.setText("Relative Distance");
		
		distanceLabel = new Label(relativeDistanceGroup, SWT.NONE);
		distanceLabel.setToolTipText("These relative distances refer to the distance between the object and Sun/Earth at the analysis epoch (if defined respectively selected to be used) or at the orbit epoch of each object as given in the population file.");
		GridData gd_distanceLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		// The same 170-pixel width hint is given to the Start Epoch label and the Collision
		// Probability check box, so the first columns of these three groups share a width.
		gd_distanceLabel.widthHint = 170;
		distanceLabel.setLayoutData(gd_distanceLabel);
		distanceLabel.setText("Distance...");
		// Four fillers complete row one, so the Sun row starts in column one.
		new Label(relativeDistanceGroup, SWT.NONE);
		new Label(relativeDistanceGroup, SWT.NONE);
		new Label(relativeDistanceGroup, SWT.NONE);
		new Label(relativeDistanceGroup, SWT.NONE);
		
		distanceToSunCheckBox = new Button(relativeDistanceGroup, SWT.CHECK);
		distanceToSunCheckBox.setToolTipText("Refers to the distance between the object and Sun at the analysis epoch (if defined respectively selected to be used) or at the orbit epoch of each object as given in the population file.");
		distanceToSunCheckBox.setText("... relative to Sun:");
		
		distanceToSunMinSpinner = new Spinner(relativeDistanceGroup, SWT.BORDER);
		distanceToSunMinSpinner.setToolTipText("These relative distances refer to the distance between the object and Sun/Earth at the analysis epoch (if defined respectively selected to be used) or at the orbit epoch of each object as given in the population file.");
		distanceToSunMinSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		distanceToSunMinSpinner.setPageIncrement(10000);
		distanceToSunMinSpinner.setMaximum(1000000);
		distanceToSunMinSpinner.setSelection(12345);
		distanceToSunMinSpinner.setIncrement(1000);
		distanceToSunMinSpinner.setDigits(4);
		
		label_2 = new Label(relativeDistanceGroup, SWT.SEPARATOR);
		// Spans the Sun and Earth rows in column three, so the Earth row goes straight from its
		// minimum spinner to its maximum spinner.
		label_2.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 2));
		
		distanceToSunMaxSpinner = new Spinner(relativeDistanceGroup, SWT.BORDER);
		distanceToSunMaxSpinner.setToolTipText("These relative distances refer to the distance between the object and Sun/Earth at the analysis epoch (if defined respectively selected to be used) or at the orbit epoch of each object as given in the population file.");
		distanceToSunMaxSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		distanceToSunMaxSpinner.setPageIncrement(10000);
		distanceToSunMaxSpinner.setMaximum(1000000);
		distanceToSunMaxSpinner.setSelection(12345);
		distanceToSunMaxSpinner.setIncrement(1000);
		distanceToSunMaxSpinner.setDigits(4);
		
		distanceToSunUnitLabel = new Label(relativeDistanceGroup, SWT.NONE);
		distanceToSunUnitLabel.setText("[AU]");
		
		distanceToEarthCheckBox = new Button(relativeDistanceGroup, SWT.CHECK);
		distanceToEarthCheckBox.setToolTipText("Refers to the distance between the object and Earth at the analysis epoch (if defined respectively selected to be used) or at the orbit epoch of each object as given in the population file.");
		distanceToEarthCheckBox.setText("... relative to Earth:");
		
		distanceToEarthMinSpinner = new Spinner(relativeDistanceGroup, SWT.BORDER);
		distanceToEarthMinSpinner.setToolTipText("These relative distances refer to the distance between the object and Sun/Earth at the analysis epoch (if defined respectively selected to be used) or at the orbit epoch of each object as given in the population file.");
		distanceToEarthMinSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		distanceToEarthMinSpinner.setPageIncrement(10000);
		distanceToEarthMinSpinner.setMaximum(1000000);
		distanceToEarthMinSpinner.setSelection(12345);
		distanceToEarthMinSpinner.setIncrement(1000);
		distanceToEarthMinSpinner.setDigits(4);
		
		distanceToEarthMaxSpinner = new Spinner(relativeDistanceGroup, SWT.BORDER);
		distanceToEarthMaxSpinner.setToolTipText("These relative distances refer to the distance between the object and Sun/Earth at the analysis epoch (if defined respectively selected to be used) or at the orbit epoch of each object as given in the population file.");
		distanceToEarthMaxSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		distanceToEarthMaxSpinner.setPageIncrement(10000);
		distanceToEarthMaxSpinner.setMaximum(1000000);
		distanceToEarthMaxSpinner.setSelection(12345);
		distanceToEarthMaxSpinner.setIncrement(1000);
		distanceToEarthMaxSpinner.setDigits(4);
		
		distanceToEarthUnitLabel = new Label(relativeDistanceGroup, SWT.NONE);
		distanceToEarthUnitLabel.setText("[AU]");
		
		closeApproachAnalysisGroup = new Group(parentComposite, SWT.NONE);
		// Three columns hold a label, a value widget and a unit or empty cell.
		closeApproachAnalysisGroup.setLayout(new GridLayout(3, false));
		closeApproachAnalysisGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		closeApproachAnalysisGroup.setText("Close-Approach Analysis");
		
		closeApproachAnalysisCheckButton = new Button(closeApproachAnalysisGroup, SWT.CHECK);
		// The check box spans all three columns and is bound to the analysis "enabled" property.
		// That same property also drives the Enabler over the rest of this group.
		closeApproachAnalysisCheckButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		closeApproachAnalysisCheckButton.setText("Perform Close Approach Analysis");
		
		closeApproachAnalysisStartLabel = new Label(closeApproachAnalysisGroup, SWT.NONE);
		GridData gd_closeApproachAnalysisStartLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_closeApproachAnalysisStartLabel.widthHint = 170;
		closeApproachAnalysisStartLabel.setLayoutData(gd_closeApproachAnalysisStartLabel);
		closeApproachAnalysisStartLabel.setText("Start Epoch:");
		
		closeApproachAnalysisStartDateTime = new CDateTime(closeApproachAnalysisGroup, 278921217);
		closeApproachAnalysisStartDateTime.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		closeApproachAnalysisStartDateTime.setSelection(new Date(1382117036000L));
		// Time zone and display pattern are fixed here; the dates shown come from the from/to
		// bindings made in bindGUIElements.
		closeApproachAnalysisStartDateTime.setTimeZone("UTC");
		closeApproachAnalysisStartDateTime.setPattern("yyyy-MM-dd HH:mm:ss");
		// Empty third cell, because the dates have no unit.
		new Label(closeApproachAnalysisGroup, SWT.NONE);
		
		closeApproachAnalysisEndLabel = new Label(closeApproachAnalysisGroup, SWT.NONE);
		closeApproachAnalysisEndLabel.setText("End Epoch:");
		
		closeApproachAnalysisEndDateTime = new CDateTime(closeApproachAnalysisGroup, 278921217);
		closeApproachAnalysisEndDateTime.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		closeApproachAnalysisEndDateTime.setSelection(new Date(1382117036000L));
		closeApproachAnalysisEndDateTime.setTimeZone("UTC");
		closeApproachAnalysisEndDateTime.setPattern("yyyy-MM-dd HH:mm:ss");
		new Label(closeApproachAnalysisGroup, SWT.NONE);
		
		closeApproachAnalysisMaxDistanceToEarthLabel = new Label(closeApproachAnalysisGroup, SWT.NONE);
		closeApproachAnalysisMaxDistanceToEarthLabel.setText("Max. Distance to Earth:");
		
		closeApproachAnalysisMaxDistanceToEarthSpinner = new Spinner(closeApproachAnalysisGroup, SWT.BORDER);
		closeApproachAnalysisMaxDistanceToEarthSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		closeApproachAnalysisMaxDistanceToEarthSpinner.setPageIncrement(10000);
		closeApproachAnalysisMaxDistanceToEarthSpinner.setMaximum(1000000);
		closeApproachAnalysisMaxDistanceToEarthSpinner.setSelection(12345);
		closeApproachAnalysisMaxDistanceToEarthSpinner.setIncrement(1000);
		closeApproachAnalysisMaxDistanceToEarthSpinner.setDigits(4);
		
		closeApproachAnalysisMaxDistanceToEarthUnitLabel = new Label(closeApproachAnalysisGroup, SWT.NONE);
		closeApproachAnalysisMaxDistanceToEarthUnitLabel.setText("[AU]");
		// Six fillers add two empty rows at the foot of the three-column grid.
		new Label(closeApproachAnalysisGroup, SWT.NONE);
		new Label(closeApproachAnalysisGroup, SWT.NONE);
		new Label(closeApproachAnalysisGroup, SWT.NONE);
		new Label(closeApproachAnalysisGroup, SWT.NONE);
		new Label(closeApproachAnalysisGroup, SWT.NONE);
		new Label(closeApproachAnalysisGroup, SWT.NONE);
		
		objectPropertiesGroup = new Group(parentComposite, SWT.NONE);
		// Five columns with the same order as Orbital Parameters.
		GridLayout gl_objectPropertiesGroup = new GridLayout(5, false);
		gl_objectPropertiesGroup.horizontalSpacing = 8;
		objectPropertiesGroup.setLayout(gl_objectPropertiesGroup);
		objectPropertiesGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		objectPropertiesGroup.setText("Object Properties");
		new Label(objectPropertiesGroup, SWT.NONE);
		
		Label objPropMinLabel = new Label(objectPropertiesGroup, SWT.NONE);
		objPropMinLabel.setText("Minimum");
		
		Label sepObjProp = new Label(objectPropertiesGroup, SWT.SEPARATOR | SWT.VERTICAL);
		// Spans five rows: the header row plus the H-value, Diameter, MOID and Collision
		// Probability rows.
		sepObjProp.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, false, false, 1, 5));
		
		objPropMaxLabel = new Label(objectPropertiesGroup, SWT.NONE);
		objPropMaxLabel.setText("Maximum");
		new Label(objectPropertiesGroup, SWT.NONE);
		
		hValueCheckBox = new Button(objectPropertiesGroup, SWT.CHECK);
		hValueCheckBox.setText("H-value:");
		
		hValueMinSpinner = new Spinner(objectPropertiesGroup, SWT.BORDER);
		hValueMinSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		hValueMinSpinner.setIncrement(1000);
		hValueMinSpinner.setPageIncrement(10000);
		hValueMinSpinner.setMaximum(1000000);
		hValueMinSpinner.setSelection(12345);
		hValueMinSpinner.setDigits(4);
		
		hValueMaxSpinner = new Spinner(objectPropertiesGroup, SWT.BORDER);
		hValueMaxSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		hValueMaxSpinner.setIncrement(1000);
		hValueMaxSpinner.setPageIncrement(10000);
		hValueMaxSpinner.setMaximum(1000000);
		hValueMaxSpinner.setSelection(12345);
		hValueMaxSpinner.setDigits(4);
		
		hValueUnitLabel = new Label(objectPropertiesGroup, SWT.NONE);
		hValueUnitLabel.setText("[-]");
		
		diameterCheckBox = new Button(objectPropertiesGroup, SWT.CHECK);
		diameterCheckBox.setText("Diameter:");
		
		diameterMinSpinner = new Spinner(objectPropertiesGroup, SWT.BORDER);
		diameterMinSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		diameterMinSpinner.setIncrement(1000);
		diameterMinSpinner.setPageIncrement(10000);
		diameterMinSpinner.setMaximum(1000000);
		diameterMinSpinner.setSelection(12345);
		diameterMinSpinner.setDigits(4);
		
		diameterMaxSpinner = new Spinner(objectPropertiesGroup, SWT.BORDER);
		diameterMaxSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		diameterMaxSpinner.setIncrement(1000);
		diameterMaxSpinner.setPageIncrement(10000);
		diameterMaxSpinner.setMaximum(1000000);
		diameterMaxSpinner.setSelection(12345);
		diameterMaxSpinner.setDigits(4);
		
		diameterUnitLabel = new Label(objectPropertiesGroup, SWT.NONE);
		diameterUnitLabel.setText("[km]");
		
		moidCheckBox = new Button(objectPropertiesGroup, SWT.CHECK);
		moidCheckBox.setText("MOID:");
		
		moidMinSpinner = new Spinner(objectPropertiesGroup, SWT.BORDER);
		moidMinSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		moidMinSpinner.setIncrement(1000);
		moidMinSpinner.setPageIncrement(10000);
		moidMinSpinner.setMaximum(1000000);
		moidMinSpinner.setSelection(12345);
		moidMinSpinner.setDigits(4);
		
		moidMaxSpinner = new Spinner(objectPropertiesGroup, SWT.BORDER);
		moidMaxSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		moidMaxSpinner.setIncrement(1000);
		moidMaxSpinner.setPageIncrement(10000);
		moidMaxSpinner.setMaximum(1000000);
		moidMaxSpinner.setSelection(12345);
		moidMaxSpinner.setDigits(4);
		
		moidUnitLabel = new Label(objectPropertiesGroup, SWT.NONE);
		moidUnitLabel.setText("[AU]");
		
		collProbCheckBox = new Button(objectPropertiesGroup, SWT.CHECK);
		GridData gd_collProbCheckBox = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_collProbCheckBox.widthHint = 170;
		collProbCheckBox.setLayoutData(gd_collProbCheckBox);
		collProbCheckBox.setText("Collision Probability:");
		
		collProbMinSpinner = new Spinner(objectPropertiesGroup, SWT.BORDER);
		collProbMinSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		collProbMinSpinner.setIncrement(1000);
		collProbMinSpinner.setPageIncrement(10000);
		collProbMinSpinner.setMaximum(1000000);
		collProbMinSpinner.setSelection(12346);
		collProbMinSpinner.setDigits(4);
		
		collProbMaxSpinner = new Spinner(objectPropertiesGroup, SWT.BORDER);
		collProbMaxSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		collProbMaxSpinner.setIncrement(1000);
		collProbMaxSpinner.setPageIncrement(10000);
		collProbMaxSpinner.setMaximum(1000000);
		collProbMaxSpinner.setSelection(12345);
		collProbMaxSpinner.setDigits(4);
		
		collProbUnitLabel = new Label(objectPropertiesGroup, SWT.NONE);
		collProbUnitLabel.setText("[-]");
		// Filler that takes column two of the parent's fourth row, beside Object Properties.
		new Label(parentComposite, SWT.NONE);
		
	}
	public void doAdditionalStuff(){
		// Passes all twenty-nine double-valued spinners to Util in one call: the close-approach
		// distance plus a minimum and maximum for fourteen filters. A spinner added to the form
		// must be added to this list to get the same attributes.
		Util.setDefaultDoubleAttributes(closeApproachAnalysisMaxDistanceToEarthSpinner, 
						  aphelDistanceMinSpinner,aphelDistanceMaxSpinner,collProbMinSpinner,
						  collProbMaxSpinner,diameterMinSpinner,diameterMaxSpinner,
						  eccentricityMinSpinner,eccentricityMaxSpinner,hValueMinSpinner,
						  hValueMaxSpinner,inclinationMinSpinner,inclinationMaxSpinner,
						  longOfAscNodeMinSpinner,longOfAscNodeMaxSpinner,meanAnomalyMinSpinner,
						  meanAnomalyMaxSpinner,moidMinSpinner,moidMaxSpinner,perihelDistanceMinSpinner,
						  perihelDistanceMaxSpinner,semiMajorAxisMinSpinner, semiMajorAxisMaxSpinner,
						  argOfPerihelMinSpinner, argOfPerihelMaxSpinner,
						  distanceToSunMinSpinner,distanceToSunMaxSpinner,distanceToEarthMinSpinner,
						  distanceToEarthMaxSpinner);
		WidgetProperties.selection().observe(allGroupsCheckBox);
		BeanProperties.value("atensGroupFilter").observe(popGenInpFilModule);
		new IConverter () {
			public Object getFromType() {
				return Boolean.class;
			}
			public Object getToType() {
				return boolean.class;
			}
			public Object convert(Object fromObject) {
				boolean filterEnablement = (boolean) fromObject;
				if (filterEnablement)
					return true;
				else
					return false;
			}
		};
	}
	private void createAllGroupsCheckboxSelectAndUnselectListener(final Button checkBox) {
		checkBox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (!checkBox.getSelection())
					allGroupsCheckBox.setSelection(false);
				else if (amorsCheckBox.getSelection() && atirasCheckBox.getSelection() && apollosCheckBox.getSelection() && atensCheckBox.getSelection() && othersCheckBox.getSelection() && trojansCheckBox.getSelection() && mainBeltAsteroidsCheckBox.getSelection())
					allGroupsCheckBox.setSelection(true);
			}
		});
	}

	/**
	 * Creates one DataBindingContext and binds, in order, the close-approach settings, the group
	 * and source check boxes, every range filter, the Enablers, and finally the All Groups and All
	 * Sources sync. It dereferences the modules from injection and the widgets from
	 * createGUIElements, so both must have run first. A second call would add a second set of
	 * bindings and listeners on the same model.
	 */
	public void bindGUIElements() {
		DataBindingContext dbc = new DataBindingContext();
		
		// The close-approach analysis object is looked up through the population analysis for each
		// of its four bindings: enabled, from, to and maxDistanceToEarth.
		Util.bindBoolean(dbc, popGenInpInpModule.getPopulationAnalysis().getCloseApproachAnalysis(), "enabled", closeApproachAnalysisCheckButton);
		Util.bindDateTime(dbc, popGenInpInpModule.getPopulationAnalysis().getCloseApproachAnalysis(), "from", closeApproachAnalysisStartDateTime);
		Util.bindDateTime(dbc, popGenInpInpModule.getPopulationAnalysis().getCloseApproachAnalysis(), "to", closeApproachAnalysisEndDateTime);
		Util.bindDouble(dbc, popGenInpInpModule.getPopulationAnalysis().getCloseApproachAnalysis(), "maxDistanceToEarth", closeApproachAnalysisMaxDistanceToEarthSpinner);
		
		// Property names are plain strings matched against the fil module's bean properties, so
		// the compiler cannot check them. The same seven names are repeated in the group listener
		// below and must stay identical there.
		Util.bindBoolean(dbc, popGenInpFilModule, "atensGroupFilter", atensCheckBox);
		Util.bindBoolean(dbc, popGenInpFilModule, "apollosGroupFilter", apollosCheckBox);
		Util.bindBoolean(dbc, popGenInpFilModule, "amorsGroupFilter", amorsCheckBox);
		Util.bindBoolean(dbc, popGenInpFilModule, "atirasGroupFilter", atirasCheckBox);
		Util.bindBoolean(dbc, popGenInpFilModule, "mainBeltAsteroidsGroupFilter", mainBeltAsteroidsCheckBox);
		Util.bindBoolean(dbc, popGenInpFilModule, "trojansGroupFilter", trojansCheckBox);
		Util.bindBoolean(dbc, popGenInpFilModule, "othersGroupFilter", othersCheckBox);
		
		// Eight source flags. The listener and the All Sources handler below list the same eight
		// names, and both lists must change together.
		Util.bindBoolean(dbc, popGenInpFilModule, "hungariansSourceFilter", hungariansCheckBox);
		Util.bindBoolean(dbc, popGenInpFilModule, "nu6SourceFilter", nu6CheckBox);
		Util.bindBoolean(dbc, popGenInpFilModule, "jupiter2To1SourceFilter", jupiter2To1CheckBox);
		Util.bindBoolean(dbc, popGenInpFilModule, "jupiter3To1SourceFilter", jupiter3To1CheckBox);
		Util.bindBoolean(dbc, popGenInpFilModule, "jupiter5To2SourceFilter", jupiter5To2CheckBox);
		Util.bindBoolean(dbc, popGenInpFilModule, "jupiterFamilyCometsSourceFilter", jupiterFamilyCometsCheckBox);
		Util.bindBoolean(dbc, popGenInpFilModule, "unknownsSourceFilter", unknownsCheckBox);
		Util.bindBoolean(dbc, popGenInpFilModule, "phoceaSourceFilter", phoceaCheckBox);
		
		// Range filters are bound before the Enablers that read their enabled flags.
		bindFilters(dbc);
		
		Enabler enabler;
		
		// Each Enabler is built over a set of widgets, given one or two ModelElementValue inputs,
		// and then bound in the shared context. Group boxes, headers and filter check boxes get
		// only populationAnalysisEnabled as input. Each unit label and spinner pair also gets its
		// own filter's enabled flag.
		enabler = new Enabler(groupsGroup);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(sourcesGroup);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(orbitalParametersGroup, orbitalParametersGroup, orbParamMaxLabel);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(semiMajorAxisCheckBox, eccentricityCheckBox, inclinationCheckBox, longOfAscNodeCheckBox, argOfPerihelCheckBox, meanAnomalyCheckBox, perihelDistanceCheckBox, aphelDistanceCheckBox);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"));
		enabler.bind(dbc);
		
		// The second input is the filter whose enabled flag the check box of this row is bound to
		// in bindFilter. This links the row's spinners to that check box through the model.
		enabler = new Enabler(semiMajorAxisUnitLabel, semiMajorAxisMinSpinner, semiMajorAxisMaxSpinner);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"), new ModelElementValue(popGenInpFilModule.getSemiMajorAxisFilter(), "enabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(eccentricityUnitLabel, eccentricityMinSpinner, eccentricityMaxSpinner);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"), new ModelElementValue(popGenInpFilModule.getEccentricityFilter(), "enabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(inclinationUnitLabel, inclinationMinSpinner, inclinationMaxSpinner);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"), new ModelElementValue(popGenInpFilModule.getInclinationFilter(), "enabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(longOfAscNodeUnitLabel, longOfAscNodeMinSpinner, longOfAscNodeMaxSpinner);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"), new ModelElementValue(popGenInpFilModule.getLongitudeOfTheAscendingNodeFilter(), "enabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(argOfPerihelUnitLabel, argOfPerihelMinSpinner, argOfPerihelMaxSpinner);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"), new ModelElementValue(popGenInpFilModule.getArgumentOfPerihelFilter(), "enabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(meanAnomalyUnitLabel, meanAnomalyMinSpinner, meanAnomalyMaxSpinner);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"), new ModelElementValue(popGenInpFilModule.getMeanAnomalyFilter(), "enabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(perihelDistanceUnitLabel, perihelDistanceMinSpinner, perihelDistanceMaxSpinner);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"), new ModelElementValue(popGenInpFilModule.getPerihelDistanceFilter(), "enabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(aphelDistanceUnitLabel, aphelDistanceMinSpinner, aphelDistanceMaxSpinner);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"), new ModelElementValue(popGenInpFilModule.getAphelDistanceFilter(), "enabled"));
		enabler.bind(dbc);
		
		// Object Properties follows the Orbital Parameters pattern: one Enabler for the group and
		// its header, one for the four check boxes, then one per range row.
		enabler = new Enabler(objectPropertiesGroup, objectPropertiesGroup, objPropMaxLabel);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(hValueCheckBox, diameterCheckBox, moidCheckBox, collProbCheckBox);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(hValueUnitLabel, hValueMinSpinner, hValueMaxSpinner);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"), new ModelElementValue(popGenInpFilModule.getHValueFilter(), "enabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(diameterUnitLabel, diameterMinSpinner, diameterMaxSpinner);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"), new ModelElementValue(popGenInpFilModule.getDiameterFilter(), "enabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(moidUnitLabel, moidMinSpinner, moidMaxSpinner);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"), new ModelElementValue(popGenInpFilModule.getMoidFilter(), "enabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(collProbUnitLabel, collProbMinSpinner, collProbMaxSpinner);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"), new ModelElementValue(popGenInpFilModule.getCollisionProbabilityFilter(), "enabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(relativeDistanceGroup, relativeDistanceGroup, distanceLabel);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"));
		enabler.bind(dbc);
		
		// Both distance check boxes need only the population-analysis flag, while their spinner
		// rows below also use their own filter's enabled flag.
		enabler = new Enabler(distanceToEarthCheckBox, distanceToSunCheckBox);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(distanceToEarthUnitLabel, distanceToEarthMinSpinner, distanceToEarthMaxSpinner);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"), new ModelElementValue(popGenInpFilModule.getDistanceToEarthFilter(), "enabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(distanceToSunUnitLabel, distanceToSunMinSpinner, distanceToSunMaxSpinner);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"), new ModelElementValue(popGenInpFilModule.getDistanceToSunFilter(), "enabled"));
		enabler.bind(dbc);
		
		enabler = new Enabler(closeApproachAnalysisGroup, closeApproachAnalysisGroup, closeApproachAnalysisCheckButton);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"));
		enabler.bind(dbc);
		
		// This second Enabler over the close-approach group adds the analysis object's own enabled
		// flag, which the check box bound at the top of this method writes to.
		enabler = new Enabler(closeApproachAnalysisGroup, closeApproachAnalysisStartLabel, closeApproachAnalysisMaxDistanceToEarthUnitLabel);
		enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"), new ModelElementValue(popGenInpInpModule.getPopulationAnalysis().getCloseApproachAnalysis(), "enabled"));
		enabler.bind(dbc);
		
		
		// Keeps All Groups in step with the seven group flags. A flag turning false clears the box
		// at once, while a flag turning true sets it only when all seven are true. For example,
		// with six flags on, ticking Trojans makes trojansGroupFilter true, every getter then
		// returns true, and All Groups becomes checked. Unticking Amors afterwards clears it.
		// Events for any other property are ignored.
		popGenInpFilModule.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("atensGroupFilter") || evt.getPropertyName().equals("amorsGroupFilter") || evt.getPropertyName().equals("apollosGroupFilter") || evt.getPropertyName().equals("mainBeltAsteroidsGroupFilter") || evt.getPropertyName().equals("othersGroupFilter") || evt.getPropertyName().equals("atirasGroupFilter") || evt.getPropertyName().equals("trojansGroupFilter")) {
					// Unboxing requires these properties to fire their new value as a non-null
					// Boolean.
					if ((boolean)evt.getNewValue()){
						if (popGenInpFilModule.getAmorsGroupFilter() && popGenInpFilModule.getAtensGroupFilter() && popGenInpFilModule.getApollosGroupFilter() && popGenInpFilModule.getMainBeltAsteroidsGroupFilter() && popGenInpFilModule.getOthersGroupFilter() && popGenInpFilModule.getAtirasGroupFilter() && popGenInpFilModule.getTrojansGroupFilter())
							allGroupsCheckBox.setSelection(true);
					} else
						allGroupsCheckBox.setSelection(false);
				}
			}
		});
		// Sets the initial state from the model, because the listener only reacts to later
		// changes.
		if (popGenInpFilModule.getAmorsGroupFilter() && popGenInpFilModule.getAtensGroupFilter() && popGenInpFilModule.getApollosGroupFilter() && popGenInpFilModule.getMainBeltAsteroidsGroupFilter() && popGenInpFilModule.getOthersGroupFilter() && popGenInpFilModule.getAtirasGroupFilter() && popGenInpFilModule.getTrojansGroupFilter())
			allGroupsCheckBox.setSelection(true);
		else
			allGroupsCheckBox.setSelection(false);
		
		// Writes the All Groups state to all seven flags; the individual check boxes are bound to
		// those same properties above. Each setter may re-enter the group listener: for true
		// writes it checks the box only once all seven are true, and for false writes it clears a
		// box that is already clear.
		allGroupsCheckBox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				popGenInpFilModule.setAmorsGroupFilter(allGroupsCheckBox.getSelection());
				popGenInpFilModule.setAtensGroupFilter(allGroupsCheckBox.getSelection());
				popGenInpFilModule.setApollosGroupFilter(allGroupsCheckBox.getSelection());
				popGenInpFilModule.setAtirasGroupFilter(allGroupsCheckBox.getSelection());
				popGenInpFilModule.setMainBeltAsteroidsGroupFilter(allGroupsCheckBox.getSelection());
				popGenInpFilModule.setOthersGroupFilter(allGroupsCheckBox.getSelection());
				popGenInpFilModule.setTrojansGroupFilter(allGroupsCheckBox.getSelection());
			}
		});
		
		// Mirror of the group listener for the eight source flags. Phocea takes part in the
		// all-true test here just like the other seven sources.
		popGenInpFilModule.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("hungariansSourceFilter") || evt.getPropertyName().equals("nu6SourceFilter") || evt.getPropertyName().equals("phoceaSourceFilter") || evt.getPropertyName().equals("jupiter2To1SourceFilter") || evt.getPropertyName().equals("jupiter3To1SourceFilter") || evt.getPropertyName().equals("jupiter5To2SourceFilter") || evt.getPropertyName().equals("jupiterFamilyCometsSourceFilter") || evt.getPropertyName().equals("unknownsSourceFilter")) {
					if ((boolean)evt.getNewValue()){
						if (popGenInpFilModule.getHungariansSourceFilter() && popGenInpFilModule.getNu6SourceFilter() && popGenInpFilModule.getJupiter2To1SourceFilter() && popGenInpFilModule.getJupiter3To1SourceFilter() && popGenInpFilModule.getJupiter5To2SourceFilter() && popGenInpFilModule.getJupiterFamilyCometsSourceFilter() && popGenInpFilModule.getUnknownsSourceFilter() && popGenInpFilModule.getPhoceaSourceFilter())
							allSourcesCheckBox.setSelection(true);
					} else
						allSourcesCheckBox.setSelection(false);
				}
			}
		});
		// Initial All Sources state, computed from the model the same way as the group case.
		if (popGenInpFilModule.getHungariansSourceFilter() && popGenInpFilModule.getNu6SourceFilter() && popGenInpFilModule.getJupiter2To1SourceFilter() && popGenInpFilModule.getJupiter3To1SourceFilter() && popGenInpFilModule.getJupiter5To2SourceFilter() && popGenInpFilModule.getJupiterFamilyCometsSourceFilter() && popGenInpFilModule.getUnknownsSourceFilter() && popGenInpFilModule.getPhoceaSourceFilter())
			allSourcesCheckBox.setSelection(true);
		else
			allSourcesCheckBox.setSelection(false);
		
		// Writes the All Sources state to all eight source flags, and the individual source check
		// boxes follow through their bindings.
		allSourcesCheckBox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				popGenInpFilModule.setHungariansSourceFilter(allSourcesCheckBox.getSelection());
				popGenInpFilModule.setJupiter2To1SourceFilter(allSourcesCheckBox.getSelection());
				popGenInpFilModule.setJupiter3To1SourceFilter(allSourcesCheckBox.getSelection());
				popGenInpFilModule.setJupiter5To2SourceFilter(allSourcesCheckBox.getSelection());
				popGenInpFilModule.setJupiterFamilyCometsSourceFilter(allSourcesCheckBox.getSelection());
				popGenInpFilModule.setNu6SourceFilter(allSourcesCheckBox.getSelection());
				popGenInpFilModule.setPhoceaSourceFilter(allSourcesCheckBox.getSelection());
				popGenInpFilModule.setUnknownsSourceFilter(allSourcesCheckBox.getSelection());
			}
		});
	}

	private void bindAllGroupsCheckBox(DataBindingContext dbc, String popGenInpFilModuleProperty) {
		IObservableValue observableAllGroupsCheckboxSelection = WidgetProperties.selection().observe(allGroupsCheckBox);
		IObservableValue observableFilterEnablement = BeanProperties.value(popGenInpFilModuleProperty).observe(popGenInpFilModule);
		
		IConverter modelToViewConverter = new IConverter () {
			public Object getFromType() {
				return Boolean.class;
			}
			public Object getToType() {
				return boolean.class;
			}
			public Object convert(Object fromObject) {
				boolean filterEnablement = (boolean) fromObject;
				if (filterEnablement && popGenInpFilModule.getAmorsGroupFilter() && popGenInpFilModule.getApollosGroupFilter() && popGenInpFilModule.getAtensGroupFilter() && popGenInpFilModule.getAtirasGroupFilter() && popGenInpFilModule.getMainBeltAsteroidsGroupFilter() && popGenInpFilModule.getOthersGroupFilter() && popGenInpFilModule.getTrojansGroupFilter())
					return true;
				else
					return false;
			}
		};
		
		IValidator vali = new IValidator() {
			public IStatus validate(Object value) {
				boolean filterEnablement = (boolean) value;
				if (filterEnablement && popGenInpFilModule.getAmorsGroupFilter() && popGenInpFilModule.getApollosGroupFilter() && popGenInpFilModule.getAtensGroupFilter() && popGenInpFilModule.getAtirasGroupFilter() && popGenInpFilModule.getMainBeltAsteroidsGroupFilter() && popGenInpFilModule.getOthersGroupFilter() && popGenInpFilModule.getTrojansGroupFilter() || !filterEnablement)
					return Status.OK_STATUS;
				else
					return Status.CANCEL_STATUS;
			}
		};
		
		UpdateValueStrategy modelToViewUVS = new UpdateValueStrategy();
		modelToViewUVS.setConverter(modelToViewConverter);
		modelToViewUVS.setAfterGetValidator(vali);
	
		dbc.bindValue(observableAllGroupsCheckboxSelection, observableFilterEnablement, new ExtendedUpdateValueStrategy(), modelToViewUVS);
	}
	
	/**
	 * Binds fourteen range filters, one per check-box-and-spinner row. Each getter must return a
	 * non-null filter, since its properties are bound directly.
	 */
	private void bindFilters(DataBindingContext dbc) {
		bindFilter(dbc, popGenInpFilModule.getAphelDistanceFilter(), aphelDistanceCheckBox, aphelDistanceMinSpinner, aphelDistanceMaxSpinner, aphelDistanceUnitLabel);
		bindFilter(dbc, popGenInpFilModule.getCollisionProbabilityFilter(), collProbCheckBox, collProbMinSpinner, collProbMaxSpinner, collProbUnitLabel);
		bindFilter(dbc, popGenInpFilModule.getDiameterFilter(), diameterCheckBox, diameterMinSpinner, diameterMaxSpinner, diameterUnitLabel);
		bindFilter(dbc, popGenInpFilModule.getEccentricityFilter(), eccentricityCheckBox, eccentricityMinSpinner, eccentricityMaxSpinner, eccentricityUnitLabel);
		bindFilter(dbc, popGenInpFilModule.getHValueFilter(), hValueCheckBox, hValueMinSpinner, hValueMaxSpinner, hValueUnitLabel);
		bindFilter(dbc, popGenInpFilModule.getInclinationFilter(), inclinationCheckBox, inclinationMinSpinner, inclinationMaxSpinner, inclinationUnitLabel);
		bindFilter(dbc, popGenInpFilModule.getLongitudeOfTheAscendingNodeFilter(), longOfAscNodeCheckBox, longOfAscNodeMinSpinner, longOfAscNodeMaxSpinner, longOfAscNodeUnitLabel);
		bindFilter(dbc, popGenInpFilModule.getMeanAnomalyFilter(), meanAnomalyCheckBox, meanAnomalyMinSpinner, meanAnomalyMaxSpinner, meanAnomalyUnitLabel);
		bindFilter(dbc, popGenInpFilModule.getMoidFilter(), moidCheckBox, moidMinSpinner, moidMaxSpinner, moidUnitLabel);
		bindFilter(dbc, popGenInpFilModule.getPerihelDistanceFilter(), perihelDistanceCheckBox, perihelDistanceMinSpinner, perihelDistanceMaxSpinner, perihelDistanceUnitLabel);
		bindFilter(dbc, popGenInpFilModule.getSemiMajorAxisFilter(), semiMajorAxisCheckBox, semiMajorAxisMinSpinner, semiMajorAxisMaxSpinner, semiMajorAxisUnitLabel);
		bindFilter(dbc, popGenInpFilModule.getArgumentOfPerihelFilter(), argOfPerihelCheckBox, argOfPerihelMinSpinner, argOfPerihelMaxSpinner, argOfPerihelUnitLabel);
		bindFilter(dbc, popGenInpFilModule.getDistanceToSunFilter(), distanceToSunCheckBox, distanceToSunMinSpinner, distanceToSunMaxSpinner, distanceToSunUnitLabel);
		bindFilter(dbc, popGenInpFilModule.getDistanceToEarthFilter(), distanceToEarthCheckBox, distanceToEarthMinSpinner, distanceToEarthMaxSpinner, distanceToEarthUnitLabel);
	}
	
	/**
	 * Ties the filter's enabled flag to the check box and its min and max to the two spinners, all
	 * in the caller's context, so they are disposed and updated together with the other bindings.
	 */
	private void bindFilter(DataBindingContext dbc, Filter filter, Button checkBox, Spinner minSpinner, Spinner maxSpinner, Label unitLabel) {
		Util.bindBoolean(dbc, filter, "enabled", checkBox);
		Util.bindDouble(dbc,  filter, "min", minSpinner);
		Util.bindDouble(dbc,  filter, "max", maxSpinner);		
	}


	/**
	 * Gives keyboard focus to the first check box of the form. This needs createGUIElements to
	 * have run.
	 */
	public void focus() {
		allGroupsCheckBox.setFocus();
	}


	/**
	 * Passes the inner content composite, not the injected one, to Util. This relies on
	 * createGUIElements having already replaced the field.
	 */
	public void finalizeCreation() {
		Util.activateScrolling(parentComposite);
	}
}
