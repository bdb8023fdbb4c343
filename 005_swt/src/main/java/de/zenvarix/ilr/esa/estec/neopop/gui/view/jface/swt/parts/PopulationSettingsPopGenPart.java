/*
 * Builds a scrollable settings form for population generation, with a general H-value range, a
 * synthetic section (scaling factor, extrapolation method, slope parameters) and a fictitious
 * section (per-class object counts, a PHO distance limit and min/max orbital elements). The
 * injected method stores the two model modules, and createGUIElements lays every widget out in one
 * three-column grid, keeping references in fields. doAdditionalStuff sets spinner number formats,
 * and bindGUIElements ties each widget to a model property and adds Enablers whose boolean is
 * derived from populationGenerationEnabled, the generation mode, the extrapolation method and
 * per-population enabled flags. Every later public method reads fields set in createGUIElements,
 * so that method has to run first, and binding also needs the injected modules.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Enabler;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.HeteroList;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.IAggregationEquation;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Util;
import de.zenvarix.ilr.esa.estec.neopop.model.ExtrapolationMethodForNewModel;
import de.zenvarix.ilr.esa.estec.neopop.model.FictitiousPopulation;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.ModelElementValue;
import de.zenvarix.ilr.esa.estec.neopop.model.NEOPOPModule;
import de.zenvarix.ilr.esa.estec.neopop.model.OrbitalElements;
import de.zenvarix.ilr.esa.estec.neopop.model.PopGenInpInpModule;
import de.zenvarix.ilr.esa.estec.neopop.model.PopulationGenerationMode;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Form part holding widget references as fields so that formatting, binding, focus and scrolling
 * can reach them after construction.
 */
public class PopulationSettingsPopGenPart implements IPart {

	private Logger logger;
	
	public PopulationSettingsPopGenPart() {
		// getClass() is resolved at runtime, so a subclass would log under its own class name
		// rather than this one.
		logger = LoggerFactory.getLogger(getClass());
	}
	
	/**
	 * Spinners for the H range, scaling factor, the five fictitious population counts and the PHO
	 * close-approach distance; the counts get integer formatting and the others double formatting
	 * in doAdditionalStuff.
	 */
	private Spinner maxHValueSpinner, scalingFactorSpinner, apolloPopulationSpinner, armorPopulationSpinner, atenPopulationSpinner, atiraPopulationSpinner, phoPopulationSpinner, maxDistanceToEarthSpinner;
	private List<Spinner> sourceRegionAlphaSpinners = new ArrayList<Spinner>();
	private List<Text> sourceRegionAlphaTexts = new ArrayList<Text>();
	private Button apolloPopulationCheckButton, armorPopulationCheckButton, atenPopulationCheckButton, atiraPopulationCheckButton, phoPopulationCheckButton;
	/**
	 * Model module whose population-generation object supplies every bound property except the
	 * global enable flag; set only by the injected method.
	 */
	private PopGenInpInpModule popGenInpInpModule;
	private Spinner minHValueSpinner;
	private Combo extrapolationMethodCombo;
	private ComboViewer extrapolationMethodComboViewer;
	private Label extrapolationMethodLabel;
	/**
	 * Content of the scrolled composite; finalizeCreation passes it to Util.activateScrolling, so
	 * it must exist before that call.
	 */
	private Composite parentComposite;
	private Label slopeParameter0Label, breakingPointLabel, slopeParameter1Label;
	private Spinner slopeParameter0Spinner, breakingPointSpinner, slopeParam1Spinner;
	private Label slopeParameter0UnitLabel, slopeParameter1UnitLabel, breakingPointUnitLabel;
	/**
	 * Three-column grid holding every row of the form; several Enablers receive it as their first
	 * argument.
	 */
	private Composite group;
	private Label populationGenerationLabel;
	private Label generalSectionSeparatorLabel;
	private Label generalSeparatorLabel;
	private Label hValueSeparatorLabel;
	private Label syntheticSectionSeparatorLabel;
	private Label syntheticSeparatorLabel;
	private Label fictitiousSectionSeparatorLabel;
	private Label endSeparatorLabel;
	private Label syntheticPopulationGenerationLabel;
	private Label fictitiousPopulationGenerationLabel;
	private Label atiraPopulationUnitLabel;
	private Label atenPopulationUnitLabel;
	private Label amorPopulationUnitLabel;
	private Label apolloPopulationUnitLabel;
	private Label label;
	private Composite minMaxComposite;
	private Label minLabel;
	private Label maxLabel;
	private Composite semiMajorAxisComposite;
	private Spinner semiMajorAxisMinSpinner;
	private Spinner semiMajorAxisMaxSpinner;
	private Composite eccentricityComposite;
	private Spinner eccentricityMinSpinner;
	private Spinner eccentricityMaxSpinner;
	private Composite argOfPerihelComposite;
	private Spinner argOfPerihelMinSpinner;
	private Spinner argOfPerihelMaxSpinner;
	private Composite longOfAscNodeComposite;
	private Spinner longOfAscNodeMinSpinner;
	private Spinner longOfAscNodeMaxSpinner;
	private Composite meanAnomalyComposite;
	private Spinner meanAnomalyMinSpinner;
	private Spinner meanAnomalyMaxSpinner;
	private Composite inclinationComposite;
	private Spinner inclinationMinSpinner;
	private Spinner inclinationMaxSpinner;
	private Label semiMajorAxisUnitLabel;
	private Label eccentricityUnitLabel;
	private Label inclinationUnitLabel;
	private Label longOfAscNodeUnitLabel;
	private Label argOfPerihelUnitLabel;
	private Label meanAnomalyUnitLabel;
	private Label extrapolationMethodUnitLabel;
	private Label scalingFactorUnitLabel;
	private Label maxHValueUnitLabel;
	private Label minHValueUnitLabel;
	private Label extrapolationSeparatorLabel;
	/**
	 * Module carrying the populationGenerationEnabled flag, which is the first input of every
	 * Enabler built in this part.
	 */
	private NEOPOPModule neopopModule;
	private Label semiMajorAxisLabel;
	private Label phoPopulationUnitLabel;
	private Label maxDistanceToEarthLabel;
	private Label maxDistanceToEarthUnitLabel;
	private Label minHValueLabel;
	private Label maxHValueLabel;
	private Label lblThenewNeo;
	private Label slopeSeparatorLabel;
	
