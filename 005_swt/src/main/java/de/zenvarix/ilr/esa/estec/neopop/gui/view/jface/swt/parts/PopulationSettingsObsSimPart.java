/*
 * An Eclipse e4 part that builds a scrollable form for the observation simulator's population
 * inputs and binds it to the model with JFace data binding. The form has two side-by-side
 * population rows (path, browse, edit, format, physical-properties file) and a nine-column grid
 * with one checkbox and two spinners (albedo and its standard deviation) per object group.
 * Injection fills the model references in setAttributesFromContext, and then @PostConstruct builds
 * the widgets. doAdditionalStuff and bindGUIElements use both the widget fields and the model
 * references, so they only work after both steps. Enablement is driven by Enabler objects that
 * combine model flags, mainly observationSimulationEnabled and the two population "selected"
 * flags.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Enabler;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.HeteroList;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.IAggregationEquation;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Util;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;
import de.zenvarix.ilr.esa.estec.neopop.model.ModelElementValue;
import de.zenvarix.ilr.esa.estec.neopop.model.NEOPOPModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawSrcModule;
import de.zenvarix.ilr.esa.estec.neopop.model.PhysicalSourceData;
import de.zenvarix.ilr.esa.estec.neopop.model.PopulationFileFormat;
import de.zenvarix.ilr.esa.estec.neopop.model.Project;
import de.zenvarix.ilr.esa.estec.neopop.model.SelectablePopulationFiles;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.databinding.swt.IWidgetValueProperty;
import org.eclipse.jface.databinding.swt.WidgetProperties;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PopulationSettingsObsSimPart implements IPart {

	/**
	 * Filled by field injection; only doAdditionalStuff uses it, to wire the browse and edit
	 * buttons.
	 */
	@Inject
	private IEventBroker eventBroker;
	
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	
	/**
	 * Model bean behind almost every widget: its two SelectablePopulationFiles hold the population
	 * rows, its observe* flags hold the group checkboxes, and its albedo data feeds the spinners.
	 * It is set only in setAttributesFromContext.
	 */
	private ObsSimRawSrcModule obsSimRawSrcModule;
	private Text ppf0Text;
	private Text populationFile1Text;
	private Text ppf1Text;
	private Button population0Checkbox;
	private Label populationFileLabel;
	private Label ppfLabel;
	private Text populationFile0Text;
	private Button populationFile0BrowseButton;
	private Button ppf0BrowseButton;
	private Button populationFile0EditButton;
	private Button ppf0EditButton;
	private Button population1Checkbox;
	private Button populationFile1BrowseButton;
	private Button ppf1BrowseButton;
	private Button populationFile1EditButton;
	private Button ppf1EditButton;
	private Button allSourcesCheckbox;
	private Button atensCheckbox;
	private Button apollosCheckbox;
	private Button amorsCheckbox;
	private Button atirasCheckbox;
	private Button mainBeltAsteroidsCheckbox;
	private Button trojansCheckbox;
	private Button othersCheckbox;
	private Spinner albedoValueForAtensSpinner;
	private Spinner stdDeviationOfAlbedoValueForAtensSpinner;
	private Spinner albedoValueForApollosSpinner;
	private Spinner stdDeviationOfAlbedoValueForApollosSpinner;
	private Spinner albedoValueForAmorsSpinner;
	private Spinner stdDeviationOfAlbedoValueForAmorsSpinner;
	private Spinner albedoValueForAtirasSpinner;
	private Spinner stdDeviationOfAlbedoValueForAtirasSpinner;
	private Spinner albedoValueForMainBeltAsteroidsSpinner;
	private Spinner stdDeviationOfAlbedoValueForMainBeltAsteroidsSpinner;
	private Spinner albedoValueForTrojansSpinner;
	private Spinner stdDeviationOfAlbedoValueForTrojansSpinner;
	private Spinner albedoValueForOthersSpinner;
	private Spinner stdDeviationOfAlbedoValueForOthersSpinner;
	/**
	 * Each format row keeps both the raw Combo and its ComboViewer: values are bound through the
	 * viewer, while enablement is switched on the Combo.
	 */
	private Combo populationFile0FormatCombo;
	private ComboViewer populationFile0FormatComboViewer;
	private Combo populationFile1FormatCombo;
	private ComboViewer populationFile1FormatComboViewer;
	/**
	 * Content of the ScrolledComposite and root of both groups; finalizeCreation passes it to
	 * Util.activateScrolling.
	 */
	private Composite parentComposite;
	private Button btnUseGeneratedPopulation;
	/**
	 * Supplies the useGeneratedPopulationAsObservationSimulatorInput flag, which is bound to
	 * btnUseGeneratedPopulation and also disables the first population row.
	 */
	private Project project;
	private Label albedoUnitLabel;
	private Label stdDeviationOfAlbedoUnitLabel;
	private Group populationsGroup;
	/**
	 * Its observationSimulationEnabled property is the first input of every Enabler built in this
	 * class.
	 */
	private NEOPOPModule neopopModule;
	private Group groupsAndPhysicalPropertiesGroup;
	private Label albedoLabel;
	private Label stdDeviationOfAlbedoLabel;
	
	@Inject
	protected void setAttributesFromContext( 
			Input input,
			Model model ) {
		
		logger.trace( "setAttributesFromContext" );
			
		obsSimRawSrcModule = input.getObsSimRawSrcModule();
		project = model.getWorkspace().getProject();
		neopopModule = input.getNeopopModule();
		
	}
	   
   /**
    * Only builds and lays out widgets and stores them in fields; nothing is bound or wired here.
    * Every grid cell is filled explicitly, so spacer labels hold the column positions.
    */
   @PostConstruct
   public void createGUIElements( Composite actualParentComposite ) {		
   
		logger.trace( "createGUIElements" );
		
		logger.debug( "Creating GUI elements" );

		// FillLayout makes the single ScrolledComposite child take the part's whole area.
		actualParentComposite.setLayout(new FillLayout());
		
		ScrolledComposite scrolledComposite = new ScrolledComposite(actualParentComposite, SWT.H_SCROLL | SWT.V_SCROLL);
		// With expansion on both axes the content is stretched to the viewport, and scroll bars
		// only appear below a minimum content size, which this method does not set.
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		
		parentComposite = new Composite(scrolledComposite, SWT.NONE);
		scrolledComposite.setContent(parentComposite);
		parentComposite.setLayout(new GridLayout( 1, false));
		
		
		/* Populations */
		populationsGroup = new Group(parentComposite, SWT.NONE);
		populationsGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		populationsGroup.setText("Populations");
		// Ten columns: columns 1–5 are population 1, column 6 is a gap, and columns 7–10 are
		// population 2 (no label column of its own). Each row must add up to exactly ten cells, or
		// every later widget shifts.
		GridLayout gl_populationsGroup = new GridLayout(10, false);
		gl_populationsGroup.horizontalSpacing = 8;
		populationsGroup.setLayout(gl_populationsGroup);
	
		// Row 1: the checkbox goes into column 2 so it sits above the text fields, and the three
		// spacers after it fill columns 3–5.
		@SuppressWarnings("unused")
		Label spacerLabel0 = new Label(populationsGroup, SWT.NONE);
		
		population0Checkbox = new Button(populationsGroup, SWT.CHECK);
		population0Checkbox.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		population0Checkbox.setText("Population No.1");
		
		@SuppressWarnings("unused")
		Label spacerLabel00 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel000 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel0000 = new Label(populationsGroup, SWT.NONE);
		
		// This spacer spans five rows in column 6 with a 20-pixel width hint, which keeps that
		// column reserved through row 5. Each later row therefore has only nine free cells, and
		// population 2 always starts at column 7.
		Label spacerLabel8 = new Label(populationsGroup, SWT.NONE);
		GridData layoutData = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 5);
		layoutData.widthHint = 20;
		spacerLabel8.setLayoutData(layoutData);
		
		// Columns 7–10 of row 1: checkbox in 7, then three spacers in 8–10; spacerLabel1111 wraps
		// to column 1 of row 2.
		population1Checkbox = new Button(populationsGroup, SWT.CHECK);
		population1Checkbox.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		population1Checkbox.setText("Population No.2");
		
		@SuppressWarnings("unused")
		Label spacerLabel1 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel11 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel111 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel1111 = new Label(populationsGroup, SWT.NONE);

		// Row 2, column 2, directly under the population 1 checkbox. Columns 3–5 get spacers,
		// column 6 is the tall spacer, and the four spacers that follow fill columns 7–10.
		btnUseGeneratedPopulation = new Button(populationsGroup, SWT.CHECK);
		btnUseGeneratedPopulation.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		btnUseGeneratedPopulation.setText("Use population of Population Generation Module");
		
		@SuppressWarnings("unused")
		Label spacerLabel2 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel22 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel222 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel2222 = new Label(populationsGroup, SWT.NONE);

		@SuppressWarnings("unused")
		Label spacerLabel22222 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel222222 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel2222222 = new Label(populationsGroup, SWT.NONE);
		
		// Row 3: label, path, browse, edit and format combo in columns 1–5. Population 2's path,
		// buttons and combo follow in columns 7–10 without a label.
		populationFileLabel = new Label(populationsGroup, SWT.NONE);
		populationFileLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		populationFileLabel.setText("Population File:");
		
		populationFile0Text = new Text(populationsGroup, SWT.BORDER);
		// Initial placeholder text; bindGUIElements later binds this field to the
		// populationFilePath property.
		populationFile0Text.setText("population.cat");
		populationFile0Text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		populationFile0BrowseButton = new Button(populationsGroup, SWT.NONE);
		populationFile0BrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
		populationFile0BrowseButton.setToolTipText("Browse");
		
		populationFile0EditButton = new Button(populationsGroup, SWT.NONE);
		populationFile0EditButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-edit.png"));
		populationFile0EditButton.setToolTipText("Edit");
		
		// READ_ONLY restricts the combo to choosing a listed entry; bindGUIElements fills and
		// binds it through Util.bindEnum.
		populationFile0FormatComboViewer = new ComboViewer(populationsGroup, SWT.READ_ONLY);
		populationFile0FormatCombo = populationFile0FormatComboViewer.getCombo();
		populationFile0FormatCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		populationFile1Text = new Text(populationsGroup, SWT.BORDER);
		populationFile1Text.setText("population.cat");
		populationFile1Text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		populationFile1BrowseButton = new Button(populationsGroup, SWT.NONE);
		populationFile1BrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
		populationFile1BrowseButton.setToolTipText("Browse");
		
		populationFile1EditButton = new Button(populationsGroup, SWT.NONE);
		populationFile1EditButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-edit.png"));
		populationFile1EditButton.setToolTipText("Edit");
		
		populationFile1FormatComboViewer = new ComboViewer(populationsGroup, SWT.READ_ONLY);
		populationFile1FormatCombo = populationFile1FormatComboViewer.getCombo();
		populationFile1FormatCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		// Row 4 repeats the row 3 layout for the physical-properties file, whose path is the
		// populations' crossReferenceFilePath property.
		ppfLabel = new Label(populationsGroup, SWT.NONE);
		ppfLabel.setToolTipText("Physical Properties File");
		ppfLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		ppfLabel.setText("PPF:");
		
		ppf0Text = new Text(populationsGroup, SWT.BORDER);
		ppf0Text.setText("cross-reference.c_r");
		ppf0Text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		ppf0BrowseButton = new Button(populationsGroup, SWT.NONE);
		ppf0BrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
		ppf0BrowseButton.setToolTipText("Browse");
		
		ppf0EditButton = new Button(populationsGroup, SWT.NONE);
		ppf0EditButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-edit.png"));
		ppf0EditButton.setToolTipText("Edit");
		
		// Takes column 5, where the population row has its format combo, because the
		// physical-properties file has no format choice.
		@SuppressWarnings("unused")
		Label spacerLabel9 = new Label(populationsGroup, SWT.NONE);
		
		ppf1Text = new Text(populationsGroup, SWT.BORDER);
		ppf1Text.setText("cross-reference.c_r");
		ppf1Text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		ppf1BrowseButton = new Button(populationsGroup, SWT.NONE);
		ppf1BrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
		ppf1BrowseButton.setToolTipText("Browse");
		
		ppf1EditButton = new Button(populationsGroup, SWT.NONE);
		ppf1EditButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-edit.png"));
		ppf1EditButton.setToolTipText("Edit");
		
		// spacerLabel10 closes row 4 in column 10. The next nine spacers form row 5, an empty row:
		// five in columns 1–5, then four in columns 7–10 beside the tall spacer.
		@SuppressWarnings("unused")
		Label spacerLabel10 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel12 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel13 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel14 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel16 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel15 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel17 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel18 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel19 = new Label(populationsGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel20 = new Label(populationsGroup, SWT.NONE);
		
		groupsAndPhysicalPropertiesGroup = new Group(parentComposite, SWT.NONE);
		// Nine equal-width columns: column 1 holds row labels, columns 2–8 are the seven object
		// groups, and column 9 holds the unit labels. Equal widths keep each checkbox exactly
		// above its two spinners.
		GridLayout gl_groupsAndPhysicalPropertiesGroup = new GridLayout(9, true);
		gl_groupsAndPhysicalPropertiesGroup.horizontalSpacing = 8;
		groupsAndPhysicalPropertiesGroup.setLayout(gl_groupsAndPhysicalPropertiesGroup);
		groupsAndPhysicalPropertiesGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// In SWT group text a single & marks a mnemonic, so "&&" is needed to show one literal
		// ampersand.
		groupsAndPhysicalPropertiesGroup.setText("Groups && Physical Properties");		
		
		// These nine spacers make an empty first row. spacerLabel93 then starts row 2 in column 1,
		// which places the checkboxes in columns 2–8.
		@SuppressWarnings("unused")
		Label spacerLabel3 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel33 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel333 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel3333 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel53 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel63 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel67 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel73 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel83 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel93 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		// The checkbox order (Atens, Apollos, Amors, Atiras, Main Belts, Trojans, Others) sets the
		// column order, and both spinner rows below must follow it.
		atensCheckbox = new Button(groupsAndPhysicalPropertiesGroup, SWT.CHECK);
		atensCheckbox.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		atensCheckbox.setText("Atens");
		
		apollosCheckbox = new Button(groupsAndPhysicalPropertiesGroup, SWT.CHECK);
		apollosCheckbox.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		apollosCheckbox.setText("Apollos");
		
		amorsCheckbox = new Button(groupsAndPhysicalPropertiesGroup, SWT.CHECK);
		amorsCheckbox.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		amorsCheckbox.setText("Amors");
		
		atirasCheckbox = new Button(groupsAndPhysicalPropertiesGroup, SWT.CHECK);
		atirasCheckbox.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		atirasCheckbox.setText("Atiras");
		
		mainBeltAsteroidsCheckbox = new Button(groupsAndPhysicalPropertiesGroup, SWT.CHECK);
		mainBeltAsteroidsCheckbox.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		mainBeltAsteroidsCheckbox.setText("Main Belts");
		
		trojansCheckbox = new Button(groupsAndPhysicalPropertiesGroup, SWT.CHECK);
		trojansCheckbox.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		trojansCheckbox.setText("Trojans");
		
		othersCheckbox = new Button(groupsAndPhysicalPropertiesGroup, SWT.CHECK);
		othersCheckbox.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		othersCheckbox.setText("Others");		
		
		// Column 9 of the checkbox row, above the unit labels.
		@SuppressWarnings("unused")
		Label spacerLabel4 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		// An empty label spanning columns 1–8 acts as a vertical gap row; spacerLabel24 completes
		// the row in column 9.
		Label firstSeparatorLabel = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		firstSeparatorLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 8, 1));
		
		@SuppressWarnings("unused")
		Label spacerLabel24 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		albedoLabel = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		albedoLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		albedoLabel.setText("Albedo:");
		
		// Albedo spinners in the same column order as the checkboxes.
		// bindEnablementOfPhysicalSourceData enables each one only when its group's checkbox
		// property is true.
		albedoValueForAtensSpinner = new Spinner(groupsAndPhysicalPropertiesGroup, SWT.BORDER);
		albedoValueForAtensSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		albedoValueForApollosSpinner = new Spinner(groupsAndPhysicalPropertiesGroup, SWT.BORDER);
		albedoValueForApollosSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		albedoValueForAmorsSpinner = new Spinner(groupsAndPhysicalPropertiesGroup, SWT.BORDER);
		albedoValueForAmorsSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		albedoValueForAtirasSpinner = new Spinner(groupsAndPhysicalPropertiesGroup, SWT.BORDER);
		albedoValueForAtirasSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		albedoValueForMainBeltAsteroidsSpinner = new Spinner(groupsAndPhysicalPropertiesGroup, SWT.BORDER);
		albedoValueForMainBeltAsteroidsSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		albedoValueForTrojansSpinner = new Spinner(groupsAndPhysicalPropertiesGroup, SWT.BORDER);
		albedoValueForTrojansSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		albedoValueForOthersSpinner = new Spinner(groupsAndPhysicalPropertiesGroup, SWT.BORDER);
		albedoValueForOthersSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		// Column 9 of the albedo row.
		albedoUnitLabel = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		albedoUnitLabel.setText("[-]");
		
		stdDeviationOfAlbedoLabel = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		GridData gd_stdDeviationOfAlbedoLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		// Indenting the right-aligned label pushes it away from the grid edge; its column width is
		// still shared with the other eight columns.
		gd_stdDeviationOfAlbedoLabel.horizontalIndent = 20;
		stdDeviationOfAlbedoLabel.setLayoutData(gd_stdDeviationOfAlbedoLabel);
		stdDeviationOfAlbedoLabel.setText("Std. Deviation:");
		
		// Standard-deviation spinners, again column by column under the matching checkbox; each is
		// paired with the albedo spinner above it in one Enabler.
		stdDeviationOfAlbedoValueForAtensSpinner = new Spinner(groupsAndPhysicalPropertiesGroup, SWT.BORDER);
		stdDeviationOfAlbedoValueForAtensSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		stdDeviationOfAlbedoValueForApollosSpinner = new Spinner(groupsAndPhysicalPropertiesGroup, SWT.BORDER);
		stdDeviationOfAlbedoValueForApollosSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		stdDeviationOfAlbedoValueForAmorsSpinner = new Spinner(groupsAndPhysicalPropertiesGroup, SWT.BORDER);
		stdDeviationOfAlbedoValueForAmorsSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		stdDeviationOfAlbedoValueForAtirasSpinner = new Spinner(groupsAndPhysicalPropertiesGroup, SWT.BORDER);
		stdDeviationOfAlbedoValueForAtirasSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		stdDeviationOfAlbedoValueForMainBeltAsteroidsSpinner = new Spinner(groupsAndPhysicalPropertiesGroup, SWT.BORDER);
		stdDeviationOfAlbedoValueForMainBeltAsteroidsSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		stdDeviationOfAlbedoValueForTrojansSpinner = new Spinner(groupsAndPhysicalPropertiesGroup, SWT.BORDER);
		stdDeviationOfAlbedoValueForTrojansSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		stdDeviationOfAlbedoValueForOthersSpinner = new Spinner(groupsAndPhysicalPropertiesGroup, SWT.BORDER);
		stdDeviationOfAlbedoValueForOthersSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		stdDeviationOfAlbedoUnitLabel = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		stdDeviationOfAlbedoUnitLabel.setText("[-]");
		
		
		// Second gap row, built like the first: an eight-column span plus spacerLabel27 in column
		// 9.
		Label secondSeparatorLabel = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		secondSeparatorLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 8, 1));
		
		@SuppressWarnings("unused")
		Label spacerLabel27 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);

		// GridLayout still gives a cell to an invisible child unless its GridData has exclude set.
		// This hidden checkbox therefore still occupies column 1 of the last row, and the eight
		// spacers after it fill columns 2–9.
		allSourcesCheckbox = new Button(groupsAndPhysicalPropertiesGroup, SWT.CHECK);
		allSourcesCheckbox.setText("All Sources");
		allSourcesCheckbox.setVisible(false);
		
		@SuppressWarnings("unused")
		Label spacerLabel28 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel29 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel30 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel31 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel6 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel7 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel32 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
		
		@SuppressWarnings("unused")
		Label spacerLabel34 = new Label(groupsAndPhysicalPropertiesGroup, SWT.NONE);
   }

   
   /**
    * Needs the widgets from createGUIElements and the model references from
    * setAttributesFromContext; it does no data binding of its own.
    */
   public void doAdditionalStuff() {
   	
		logger.trace( "doAdditionalStuff()" );
		
		logger.debug( "Doing additional stuff" );
				
		// Passes all fourteen physical-property spinners, seven albedo and seven standard
		// deviation, to the shared spinner setup in Util.
		Util.setDefaultDoubleAttributes( 
				albedoValueForAmorsSpinner,
				albedoValueForApollosSpinner,
				albedoValueForAtensSpinner,
				albedoValueForAtirasSpinner,
				albedoValueForMainBeltAsteroidsSpinner,
				albedoValueForOthersSpinner,
				albedoValueForTrojansSpinner,
				stdDeviationOfAlbedoValueForAmorsSpinner,
				stdDeviationOfAlbedoValueForApollosSpinner,
				stdDeviationOfAlbedoValueForAtensSpinner,
				stdDeviationOfAlbedoValueForAtirasSpinner,
				stdDeviationOfAlbedoValueForMainBeltAsteroidsSpinner,
				stdDeviationOfAlbedoValueForOthersSpinner,
				stdDeviationOfAlbedoValueForTrojansSpinner );
		
		// Each call pairs one browse and one edit button with a bean and a property name, and
		// sends the events through the injected broker. The population file and its
		// physical-properties file share a bean and differ only in the property:
		// populationFilePath here, crossReferenceFilePath below.
		Util.letThemSendBrowseAndEditFileEvents( 
				eventBroker,
				populationFile0BrowseButton,
				populationFile0EditButton,
				obsSimRawSrcModule.getPopulationFiles(),
				"populationFilePath");

		Util.letThemSendBrowseAndEditFileEvents( 
				eventBroker,
				populationFile1BrowseButton,
				populationFile1EditButton,
				obsSimRawSrcModule.getAdditionalPopulationFiles(),
				"populationFilePath");

		Util.letThemSendBrowseAndEditFileEvents( 
				eventBroker,
				ppf0BrowseButton,
				ppf0EditButton,
				obsSimRawSrcModule.getPopulationFiles(),
				"crossReferenceFilePath");

		Util.letThemSendBrowseAndEditFileEvents( 
				eventBroker,
				ppf1BrowseButton,
				ppf1EditButton,
				obsSimRawSrcModule.getAdditionalPopulationFiles(),
				"crossReferenceFilePath");
		
   }
   
   
   
   
   /**
    * Creates every value binding and every enablement rule on one DataBindingContext. The model
    * references must be set and the widgets built before this runs.
    */
   public void bindGUIElements() {
	   	
   	logger.trace( "bindGUIElements()" );
   	
   	logger.debug( "Binding GUI elements" );

   	
   	// One context holds all bindings below, including the bindings each Enabler creates through
   	// bind(dbc).
   	DataBindingContext dbc = new DataBindingContext();

		// These two "selected" properties are also inputs to most Enablers below, so ticking a
		// population checkbox changes the value and also enables widgets.
		Util.bindBoolean( 
				dbc, 
				obsSimRawSrcModule.getPopulationFiles(),
				"selected", 
				population0Checkbox );
		
		Util.bindBoolean( 
				dbc, 
				obsSimRawSrcModule.getAdditionalPopulationFiles(),
				"selected", 
				population1Checkbox );

		Util.bindString( 
				dbc, 
				obsSimRawSrcModule.getPopulationFiles(),
				"populationFilePath", 
				populationFile0Text );
		
		Util.bindString( 
				dbc, 
				obsSimRawSrcModule.getAdditionalPopulationFiles(),
				"populationFilePath", 
				populationFile1Text );
		
		// Util.bindEnum receives the enum class and a label provider, so the combo can list
		// PopulationFileFormat entries under their getName() text.
		Util.bindEnum( 
				dbc, 
				obsSimRawSrcModule.getPopulationFiles(),
				"format", 
				PopulationFileFormat.class, 
				populationFile0FormatComboViewer,
				new LabelProvider() {
					
					@Override
					public String getText( Object element ) {
						
						// The viewer only holds PopulationFileFormat entries, so the cast holds.
						// Any other element type would throw ClassCastException.
						return ( (PopulationFileFormat)element ).getName();
					}
				} );
		
		Util.bindEnum( 
				dbc, 
				obsSimRawSrcModule.getAdditionalPopulationFiles(),
				"format", 
				PopulationFileFormat.class, 
				populationFile1FormatComboViewer,
				new LabelProvider() {
					
					@Override
					public String getText( Object element ) {
						
						return ( (PopulationFileFormat)element ).getName();
					}
				} );
		
		Util.bindString( 
				dbc, 
				obsSimRawSrcModule.getPopulationFiles(),
				"crossReferenceFilePath", 
				ppf0Text );
		
		Util.bindString( 
				dbc, 
				obsSimRawSrcModule.getAdditionalPopulationFiles(),
				"crossReferenceFilePath", 
				ppf1Text );

		
		// Each observe* flag bound here is also the last input of the
		// bindEnablementOfPhysicalSourceData call for the same group.
		Util.bindBoolean( 
				dbc, 
				obsSimRawSrcModule,
				"observeAmors", 
				amorsCheckbox );
		
		Util.bindBoolean( 
				dbc, 
				obsSimRawSrcModule,
				"observeApollos", 
				apollosCheckbox );
		
		Util.bindBoolean( 
				dbc, 
				obsSimRawSrcModule,
				"observeAtens", 
				atensCheckbox );
		
		Util.bindBoolean( 
				dbc, 
				obsSimRawSrcModule,
				"observeAtiras", 
				atirasCheckbox );
		
		Util.bindBoolean( 
				dbc, 
				obsSimRawSrcModule,
				"observeMainBeltAsteroids", 
				mainBeltAsteroidsCheckbox );
		
		Util.bindBoolean( 
				dbc, 
				obsSimRawSrcModule,
				"observeOthers", 
				othersCheckbox );
		
		Util.bindBoolean( 
				dbc, 
				obsSimRawSrcModule,
				"observeTrojans", 
				trojansCheckbox );

		
		// Binds the seven albedo spinners to the albedo data; the call below binds the
		// standard-deviation spinners to a second PhysicalSourceData with the same property names.
		bindSelectionOfPhysicalSourceDataSpinners( 
				dbc, 
				obsSimRawSrcModule.getAlbedo(), 
				albedoValueForAmorsSpinner, 
				albedoValueForApollosSpinner, 
				albedoValueForAtensSpinner, 
				albedoValueForAtirasSpinner, 
				albedoValueForMainBeltAsteroidsSpinner, 
				albedoValueForTrojansSpinner, 
				albedoValueForOthersSpinner );
		
		
		bindSelectionOfPhysicalSourceDataSpinners( 
				dbc, 
				obsSimRawSrcModule.getStdDeviationOfAlbedo(), 
				stdDeviationOfAlbedoValueForAmorsSpinner, 
				stdDeviationOfAlbedoValueForApollosSpinner, 
				stdDeviationOfAlbedoValueForAtensSpinner, 
				stdDeviationOfAlbedoValueForAtirasSpinner, 
				stdDeviationOfAlbedoValueForMainBeltAsteroidsSpinner, 
				stdDeviationOfAlbedoValueForTrojansSpinner, 
				stdDeviationOfAlbedoValueForOthersSpinner );

		
		// The only widget bound to the project rather than the module. The same flag is the third
		// input of the population 1 enabler below.
		Util.bindBooleanWithoutValidator(
				dbc, 
				project,
				"useGeneratedPopulationAsObservationSimulatorInput", 
				btnUseGeneratedPopulation );


		
		// Driven only by observationSimulationEnabled. No aggregation equation is set here; the
		// later ones, by contrast, combine several inputs.
		Enabler enabler = new Enabler( populationsGroup, populationsGroup, population1Checkbox );
		enabler.setInputModelElementValues( new ModelElementValue( neopopModule, "observationSimulationEnabled" ) );
		enabler.bind( dbc );

		enabler = new Enabler( populationFileLabel, ppfLabel );
		enabler.setInputModelElementValues( new ModelElementValue( neopopModule, "observationSimulationEnabled" ) );
		enabler.bind( dbc );
		
		// Inputs are observationSimulationEnabled and the first population's "selected" flag. The
		// generated-population option is offered only for population 1.
		enabler = new Enabler( btnUseGeneratedPopulation );
		enabler.setInputModelElementValues( 
				new ModelElementValue( neopopModule, "observationSimulationEnabled" ),
				new ModelElementValue( obsSimRawSrcModule.getPopulationFiles(), "selected" ));
		enabler.bind( dbc );

		enabler = new Enabler( 
				populationFile0BrowseButton, 
				populationFile0EditButton, 
				populationFile0FormatCombo, 
				populationFile0Text, 
				ppf0BrowseButton, 
				ppf0EditButton,
				ppf0Text );

		// The aggregation equation receives these values by index in this order: 0 simulation
		// enabled, 1 population 1 selected, 2 use generated population.
		enabler.setInputModelElementValues( 
				new ModelElementValue( neopopModule, "observationSimulationEnabled" ),
				new ModelElementValue( obsSimRawSrcModule.getPopulationFiles(), "selected" ),
				new ModelElementValue( project, "useGeneratedPopulationAsObservationSimulatorInput" ));
		enabler.setAggregationEquation( new IAggregationEquation() {
			
			@Override
			public Object aggregate( HeteroList values ) {
				
				// The cast binds tighter than ==, so the last term tests the unboxed flag against
				// false. Example: true, true, false gives true; true, true, true gives false,
				// because a generated population replaces the file. A null input would throw on
				// unboxing.
				if( (boolean)values.getTyped( 0 ) &&
						(boolean)values.getTyped( 1 ) &&
						(boolean)values.getTyped( 2 ) == false ) {
					
					return true;
				} else {
					
					return false;
				}
			}
		} );
		enabler.bind( dbc );

		// Population 2's row ignores the generated-population flag and depends only on simulation
		// and its own "selected" flag.
		enabler = new Enabler( 
				populationFile1BrowseButton, 
				populationFile1EditButton, 
				populationFile1FormatCombo, 
				populationFile1Text,
				ppf1BrowseButton, 
				ppf1EditButton,				
				ppf1Text );
		
		enabler.setInputModelElementValues( 
				new ModelElementValue( neopopModule, "observationSimulationEnabled" ),
				new ModelElementValue( obsSimRawSrcModule.getAdditionalPopulationFiles(), "selected" ));
		enabler.bind( dbc );

		enabler = new Enabler( groupsAndPhysicalPropertiesGroup, groupsAndPhysicalPropertiesGroup, othersCheckbox );
		enabler.setInputModelElementValues( 
				new ModelElementValue( neopopModule, "observationSimulationEnabled" ),
				new ModelElementValue( obsSimRawSrcModule.getPopulationFiles(), "selected" ),
				new ModelElementValue( obsSimRawSrcModule.getAdditionalPopulationFiles(), "selected" ));
		// Example: inputs true, false, true give true (population 2 alone is enough); false, true,
		// true give false because simulation is off.
		enabler.setAggregationEquation( new IAggregationEquation() {
			
			@Override
			public Object aggregate( HeteroList values ) {
				
				if( (boolean)values.getTyped( 0 ) &&
					((boolean)values.getTyped( 1 ) ||
						(boolean)values.getTyped( 2 ))) {
					
					return true;
				} else {
					
					return false;
				}
			}
		} );
		enabler.bind( dbc );

		// The four row and unit labels follow the same rule as the groups group, so they are
		// enabled together with their spinners' group area.
		enabler = new Enabler( 
				albedoLabel,
				albedoUnitLabel,
				stdDeviationOfAlbedoLabel,
				stdDeviationOfAlbedoUnitLabel);

		enabler.setInputModelElementValues( 
				new ModelElementValue( neopopModule, "observationSimulationEnabled" ),
				new ModelElementValue( obsSimRawSrcModule.getPopulationFiles(), "selected" ),
				new ModelElementValue( obsSimRawSrcModule.getAdditionalPopulationFiles(), "selected" ));
		enabler.setAggregationEquation( new IAggregationEquation() {
			
			@Override
			public Object aggregate( HeteroList values ) {
				
				if( (boolean)values.getTyped( 0 ) &&
					((boolean)values.getTyped( 1 ) ||
							(boolean)values.getTyped( 2 ))) {
					
					return true;
				} else {
					
					return false;
				}
			}
		} );
		enabler.bind( dbc );

		// One call per group column; each links that column's two spinners to its observe* flag.
		bindEnablementOfPhysicalSourceData( 
				dbc, 
				albedoValueForAmorsSpinner,
				stdDeviationOfAlbedoValueForAmorsSpinner,
				"observeAmors");
		bindEnablementOfPhysicalSourceData( 
				dbc, 
				albedoValueForApollosSpinner,
				stdDeviationOfAlbedoValueForApollosSpinner,
				"observeApollos");
		bindEnablementOfPhysicalSourceData( 
				dbc, 
				albedoValueForAtensSpinner,
				stdDeviationOfAlbedoValueForAtensSpinner,
				"observeAtens");
		bindEnablementOfPhysicalSourceData( 
				dbc, 
				albedoValueForAtirasSpinner,
				stdDeviationOfAlbedoValueForAtirasSpinner,
				"observeAtiras");
		bindEnablementOfPhysicalSourceData( 
				dbc, 
				albedoValueForOthersSpinner,
				stdDeviationOfAlbedoValueForOthersSpinner,
				"observeOthers");
		bindEnablementOfPhysicalSourceData( 
				dbc, 
				albedoValueForMainBeltAsteroidsSpinner,
				stdDeviationOfAlbedoValueForMainBeltAsteroidsSpinner,
				"observeMainBeltAsteroids");
		bindEnablementOfPhysicalSourceData( 
				dbc, 
				albedoValueForTrojansSpinner,
				stdDeviationOfAlbedoValueForTrojansSpinner,
				"observeTrojans");

		
   }
    
    /**
     * Builds one Enabler for one albedo/standard-deviation spinner pair. It has four inputs in
     * this order: simulation enabled, population 1 selected, population 2 selected, and the
     * group's observe flag named by observeProperty.
     */
    private void bindEnablementOfPhysicalSourceData( 
    		DataBindingContext dbc, 
			Spinner albedoValueSpinner,
			Spinner stdDeviationOfAlbedoSpinner,
    		String observeProperty ) {

		Enabler enabler = new Enabler(
				albedoValueSpinner,
				stdDeviationOfAlbedoSpinner );
		
		enabler.setInputModelElementValues( 
				new ModelElementValue( neopopModule, "observationSimulationEnabled" ),
				new ModelElementValue( obsSimRawSrcModule.getPopulationFiles(), "selected" ),
				new ModelElementValue( obsSimRawSrcModule.getAdditionalPopulationFiles(), "selected" ),
				new ModelElementValue( obsSimRawSrcModule, observeProperty ));
		
		enabler.setAggregationEquation( new IAggregationEquation() {
			
			@Override
			public Object aggregate( HeteroList values ) {
				
				// Requires simulation on, at least one population selected, and the group ticked.
				// Example: true, false, true, false gives false because the group is unticked;
				// true, false, true, true gives true.
				if( (boolean)values.getTyped( 0 ) &&
						((boolean)values.getTyped( 1 ) ||
								(boolean)values.getTyped( 2 )) &&
								(boolean)values.getTyped( 3 )) {
					
					return true;
				} else {
					
					return false;
				}
			}
		} );
		
		enabler.bind( dbc );

    }
    
    private void bindEnablementOfPopulationElements(
    		DataBindingContext dbc, 
    		SelectablePopulationFiles populationFiles,
    		Text populationFileText,
    		Button populationFileBrowseButton,
    		Button populationFileEditButton,
    		Combo populationFileFormatCombo,
    		Text crossReferenceFileText,
    		Button crossReferenceFileBrowseButton,
    		Button crossReferenceFileEditButton ) {
    	
		IObservableValue observablePopulationSelection = BeanProperties.value( "selected" ).observe( populationFiles );

		IWidgetValueProperty enablementProperty = WidgetProperties.enabled();
		
		IObservableValue observableEnablement = enablementProperty.observe( populationFileText );
		dbc.bindValue( observableEnablement, observablePopulationSelection ); 
		
		observableEnablement = enablementProperty.observe( populationFileBrowseButton );
		dbc.bindValue( observableEnablement, observablePopulationSelection ); 
		
		observableEnablement = enablementProperty.observe( populationFileEditButton );
		dbc.bindValue( observableEnablement, observablePopulationSelection ); 
		
		observableEnablement = enablementProperty.observe( populationFileFormatCombo );
		dbc.bindValue( observableEnablement, observablePopulationSelection ); 

		observableEnablement = enablementProperty.observe( crossReferenceFileText );
		dbc.bindValue( observableEnablement, observablePopulationSelection ); 
		
		observableEnablement = enablementProperty.observe( crossReferenceFileBrowseButton );
		dbc.bindValue( observableEnablement, observablePopulationSelection ); 
		
		observableEnablement = enablementProperty.observe( crossReferenceFileEditButton );
		dbc.bindValue( observableEnablement, observablePopulationSelection ); 

    }
    
    private void bindEnablementOfPhysicalSourceDataSpinners( 
    		DataBindingContext dbc, 
    		String sourceSelectionProperty,
			Spinner albedoSpinner,
			Spinner stdDeviationOfAlbedoSpinner,
			Spinner solarAbsorptanceSpinner,
			Spinner stdDeviationOfSolarAbsorptanceSpinner,
			Spinner thermalEmittanceValueSpinner,
			Spinner stdDeviationOfThermalEmittanceSpinner ) {
		
		IObservableValue observableSourceSelection = BeanProperties.value( sourceSelectionProperty ).observe( obsSimRawSrcModule );

		IWidgetValueProperty enablementProperty = WidgetProperties.enabled();
		
		IObservableValue observableEnablement = enablementProperty.observe( albedoSpinner );
		dbc.bindValue( observableEnablement, observableSourceSelection ); 
		
		observableEnablement = enablementProperty.observe( stdDeviationOfAlbedoSpinner );
		dbc.bindValue( observableEnablement, observableSourceSelection ); 

		observableEnablement = enablementProperty.observe( solarAbsorptanceSpinner );
		dbc.bindValue( observableEnablement, observableSourceSelection ); 

		observableEnablement = enablementProperty.observe( stdDeviationOfSolarAbsorptanceSpinner );
		dbc.bindValue( observableEnablement, observableSourceSelection ); 

		observableEnablement = enablementProperty.observe( thermalEmittanceValueSpinner );
		dbc.bindValue( observableEnablement, observableSourceSelection ); 

		observableEnablement = enablementProperty.observe( stdDeviationOfThermalEmittanceSpinner );
		dbc.bindValue( observableEnablement, observableSourceSelection ); 

    }
    
    /**
     * Binds seven properties named valueFor<group> on one PhysicalSourceData. bindGUIElements
     * calls it once for albedo and once for its standard deviation, so the same names resolve on
     * different beans.
     */
    private void bindSelectionOfPhysicalSourceDataSpinners( 
    		DataBindingContext dbc, 
    		PhysicalSourceData data,
			Spinner valueForAmorsSpinner,
			Spinner valueForApollosSpinner,
			Spinner valueForAtensSpinner,
			Spinner valueForAtirasSpinner,
			Spinner valueForMainBeltAsteroidsSpinner,
			Spinner valueForTrojansSpinner,
			Spinner valueForOthersSpinner ) {
		
		// The parameter order (Amors first) differs from the widget column order; each spinner is
		// matched by property name, so only the caller's argument order matters.
		Util.bindDouble( 
				dbc, 
				data,
				"valueForAmors",
				valueForAmorsSpinner);

		Util.bindDouble( 
				dbc, 
				data,
				"valueForApollos",
				valueForApollosSpinner);

		Util.bindDouble( 
				dbc, 
				data,
				"valueForAtens",
				valueForAtensSpinner);

		Util.bindDouble( 
				dbc, 
				data,
				"valueForAtiras",
				valueForAtirasSpinner);

		Util.bindDouble( 
				dbc, 
				data,
				"valueForMainBeltAsteroids",
				valueForMainBeltAsteroidsSpinner);

		Util.bindDouble( 
				dbc, 
				data,
				"valueForTrojans",
				valueForTrojansSpinner);

		Util.bindDouble( 
				dbc, 
				data,
				"valueForOthers",
				valueForOthersSpinner);

    }
    
	/**
	 * Puts keyboard focus on the Atens albedo spinner, the first spinner column in the groups
	 * grid.
	 */
	public void focus() {
		
		logger.trace( "focus()" );
		
		albedoValueForAtensSpinner.setFocus();
	}
	
	/**
	 * Passes the scrolled content composite to Util.activateScrolling; the widgets must exist
	 * first, so this only works after createGUIElements.
	 */
	public void finalizeCreation() {
		
		Util.activateScrolling( parentComposite );
		
	}
}