	@Inject
	void setAttributesFromContext(Input input) {
		popGenInpInpModule = input.getPopGenInpInpModule();
		neopopModule = input.getNeopopModule();
	}

	@PostConstruct
	public void createGUIElements(Composite actualParentComposite) {
		logger.trace("createGUIElements");

		// A FillLayout on the parent makes the scrolled composite take the whole area of the part.
		actualParentComposite.setLayout(new FillLayout());

		ScrolledComposite scrolledComposite = new ScrolledComposite(actualParentComposite, SWT.H_SCROLL | SWT.V_SCROLL);
		// Expanding in both directions stretches the content to the visible area when it is
		// smaller than the viewport, instead of leaving it at its preferred size in a corner.
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);

		this.parentComposite = new Composite(scrolledComposite, SWT.NONE);
		scrolledComposite.setContent(this.parentComposite);

		this.parentComposite.setLayout(new GridLayout(1, false));
		
		group = new Composite(parentComposite, SWT.NONE);
		// Columns are not made equal width; every row must occupy exactly three cells, because a
		// missing or extra cell shifts all later controls into the wrong column.
		GridLayout gl_group = new GridLayout(3, false);
		// Zero margin height and vertical spacing keep rows tight; the space between sections
		// comes from the 30-pixel separators instead.
		gl_group.marginHeight = 0;
		gl_group.verticalSpacing = 0;
		gl_group.horizontalSpacing = 8;
		group.setLayout(gl_group);
		group.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		generalSectionSeparatorLabel = new Label(group, SWT.SEPARATOR | SWT.HORIZONTAL);
		// The section separator spans all three columns and grabs horizontal space so the line
		// runs across the form; heightHint 30 gives the vertical gap around it.
		GridData gd_generalSectionSeparatorLabel = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
		gd_generalSectionSeparatorLabel.heightHint = 30;
		generalSectionSeparatorLabel.setLayoutData(gd_generalSectionSeparatorLabel);
		
		populationGenerationLabel = new Label(group, SWT.NONE);
		populationGenerationLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		populationGenerationLabel.setText("Population Generation in General");
		
		// A label with SWT.HORIZONTAL but without SWT.SEPARATOR draws no line and has no text, so
		// it acts only as an empty full-width spacer row.
		generalSeparatorLabel = new Label(group, SWT.HORIZONTAL);
		generalSeparatorLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		
		lblThenewNeo = new Label(group, SWT.NONE);
		GridData gd_lblThenewNeo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		// The indent of 20 pixels on first-column widgets sets items visually below their section
		// heading; headings themselves have no indent.
		gd_lblThenewNeo.horizontalIndent = 20;
		lblThenewNeo.setLayoutData(gd_lblThenewNeo);
		lblThenewNeo.setToolTipText("");
		// The embedded newlines make this one label span three text lines inside its three-column
		// cell.
		lblThenewNeo.setText("The (new) NEO model is calibrated up to H=25.\nIt is possible to create NEOs with H>25, but only by using extrapolation. Please keep this in mind!\nThe old NEO model is calibrated up to H=22.");
		
		hValueSeparatorLabel = new Label(group, SWT.HORIZONTAL);
		hValueSeparatorLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		
		minHValueLabel = new Label(group, SWT.NONE);
		minHValueLabel.setToolTipText("");
		GridData gd_minHValueLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_minHValueLabel.horizontalIndent = 20;
		minHValueLabel.setLayoutData(gd_minHValueLabel);
		minHValueLabel.setText("Min. H-value:");
		
		// Only the min H spinner grabs extra horizontal space, and since all spinners share the
		// middle column this widens that column for every row.
		minHValueSpinner = new Spinner(group, SWT.BORDER);
		minHValueSpinner.setToolTipText("");
		minHValueSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		minHValueUnitLabel = new Label(group, SWT.NONE);
		minHValueUnitLabel.setText("[-]");
		
		maxHValueLabel = new Label(group, SWT.NONE);
		maxHValueLabel.setToolTipText("");
		GridData gd_maxHValueLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_maxHValueLabel.horizontalIndent = 20;
		maxHValueLabel.setLayoutData(gd_maxHValueLabel);
		maxHValueLabel.setText("Max. H-value:");
		
		maxHValueSpinner = new Spinner(group, SWT.BORDER);
		maxHValueSpinner.setToolTipText("");
		// Max H is the spinner that focus() selects.
		maxHValueSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		maxHValueUnitLabel = new Label(group, SWT.NONE);
		maxHValueUnitLabel.setText("[-]");
		
		syntheticSectionSeparatorLabel = new Label(group, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData gd_syntheticSectionSeparatorLabel = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
		gd_syntheticSectionSeparatorLabel.heightHint = 30;
		syntheticSectionSeparatorLabel.setLayoutData(gd_syntheticSectionSeparatorLabel);
		
		syntheticPopulationGenerationLabel = new Label(group, SWT.NONE);
		syntheticPopulationGenerationLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		syntheticPopulationGenerationLabel.setText("Synthetic Population Generation");
		
		syntheticSeparatorLabel = new Label(group, SWT.HORIZONTAL);
		syntheticSeparatorLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		
		// Local variable only, since nothing after construction needs this label; the Enabler for
		// the synthetic section uses its heading and unit label as the range ends instead.
		Label scalingFactorLabel = new Label(group, SWT.NONE);
		GridData gd_scalingFactorLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_scalingFactorLabel.horizontalIndent = 20;
		scalingFactorLabel.setLayoutData(gd_scalingFactorLabel);
		scalingFactorLabel.setText("Scaling factor:");
		
		scalingFactorSpinner = new Spinner(group, SWT.BORDER);
		scalingFactorSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		scalingFactorUnitLabel = new Label(group, SWT.NONE);
		scalingFactorUnitLabel.setText("[-]");
		
		extrapolationSeparatorLabel = new Label(group, SWT.HORIZONTAL);
		extrapolationSeparatorLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		
		extrapolationMethodLabel = new Label(group, SWT.NONE);
		GridData gd_extrapolationMethodLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_extrapolationMethodLabel.horizontalIndent = 20;
		extrapolationMethodLabel.setLayoutData(gd_extrapolationMethodLabel);
		extrapolationMethodLabel.setText("Extrapolation Method:");
		
		// READ_ONLY restricts the combo to the listed entries, so the user cannot type a value
		// that is not one of the enum constants bound later.
		extrapolationMethodComboViewer = new ComboViewer(group, SWT.READ_ONLY);
		// The raw Combo is kept separately so that layout data can be set on it, while binding
		// goes through the viewer.
		extrapolationMethodCombo = extrapolationMethodComboViewer.getCombo();
		extrapolationMethodCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		extrapolationMethodUnitLabel = new Label(group, SWT.NONE);
		extrapolationMethodUnitLabel.setText("[-]");
		
		slopeSeparatorLabel = new Label(group, SWT.HORIZONTAL);
		slopeSeparatorLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		
		// The three slope rows are governed together by one Enabler that takes
		// slopeParameter0Label and slopeParameter1UnitLabel as its range ends, so inserting a row
		// between them changes what that Enabler covers.
		slopeParameter0Label = new Label(group, SWT.NONE);
		GridData gd_slopeParameter0Label = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_slopeParameter0Label.horizontalIndent = 20;
		slopeParameter0Label.setLayoutData(gd_slopeParameter0Label);
		slopeParameter0Label.setText("Slope Parameter up to Breaking Point:");
		
		slopeParameter0Spinner = new Spinner(group, SWT.BORDER);
		slopeParameter0Spinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		slopeParameter0UnitLabel = new Label(group, SWT.NONE);
		slopeParameter0UnitLabel.setText("[-]");
		
		breakingPointLabel = new Label(group, SWT.NONE);
		GridData gd_breakingPointLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_breakingPointLabel.horizontalIndent = 20;
		breakingPointLabel.setLayoutData(gd_breakingPointLabel);
		breakingPointLabel.setText("Breaking Point (abs. magnitude):");
		
		breakingPointSpinner = new Spinner(group, SWT.BORDER);
		breakingPointSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		breakingPointUnitLabel = new Label(group, SWT.NONE);
		breakingPointUnitLabel.setText("[-]");
		
		slopeParameter1Label = new Label(group, SWT.NONE);
		GridData gd_slopeParameter1Label = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_slopeParameter1Label.horizontalIndent = 20;
		slopeParameter1Label.setLayoutData(gd_slopeParameter1Label);
		slopeParameter1Label.setText("Slope Parameter from Breaking Point:");
		
		slopeParam1Spinner = new Spinner(group, SWT.BORDER);
		slopeParam1Spinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		slopeParameter1UnitLabel = new Label(group, SWT.NONE);
		slopeParameter1UnitLabel.setText("[-]");
		
		fictitiousSectionSeparatorLabel = new Label(group, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData gd_fictitiousSectionSeparatorLabel = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
		gd_fictitiousSectionSeparatorLabel.heightHint = 30;
		fictitiousSectionSeparatorLabel.setLayoutData(gd_fictitiousSectionSeparatorLabel);
		
		fictitiousPopulationGenerationLabel = new Label(group, SWT.NONE);
		fictitiousPopulationGenerationLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		fictitiousPopulationGenerationLabel.setText("Fictitious Population Generation");
		
		// Unnamed full-width spacer under the fictitious heading, in the same way as the named
		// spacer labels above.
		new Label(group, SWT.NONE).setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		
		// Each population row uses a check box in the label column; the box is bound to the
		// population's enabled flag and the spinner beside it to its amount.
		apolloPopulationCheckButton = new Button(group, SWT.CHECK);
		GridData gd_apolloPopulationCheckButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_apolloPopulationCheckButton.horizontalIndent = 20;
		apolloPopulationCheckButton.setLayoutData(gd_apolloPopulationCheckButton);
		apolloPopulationCheckButton.setText("Apollos:");
		
		apolloPopulationSpinner = new Spinner(group, SWT.BORDER);
		apolloPopulationSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		apolloPopulationUnitLabel = new Label(group, SWT.NONE);
		apolloPopulationUnitLabel.setText("[-]");
		
		armorPopulationCheckButton = new Button(group, SWT.CHECK);
		GridData gd_armorPopulationCheckButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_armorPopulationCheckButton.horizontalIndent = 20;
		armorPopulationCheckButton.setLayoutData(gd_armorPopulationCheckButton);
		armorPopulationCheckButton.setText("Amors:");
		
		armorPopulationSpinner = new Spinner(group, SWT.BORDER);
		armorPopulationSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		amorPopulationUnitLabel = new Label(group, SWT.NONE);
		amorPopulationUnitLabel.setText("[-]");
		
		atenPopulationCheckButton = new Button(group, SWT.CHECK);
		GridData gd_atenPopulationCheckButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_atenPopulationCheckButton.horizontalIndent = 20;
		atenPopulationCheckButton.setLayoutData(gd_atenPopulationCheckButton);
		atenPopulationCheckButton.setText("Atens:");
		
		atenPopulationSpinner = new Spinner(group, SWT.BORDER);
		atenPopulationSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		atenPopulationUnitLabel = new Label(group, SWT.NONE);
		atenPopulationUnitLabel.setText("[-]");
		
		atiraPopulationCheckButton = new Button(group, SWT.CHECK);
		GridData gd_atiraPopulationCheckButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_atiraPopulationCheckButton.horizontalIndent = 20;
		atiraPopulationCheckButton.setLayoutData(gd_atiraPopulationCheckButton);
		atiraPopulationCheckButton.setText("Atiras:");
		
		atiraPopulationSpinner = new Spinner(group, SWT.BORDER);
		atiraPopulationSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		atiraPopulationUnitLabel = new Label(group, SWT.NONE);
		atiraPopulationUnitLabel.setText("[-]");
		
		phoPopulationCheckButton = new Button(group, SWT.CHECK);
		phoPopulationCheckButton.setToolTipText("Potentially Hazardous Objects, objects that may harm Earth");
		GridData gd_phoPopulationCheckButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_phoPopulationCheckButton.horizontalIndent = 20;
		phoPopulationCheckButton.setLayoutData(gd_phoPopulationCheckButton);
		phoPopulationCheckButton.setText("PHOs:");
		
		phoPopulationSpinner = new Spinner(group, SWT.BORDER);
		phoPopulationSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		phoPopulationUnitLabel = new Label(group, SWT.NONE);
		phoPopulationUnitLabel.setText("[-]");
		
		maxDistanceToEarthLabel = new Label(group, SWT.NONE);
		GridData gd_maxDistanceToEarthLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		// An indent of 40 rather than 20 places the distance row one level under the PHO row it
		// belongs to.
		gd_maxDistanceToEarthLabel.horizontalIndent = 40;
		maxDistanceToEarthLabel.setLayoutData(gd_maxDistanceToEarthLabel);
		maxDistanceToEarthLabel.setText("Max. distance to Earth (PHOs only):");
		
		maxDistanceToEarthSpinner = new Spinner(group, SWT.BORDER);
		maxDistanceToEarthSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		maxDistanceToEarthUnitLabel = new Label(group, SWT.NONE);
		// The unit is shown as AU, while the spinner itself is bound to maxDistanceAtCloseApproach
		// as a double.
		maxDistanceToEarthUnitLabel.setText("[AU]");
		
		// The PHO row completed a grid row, so this label and the next two empty ones fill a whole
		// blank row; the fourth empty label starts the next row as its first cell.
		label = new Label(group, SWT.NONE);
		
		new Label(group, SWT.NONE);
		new Label(group, SWT.NONE);
		new Label(group, SWT.NONE);
		
		// This composite lands in the middle column, with its first-column cell taken by the empty
		// label before it and its third by the empty label after it, so the Min. and Max. headings
		// sit directly above the spinner pairs.
		minMaxComposite = new Composite(group, SWT.NONE);
		minMaxComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		// A horizontal FillLayout with spacing 8 splits the cell into equal halves, the same split
		// used by the orbital-element rows, which keeps each heading aligned over its spinner.
		FillLayout fl_minMaxComposite = new FillLayout(SWT.HORIZONTAL);
		fl_minMaxComposite.spacing = 8;
		minMaxComposite.setLayout(fl_minMaxComposite);
		
		minLabel = new Label(minMaxComposite, SWT.NONE);
		minLabel.setText("Min.");
		minLabel.setAlignment(SWT.CENTER);
		
		maxLabel = new Label(minMaxComposite, SWT.NONE);
		maxLabel.setText("Max.");
		maxLabel.setAlignment(SWT.CENTER);
		
		new Label(group, SWT.NONE);
		
		semiMajorAxisLabel = new Label(group, SWT.NONE);
		GridData gd_semiMajorAxisLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_semiMajorAxisLabel.horizontalIndent = 20;
		semiMajorAxisLabel.setLayoutData(gd_semiMajorAxisLabel);
		semiMajorAxisLabel.setText("Semi-Major Axis:");
		
		// Min and max spinners for one element share the middle column through a nested composite,
		// so the outer grid still sees three cells per row.
		semiMajorAxisComposite = new Composite(group, SWT.NONE);
		semiMajorAxisComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		FillLayout fl_semiMajorAxisComposite = new FillLayout(SWT.HORIZONTAL);
		fl_semiMajorAxisComposite.spacing = 8;
		semiMajorAxisComposite.setLayout(fl_semiMajorAxisComposite);
		
		// The first child becomes the left half (minimum) and the second the right half (maximum);
		// the creation order must match the Min./Max. headings.
		semiMajorAxisMinSpinner = new Spinner(semiMajorAxisComposite, SWT.BORDER);
		
		semiMajorAxisMaxSpinner = new Spinner(semiMajorAxisComposite, SWT.BORDER);
		
		semiMajorAxisUnitLabel = new Label(group, SWT.NONE);
		semiMajorAxisUnitLabel.setText("[AU]");
		
		Label eccentricityLabel = new Label(group, SWT.NONE);
		GridData gd_eccentricityLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_eccentricityLabel.horizontalIndent = 20;
		eccentricityLabel.setLayoutData(gd_eccentricityLabel);
		eccentricityLabel.setText("Eccentricity:");
		
		eccentricityComposite = new Composite(group, SWT.NONE);
		eccentricityComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		FillLayout fl_eccentricityComposite = new FillLayout(SWT.HORIZONTAL);
		fl_eccentricityComposite.spacing = 8;
		eccentricityComposite.setLayout(fl_eccentricityComposite);
		
		eccentricityMinSpinner = new Spinner(eccentricityComposite, SWT.BORDER);
		
		eccentricityMaxSpinner = new Spinner(eccentricityComposite, SWT.BORDER);
		
		eccentricityUnitLabel = new Label(group, SWT.NONE);
		eccentricityUnitLabel.setText("[-]");
		
		Label inclinationLabel = new Label(group, SWT.NONE);
		GridData gd_inclinationLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_inclinationLabel.horizontalIndent = 20;
		inclinationLabel.setLayoutData(gd_inclinationLabel);
		inclinationLabel.setText("Inclination:");
		
		inclinationComposite = new Composite(group, SWT.NONE);
		inclinationComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		FillLayout fl_inclinationComposite = new FillLayout(SWT.HORIZONTAL);
		fl_inclinationComposite.spacing = 8;
		inclinationComposite.setLayout(fl_inclinationComposite);
		
		inclinationMinSpinner = new Spinner(inclinationComposite, SWT.BORDER);
		
		inclinationMaxSpinner = new Spinner(inclinationComposite, SWT.BORDER);
		
		inclinationUnitLabel = new Label(group, SWT.NONE);
		inclinationUnitLabel.setText("[deg]");
		
		Label longOfAscNodeLabel = new Label(group, SWT.NONE);
		GridData gd_longOfAscNodeLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_longOfAscNodeLabel.horizontalIndent = 20;
		longOfAscNodeLabel.setLayoutData(gd_longOfAscNodeLabel);
		longOfAscNodeLabel.setText("Long. of asc. Node:");
		
		longOfAscNodeComposite = new Composite(group, SWT.NONE);
		longOfAscNodeComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		FillLayout fl_longOfAscNodeComposite = new FillLayout(SWT.HORIZONTAL);
		fl_longOfAscNodeComposite.spacing = 8;
		longOfAscNodeComposite.setLayout(fl_longOfAscNodeComposite);
		
		longOfAscNodeMinSpinner = new Spinner(longOfAscNodeComposite, SWT.BORDER);
		
		longOfAscNodeMaxSpinner = new Spinner(longOfAscNodeComposite, SWT.BORDER);
		
		longOfAscNodeUnitLabel = new Label(group, SWT.NONE);
		longOfAscNodeUnitLabel.setText("[deg]");
		
		Label argOfPerihelLabel = new Label(group, SWT.NONE);
		GridData gd_argOfPerihelLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_argOfPerihelLabel.horizontalIndent = 20;
		argOfPerihelLabel.setLayoutData(gd_argOfPerihelLabel);
		argOfPerihelLabel.setText("Arg. of Perihel:");
		
		argOfPerihelComposite = new Composite(group, SWT.NONE);
		argOfPerihelComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		FillLayout fl_argOfPerihelComposite = new FillLayout(SWT.HORIZONTAL);
		fl_argOfPerihelComposite.spacing = 8;
		argOfPerihelComposite.setLayout(fl_argOfPerihelComposite);
		
		argOfPerihelMinSpinner = new Spinner(argOfPerihelComposite, SWT.BORDER);
		
		argOfPerihelMaxSpinner = new Spinner(argOfPerihelComposite, SWT.BORDER);
		
		argOfPerihelUnitLabel = new Label(group, SWT.NONE);
		argOfPerihelUnitLabel.setText("[deg]");
		
		Label meanAnomalyLabel = new Label(group, SWT.NONE);
		GridData gd_meanAnomalyLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_meanAnomalyLabel.horizontalIndent = 20;
		meanAnomalyLabel.setLayoutData(gd_meanAnomalyLabel);
		meanAnomalyLabel.setText("Mean Anomaly:");
		
		meanAnomalyComposite = new Composite(group, SWT.NONE);
		meanAnomalyComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		FillLayout fl_meanAnomalyComposite = new FillLayout(SWT.HORIZONTAL);
		fl_meanAnomalyComposite.spacing = 8;
		meanAnomalyComposite.setLayout(fl_meanAnomalyComposite);
		
		meanAnomalyMinSpinner = new Spinner(meanAnomalyComposite, SWT.BORDER);
		
		meanAnomalyMaxSpinner = new Spinner(meanAnomalyComposite, SWT.BORDER);
		
		meanAnomalyUnitLabel = new Label(group, SWT.NONE);
		meanAnomalyUnitLabel.setText("[deg]");
		
		// Eight empty labels fill two complete blank rows plus the first two cells of a third,
		// leaving the third cell for the end label below.
		new Label(group, SWT.NONE);
		new Label(group, SWT.NONE);
		new Label(group, SWT.NONE);
		new Label(group, SWT.NONE);
		new Label(group, SWT.NONE);
		new Label(group, SWT.NONE);
		new Label(group, SWT.NONE);
		new Label(group, SWT.NONE);
		
		// Created last in the grid, after the eight empty labels, so it completes the final row.
		endSeparatorLabel = new Label(group, SWT.HORIZONTAL);
	}
	
	/**
	 * Sets number formats on the spinners; call it after createGUIElements, because before that
	 * every spinner field is still null.
	 */
	public void doAdditionalStuff() {
		// All spinners that hold fractional model values, including both orbital-element rows and
		// the three slope parameters, receive the shared double formatting in a single call.
		Util.setDefaultDoubleAttributes(minHValueSpinner, maxHValueSpinner, maxDistanceToEarthSpinner, semiMajorAxisMinSpinner, semiMajorAxisMaxSpinner, eccentricityMinSpinner, eccentricityMaxSpinner, argOfPerihelMinSpinner, argOfPerihelMaxSpinner, longOfAscNodeMinSpinner, longOfAscNodeMaxSpinner, meanAnomalyMinSpinner, meanAnomalyMaxSpinner, inclinationMinSpinner, inclinationMaxSpinner, scalingFactorSpinner, slopeParameter0Spinner, breakingPointSpinner, slopeParam1Spinner);
		Util.setDefaultDoubleAttributes(sourceRegionAlphaSpinners.toArray(new Spinner[0]));
		// setDigits(2) makes the spinner show its integer selection with two decimals, so 2500
		// appears as 25.00; called after the Util call, so it replaces whatever digit count that
		// call set for the two H spinners.
		minHValueSpinner.setDigits(2);
		maxHValueSpinner.setDigits(2);
		// The five population counts are bound as integers in bindGUIElements, so they get integer
		// formatting rather than double formatting.
		Util.setDefaultIntegerAttributes(armorPopulationSpinner, apolloPopulationSpinner, atenPopulationSpinner, atiraPopulationSpinner, phoPopulationSpinner);
	}
	
	/**
	 * Creates one DataBindingContext shared by every binding and Enabler; each call builds a new
	 * context and a new set of bindings on the same widgets.
	 */
	public void bindGUIElements() {
		DataBindingContext dbc = new DataBindingContext();

		// Properties are named by string, so renaming a model property requires changing the
		// matching string here.
		Util.bindDouble(dbc, popGenInpInpModule.getPopulationGeneration(), "minHValueOfGeneratedObjects", minHValueSpinner);
		Util.bindDouble(dbc, popGenInpInpModule.getPopulationGeneration(), "maxHValueOfGeneratedObjects", maxHValueSpinner);
		Util.bindDouble(dbc, popGenInpInpModule.getPopulationGeneration(), "scalingFactorOfPopulation", scalingFactorSpinner);
		Util.bindDouble(dbc, popGenInpInpModule.getPopulationGeneration().getSlopeDefinition(), "parameterUpToBreakingPoint", slopeParameter0Spinner);
		Util.bindDouble(dbc, popGenInpInpModule.getPopulationGeneration().getSlopeDefinition(), "breakingPoint", breakingPointSpinner);
		Util.bindDouble(dbc, popGenInpInpModule.getPopulationGeneration().getSlopeDefinition(), "parameterFromBreakingPoint", slopeParam1Spinner);

		// Check boxes are bound to each population's enabled flag, which the per-population
		// Enablers below also read as their third input.
		Util.bindBoolean(dbc, popGenInpInpModule.getPopulationGeneration().getFictitiousApolloPopulation(), "enabled", apolloPopulationCheckButton);
		Util.bindBoolean(dbc, popGenInpInpModule.getPopulationGeneration().getFictitiousAtenPopulation(), "enabled", atenPopulationCheckButton);
		Util.bindBoolean(dbc, popGenInpInpModule.getPopulationGeneration().getFictitiousAtiraPopulation(), "enabled", atiraPopulationCheckButton);
		Util.bindBoolean(dbc, popGenInpInpModule.getPopulationGeneration().getFictitiousArmorPopulation(), "enabled", armorPopulationCheckButton);
		Util.bindBoolean(dbc, popGenInpInpModule.getPopulationGeneration().getFictitiousPHOPopulation(), "enabled", phoPopulationCheckButton);
		
		Util.bindInteger(dbc, popGenInpInpModule.getPopulationGeneration().getFictitiousApolloPopulation(), "amount", apolloPopulationSpinner);
		Util.bindInteger(dbc, popGenInpInpModule.getPopulationGeneration().getFictitiousAtenPopulation(), "amount", atenPopulationSpinner);
		Util.bindInteger(dbc, popGenInpInpModule.getPopulationGeneration().getFictitiousAtiraPopulation(), "amount", atiraPopulationSpinner);
		Util.bindInteger(dbc, popGenInpInpModule.getPopulationGeneration().getFictitiousArmorPopulation(), "amount", armorPopulationSpinner);
		Util.bindInteger(dbc, popGenInpInpModule.getPopulationGeneration().getFictitiousPHOPopulation(), "amount", phoPopulationSpinner);
		
		// Only the PHO population has a distance limit; it is bound as a double even though the
		// amounts next to it are integers.
		Util.bindDouble(dbc, popGenInpInpModule.getPopulationGeneration().getFictitiousPHOPopulation(), "maxDistanceAtCloseApproach", maxDistanceToEarthSpinner);
		
		// The same helper is called for the minimum and the maximum objects, with the min spinners
		// feeding getOrbitalElementMinimums and the max spinners feeding
		// getOrbitalElementMaximums.
		bindOrbitalElementsRow(dbc, semiMajorAxisMinSpinner, eccentricityMinSpinner, inclinationMinSpinner, longOfAscNodeMinSpinner, argOfPerihelMinSpinner, meanAnomalyMinSpinner, popGenInpInpModule.getPopulationGeneration().getOrbitalElementMinimums());
		bindOrbitalElementsRow(dbc, semiMajorAxisMaxSpinner, eccentricityMaxSpinner, inclinationMaxSpinner, longOfAscNodeMaxSpinner, argOfPerihelMaxSpinner, meanAnomalyMaxSpinner, popGenInpInpModule.getPopulationGeneration().getOrbitalElementMaximums());
		
		// A plain LabelProvider displays each element through toString(), so the combo shows the
		// enum constants' string forms.
		Util.bindEnum(dbc, popGenInpInpModule.getPopulationGeneration(), "extrapolationMethod", ExtrapolationMethodForNewModel.class, extrapolationMethodComboViewer, new LabelProvider());

		// Each Enabler is given the model values it watches and an equation that reduces them to a
		// boolean, and bind(dbc) attaches it to the shared context.
		Enabler enabler = new Enabler(group, group, maxHValueUnitLabel);
			// Input 0 is the global generation flag and input 1 the mode; the equation reads them
			// by these positions, so their order must not change.
			enabler.setInputModelElementValues(
					new ModelElementValue(this.neopopModule, "populationGenerationEnabled"),
					new ModelElementValue(this.popGenInpInpModule.getPopulationGeneration(), "mode")
					);
			enabler.setAggregationEquation(new IAggregationEquation() {
				@Override
				public Object aggregate(HeteroList values) {
					// True when generation is on and the mode is anything except
					// GENERATE_PHYSICAL_PROPERTIES_FILE_FOR_PROVIDED_POPULATION; for example,
					// enabled with GENERATE_FICITIOUS_POPULATION gives true, and disabled gives
					// false whatever the mode is. Input 0 is cast to boolean, so it has to be a
					// non-null Boolean.
					if ((boolean) values.getTyped(0) && values.getTyped(1) != PopulationGenerationMode.GENERATE_PHYSICAL_PROPERTIES_FILE_FOR_PROVIDED_POPULATION) {
						return true;
					} else {
						return false;
					}
				}
			});
			enabler.bind(dbc);

		// Covers the synthetic section from its heading through the scaling factor unit label.
		enabler = new Enabler(group, syntheticPopulationGenerationLabel, scalingFactorUnitLabel);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "populationGenerationEnabled"),
				new ModelElementValue(this.popGenInpInpModule.getPopulationGeneration(), "mode")
				);
		enabler.setAggregationEquation(new IAggregationEquation() {
			@Override
			public Object aggregate(HeteroList values) {
				// True only for either synthetic mode while generation is on; the fictitious mode
				// yields false here.
				if ((boolean) values.getTyped(0) && (values.getTyped(1) == PopulationGenerationMode.GENERATE_SYNTHETIC_POPULATION_USING_NEW_MODEL || values.getTyped(1) == PopulationGenerationMode.GENERATE_SYNTHETIC_POPULATION_USING_OLD_MODEL)) {
					return true;
				} else {
					return false;
				}
			}
		});
		enabler.bind(dbc);

		// Covers only the extrapolation method row, because extrapolation is offered for the new
		// model alone.
		enabler = new Enabler(group, extrapolationMethodLabel, extrapolationMethodUnitLabel);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "populationGenerationEnabled"),
				new ModelElementValue(this.popGenInpInpModule.getPopulationGeneration(), "mode")
				);
		enabler.setAggregationEquation(new IAggregationEquation() {
			@Override
			public Object aggregate(HeteroList values) {
				// Unlike the synthetic-section equation, the old-model mode gives false here.
				if ((boolean) values.getTyped(0) && values.getTyped(1) == PopulationGenerationMode.GENERATE_SYNTHETIC_POPULATION_USING_NEW_MODEL) {
					return true;
				} else {
					return false;
				}
			}
		});
		enabler.bind(dbc);
		
		// Slope rows need three inputs; the third, the extrapolation method, is bound to the combo
		// above, so changing the combo selection can change this result.
		enabler = new Enabler(group, slopeParameter0Label, slopeParameter1UnitLabel);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "populationGenerationEnabled"),
				new ModelElementValue(this.popGenInpInpModule.getPopulationGeneration(), "mode"),
				new ModelElementValue(this.popGenInpInpModule.getPopulationGeneration(), "extrapolationMethod")
				);
		enabler.setAggregationEquation(new IAggregationEquation() {
			@Override
			public Object aggregate(HeteroList values) {
				// All three must hold: generation on, new-model mode and USER_DEFINED_SLOPE. For
				// example, the old-model mode with USER_DEFINED_SLOPE still gives false, because
				// the mode test fails first.
				if ((boolean) values.getTyped(0) && values.getTyped(1) == PopulationGenerationMode.GENERATE_SYNTHETIC_POPULATION_USING_NEW_MODEL && values.getTyped(2) == ExtrapolationMethodForNewModel.USER_DEFINED_SLOPE) {
					return true;
				} else {
					return false;
				}
			}
		});
		enabler.bind(dbc);
		
		// Built from an explicit list of controls rather than a composite and a range; the check
		// boxes are listed here, so they depend only on the mode and stay usable while their own
		// spinner's condition is false, which lets a user tick a box again.
		enabler = new Enabler(
			fictitiousPopulationGenerationLabel,
			minLabel,
			maxLabel,
			apolloPopulationCheckButton,
			armorPopulationCheckButton,
			atenPopulationCheckButton,
			atiraPopulationCheckButton,
			phoPopulationCheckButton
		);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "populationGenerationEnabled"),
				new ModelElementValue(this.popGenInpInpModule.getPopulationGeneration(), "mode")
				);
		enabler.setAggregationEquation(new IAggregationEquation() {
			@Override
			public Object aggregate(HeteroList values) {
				if ((boolean) values.getTyped(0) && values.getTyped(1) == PopulationGenerationMode.GENERATE_FICITIOUS_POPULATION) {
					return true;
				} else {
					return false;
				}
			}
		});
		enabler.bind(dbc);
		
		// Covers the orbital-element rows from the semi-major axis label through the mean anomaly
		// unit label, with the same condition as the fictitious heading.
		enabler = new Enabler(group, semiMajorAxisLabel, meanAnomalyUnitLabel);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "populationGenerationEnabled"),
				new ModelElementValue(this.popGenInpInpModule.getPopulationGeneration(), "mode")
				);
		enabler.setAggregationEquation(new IAggregationEquation() {
			@Override
			public Object aggregate(HeteroList values) {
				if ((boolean) values.getTyped(0) && values.getTyped(1) == PopulationGenerationMode.GENERATE_FICITIOUS_POPULATION) {
					return true;
				} else {
					return false;
				}
			}
		});
		enabler.bind(dbc);
		
		// Apollo, Amor, Aten and Atira spinners each get their own Enabler, so each spinner
		// follows its own check box; PHO is handled separately below because its flag also
		// controls the distance row.
		createSimpleFictitiousPopulationEnabler(dbc, apolloPopulationSpinner, apolloPopulationUnitLabel, this.popGenInpInpModule.getPopulationGeneration().getFictitiousApolloPopulation());
		createSimpleFictitiousPopulationEnabler(dbc, armorPopulationSpinner, amorPopulationUnitLabel, this.popGenInpInpModule.getPopulationGeneration().getFictitiousArmorPopulation());
		createSimpleFictitiousPopulationEnabler(dbc, atenPopulationSpinner, atenPopulationUnitLabel, this.popGenInpInpModule.getPopulationGeneration().getFictitiousAtenPopulation());
		createSimpleFictitiousPopulationEnabler(dbc, atiraPopulationSpinner, atiraPopulationUnitLabel, this.popGenInpInpModule.getPopulationGeneration().getFictitiousAtiraPopulation());
		
		// Groups the PHO amount with the distance label, spinner and unit, so unticking PHOs
		// changes the result for the distance row as well.
		enabler = new Enabler(
			maxDistanceToEarthLabel,
			maxDistanceToEarthSpinner,
			maxDistanceToEarthUnitLabel,
			phoPopulationSpinner,
			phoPopulationUnitLabel
		);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "populationGenerationEnabled"),
				new ModelElementValue(this.popGenInpInpModule.getPopulationGeneration(), "mode"),
				new ModelElementValue(this.popGenInpInpModule.getPopulationGeneration().getFictitiousPHOPopulation(), "enabled")
				);
		enabler.setAggregationEquation(new IAggregationEquation() {
			@Override
			public Object aggregate(HeteroList values) {
				// Example: generation on, fictitious mode and PHO enabled false gives false for
				// all five controls; ticking the PHO box sets the bound flag and the result
				// becomes true.
				if ((boolean) values.getTyped(0) && values.getTyped(1) == PopulationGenerationMode.GENERATE_FICITIOUS_POPULATION && (boolean) values.getTyped(2)) {
					return true;
				} else {
					return false;
				}
			}
		});
		enabler.bind(dbc);
	}

	/**
	 * Builds an Enabler for one population's spinner and unit label; the third input is the given
	 * population's enabled flag, so passing the wrong population ties the spinner to another check
	 * box.
	 */
	private void createSimpleFictitiousPopulationEnabler(DataBindingContext dbc, Spinner spinner, Label label, FictitiousPopulation pop) {
		Enabler enabler = new Enabler(spinner, label);
		enabler.setInputModelElementValues(
				new ModelElementValue(this.neopopModule, "populationGenerationEnabled"),
				new ModelElementValue(this.popGenInpInpModule.getPopulationGeneration(), "mode"),
				new ModelElementValue(pop, "enabled")
				);
		enabler.setAggregationEquation(new IAggregationEquation() {
			@Override
			public Object aggregate(HeteroList values) {
				// Same three-part condition as the PHO Enabler: generation on, fictitious mode and
				// this population enabled.
				if ((boolean) values.getTyped(0) && values.getTyped(1) == PopulationGenerationMode.GENERATE_FICITIOUS_POPULATION && (boolean) values.getTyped(2)) {
					return true;
				} else {
					return false;
				}
			}
		});
		enabler.bind(dbc);
	}

	/**
	 * Binds six spinners to one OrbitalElements object by property name; all parameters are
	 * Spinners, so swapping two arguments still compiles but binds a spinner to the wrong element.
	 */
	private void bindOrbitalElementsRow(DataBindingContext dbc, Spinner semiMajorAxisSpinner, Spinner eccentricitySpinner, Spinner inclinationSpinner, Spinner longOfAscNodeSpinner, Spinner argOfPerihelSpinner, Spinner meanAnomalySpinner, OrbitalElements orbitalElements) {
		Util.bindDouble(dbc, orbitalElements, "semiMajorAxis", semiMajorAxisSpinner);
		Util.bindDouble(dbc, orbitalElements, "eccentricity", eccentricitySpinner);
		Util.bindDouble(dbc, orbitalElements, "inclination", inclinationSpinner);
		Util.bindDouble(dbc, orbitalElements, "longOfAscNode", longOfAscNodeSpinner);
		Util.bindDouble(dbc, orbitalElements, "argOfPerihel", argOfPerihelSpinner);
		Util.bindDouble(dbc, orbitalElements, "meanAnomaly", meanAnomalySpinner);
	}

	public void focus() {
		// Gives keyboard focus to the max H spinner; createGUIElements must already have run, or
		// the field is null.
		maxHValueSpinner.setFocus();
	}
	
	public void finalizeCreation() {
		// Hands the scrolled content to Util.activateScrolling; it is meant to run after the
		// widgets exist, since the content composite is created in createGUIElements.
		Util.activateScrolling(this.parentComposite);
	}

}
