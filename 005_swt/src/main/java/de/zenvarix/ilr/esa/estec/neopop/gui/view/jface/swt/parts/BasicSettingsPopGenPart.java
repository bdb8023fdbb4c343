/*
 * Builds a scrollable settings panel for population generation, analysis, dumping and plotting.
 * The panel is backed by the configuration, input and plot modules taken from an injected Input.
 * Injection first stores those modules, then createGUIElements (the @PostConstruct step) builds
 * every widget into a field, laid out in GridLayout sections. doAdditionalStuff and
 * bindGUIElements read those widget fields and module references, so they work only after both
 * steps have run. The first attaches browse and edit file events and a warning on the old-model
 * choice; the second binds widgets to model properties and ties each section's enabled state to
 * flags in the NEOPOP module.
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
import de.zenvarix.ilr.esa.estec.neopop.model.PopGenInpCfgModule;
import de.zenvarix.ilr.esa.estec.neopop.model.PopGenInpInpModule;
import de.zenvarix.ilr.esa.estec.neopop.model.PopGenInpPltModule;
import de.zenvarix.ilr.esa.estec.neopop.model.PopulationAnalysisMode;
import de.zenvarix.ilr.esa.estec.neopop.model.PopulationFileFormat;
import de.zenvarix.ilr.esa.estec.neopop.model.PopulationGenerationMode;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.nebula.widgets.cdatetime.CDateTime;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the IPart hooks. Every widget field stays null until createGUIElements has run, so no
 * other hook may be called before it.
 */
public class BasicSettingsPopGenPart implements IPart {
    
    @Inject
    private IEventBroker eventBroker;
    
    private Logger logger = LoggerFactory.getLogger(getClass());
    private Text commentLine0text;
    private Text commentLine1text;
    private Text dumpedPopulationFileText;
    private Text dumpedPPFText;
    private Text populationFileText;
    private Text generatedPPTFileText;
    private Button generateSyntheticUsingOldModelRadioButton;
    private Button generateSyntheticUsingNewModelRadioButton;
    private Button generateFictitiousRadioButton;
    private Button generatePPFOnlyRadioButton;
    private Button computeMOIDCheckButton;
    private Button computeCollisionProbabilityCheckButton;
    private Button dumpedPopulationCheckButton;
    /**
     * Set from the injected Input. bindGUIElements and doAdditionalStuff dereference this and the
     * other module fields directly, so they must be non-null by then.
     */
    private PopGenInpCfgModule popGenInpCfgModule;
    private PopGenInpInpModule popGenInpInpModule;
    private ComboViewer dumpedPopulationFileFormatComboViewer;
    private ComboViewer populationFileFormatComboViewer;
    private Spinner randomGeneratorSeedSpinner;
    private Button analyseGeneratedPopulationRadioButton;
    private Button analyseProvidedPopulationRadioButton;
    private Button analysisEpochCheckButton;
    private CDateTime analysisEpochDateTime;
    private Text analysedPopulationFileText;
    private Text analysedPPTFileText;
    private ComboViewer analysedPopulationFilesFormatComboViewer;
    private CDateTime generationEpochDateTime;
    /**
     * Content composite placed inside the ScrolledComposite; it is also the composite handed to
     * Util.activateScrolling in finalizeCreation.
     */
    private Composite parentComposite;
    private Button populationFileBrowseButton;
    private Button populationFileEditButton;
    private Button generatedPPTFileBrowseButton;
    private Button generatedPPTFileEditButton;
    private Button analysedPopulationFileBrowseButton;
    private Button analysedPopulationFileEditButton;
    private Button analysedPPTFileBrowseButton;
    private Button analysedPPTFileEditButton;
    private Button dumpedPopulationFileBrowseButton;
    private Button dumpedPopulationFileEditButton;
    private Button dumpedPPFBrowseButton;
    private Button dumpedPPFEditButton;
    private Label populationFileLabel;
    private Label generatedPPTFileLabel;
    private Label analysedPPTFileLabel;
    private Label analysedPopulationFileLabel;
    private Combo propagatorCombo;
    private ComboViewer propagatorComboViewer;
    private Label propagatorLabel;
    private Label populationFileFormatLabel;
    private Composite populationFileFormatComposite;
    /**
     * Owner of populationGenerationEnabled and populationAnalysisEnabled, the flags that feed
     * every Enabler built in bindGUIElements.
     */
    private NEOPOPModule neopopModule;
    private Group populationGenerationGroup;
    /**
     * Holds the population and physical properties file rows of the generation section. It gets
     * its own enablement rule instead of following its parent group.
     */
    private Composite populationFilesGroup;
    private Label generationEpochLabel;
    private Group commentGroup;
    private Group populationAnalysisGroup;
    private Composite analysedPopulationFilesComposite;
    private Label dumpedPopulationFileLabel;
    private Combo dumpedPopulationFileFormatCombo;
    private Group dumpedPopulationGroup;
    private Button drawSolarSystemPlotAxesCheckbox;
    private Group plotGenerationSpecificsGroup;
    private PopGenInpPltModule popGenInpPltModule;
    private Button plotObjectSourcesCheckBox;

    /**
     * Bindings made later in bindGUIElements refer to the module objects held at that moment, so
     * replacing these references afterwards does not rebind any widget.
     */
    @Inject
    void setAttributesFromContext(Input input) {
        this.popGenInpCfgModule = input.getPopGenInpCfgModule();
        this.popGenInpInpModule = input.getPopGenInpInpModule();
        this.popGenInpPltModule = input.getPopGenInpPltModule();
        this.neopopModule = input.getNeopopModule();
    }
    
	@PostConstruct
    public void createGUIElements(final Composite actualParentComposite) {
        logger.debug("Constructing {}", getClass().getSimpleName());
        
        // Create Gui 
        actualParentComposite.setLayout(new FillLayout(SWT.HORIZONTAL));

        ScrolledComposite scrolledComposite = new ScrolledComposite(actualParentComposite, SWT.H_SCROLL | SWT.V_SCROLL);
        // Both expand flags stretch the content to the viewport; scroll bars appear only once a
        // minimum size is known, which is left to Util.activateScrolling in finalizeCreation after
        // all children exist.
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);
        
        parentComposite = new Composite(scrolledComposite, SWT.NONE);
        scrolledComposite.setContent(parentComposite);
        // One column, so the five section groups stack vertically in the order they are created.
        parentComposite.setLayout(new GridLayout(1, false));
        
        commentGroup = new Group(parentComposite, SWT.NONE);
        commentGroup.setText("Comment Lines");
        commentGroup.setLayout(new GridLayout(1, false));
        commentGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        
        commentLine0text = new Text(commentGroup, SWT.BORDER);
        commentLine0text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // Initial placeholder text only; the field is bound to the comment's line0 property in
        // bindGUIElements.
        commentLine0text.setText("<comment line 0>");
        
        commentLine1text = new Text(commentGroup, SWT.BORDER);
        commentLine1text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        commentLine1text.setText("<comment line 1>");
        
        populationGenerationGroup = new Group(parentComposite, SWT.NONE);
        // Two columns. Cell trace: row 1 holds the old-model radio and the heading label, row 2
        // the new-model radio and the check-box row, and row 3 the fictitious radio with the
        // seed/epoch block. Row 4 holds the PPF-only radio, with its right cell already taken by
        // that block. Row 5 is the full-width file rows, and row 6 is the format composite plus a
        // gap filler.
        populationGenerationGroup.setLayout(new GridLayout(2, false));
        populationGenerationGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        populationGenerationGroup.setText("Population Generation");
        
        generateSyntheticUsingOldModelRadioButton = new Button(populationGenerationGroup, SWT.RADIO);
        generateSyntheticUsingOldModelRadioButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
        generateSyntheticUsingOldModelRadioButton.setText("Generate synthetic NEO population (OLD model)");
        
        // Falls into the right column of the first row, so it heads the two check boxes placed
        // beneath it in composite_2.
        Label computeStuffLabel = new Label(populationGenerationGroup, SWT.NONE);
        computeStuffLabel.setText("If a population and/or at least a cross-reference file is generated:");
        
        generateSyntheticUsingNewModelRadioButton = new Button(populationGenerationGroup, SWT.RADIO);
        generateSyntheticUsingNewModelRadioButton.setText("Generate synthetic NEO population");
        
        Composite composite_2 = new Composite(populationGenerationGroup, SWT.NONE);
        // RowLayout puts the MOID and collision-probability check boxes side by side within one
        // grid cell.
        composite_2.setLayout(new RowLayout(SWT.HORIZONTAL));
        
        computeMOIDCheckButton = new Button(composite_2, SWT.CHECK);
        computeMOIDCheckButton.setText("Compute MOID for PPF");
        
        computeCollisionProbabilityCheckButton = new Button(composite_2, SWT.CHECK);
        computeCollisionProbabilityCheckButton.setText("Compute collision probability for PPF");
        
        generateFictitiousRadioButton = new Button(populationGenerationGroup, SWT.RADIO);
        generateFictitiousRadioButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
        generateFictitiousRadioButton.setText("Generate fictitious NEO population");
        
        Composite composite = new Composite(populationGenerationGroup, SWT.NONE);
        // A vertical span of 2 makes this block occupy the right column of both the fictitious row
        // and the PPF-only row. As a result, the PPF-only radio created next lands in the left
        // column of row 4 without needing a filler.
        composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 2));
        GridLayout gl_composite = new GridLayout(2, false);
        // Two columns give label/value pairs: the seed label with its spinner, and the epoch label
        // with its date field.
        gl_composite.horizontalSpacing = 8;
        composite.setLayout(gl_composite);
        
        Label randomGeneratorSeedLabel = new Label(composite, SWT.NONE);
        randomGeneratorSeedLabel.setText("Random Generator Seed:");
        
        randomGeneratorSeedSpinner = new Spinner(composite, SWT.BORDER);
        randomGeneratorSeedSpinner.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        
        generationEpochLabel = new Label(composite, SWT.NONE);
        generationEpochLabel.setText("Epoch:");
        
        // The style value is passed as given. Time zone and pattern are set afterwards; the
        // analysis epoch field below uses the same style, zone and pattern, so both epochs display
        // alike.
        generationEpochDateTime = new CDateTime(composite, 278921217);
        generationEpochDateTime.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        generationEpochDateTime.setTimeZone("UTC");
        generationEpochDateTime.setPattern("yyyy-MM-dd HH:mm:ss");
        
        generatePPFOnlyRadioButton = new Button(populationGenerationGroup, SWT.RADIO);
        generatePPFOnlyRadioButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
        generatePPFOnlyRadioButton.setText("Generate Physical Properties File only:");
        
        populationFilesGroup = new Composite(populationGenerationGroup, SWT.NONE);
        // Spans both columns of the generation group, giving the file rows the full width.
        populationFilesGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        // Four columns hold label, text, browse button and edit button, so the eight children form
        // exactly two rows: population file, then physical properties file.
        GridLayout gl_populationFilesGroup = new GridLayout(4, false);
        gl_populationFilesGroup.horizontalSpacing = 8;
        populationFilesGroup.setLayout(gl_populationFilesGroup);
        
    	populationFileLabel = new Label(populationFilesGroup, SWT.NONE);
    	populationFileLabel.setText("Population File:");
    	populationFileLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    	
    	populationFileText = new Text(populationFilesGroup, SWT.BORDER);
    	populationFileText.setText("<population file>");
    	populationFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    	
    	populationFileBrowseButton = new Button(populationFilesGroup, SWT.NONE);
    	// Browse and edit buttons carry only an icon and a tooltip, no text. The same two icons
    	// are reused for every file row in this panel.
    	populationFileBrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
    	populationFileBrowseButton.setToolTipText("Browse");
    	
    	populationFileEditButton = new Button(populationFilesGroup, SWT.NONE);
    	populationFileEditButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-edit.png"));
    	populationFileEditButton.setToolTipText("Edit");
    	
    	generatedPPTFileLabel = new Label(populationFilesGroup, SWT.NONE);
    	generatedPPTFileLabel.setText("Physical Properties File:");
    	generatedPPTFileLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    	
    	generatedPPTFileText = new Text(populationFilesGroup, SWT.BORDER);
    	generatedPPTFileText.setText("<ppt file>");
    	generatedPPTFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    	
    	generatedPPTFileBrowseButton = new Button(populationFilesGroup, SWT.NONE);
    	generatedPPTFileBrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
    	generatedPPTFileBrowseButton.setToolTipText("Browse");
    	
    	generatedPPTFileEditButton = new Button(populationFilesGroup, SWT.NONE);
    	generatedPPTFileEditButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-edit.png"));
    	generatedPPTFileEditButton.setToolTipText("Edit");
        
        // Takes the left column of row 6 of the generation group; the gap-filler label created
        // after it fills the right column and completes the row.
        populationFileFormatComposite = new Composite(populationGenerationGroup, SWT.NONE);
        populationFileFormatComposite.setLayout(new GridLayout(2, false));
        
        populationFileFormatLabel = new Label(populationFileFormatComposite, SWT.NONE);
        populationFileFormatLabel.setText("Generated/Provided Population File Format:");
        
        // Read-only, so only listed entries can be chosen; the entries come from the
        // PopulationFileFormat binding in bindGUIElements.
        populationFileFormatComboViewer = new ComboViewer(populationFileFormatComposite, SWT.READ_ONLY);
        populationFileFormatComboViewer.getCombo();
        
        // GapFiller
        new Label(populationGenerationGroup, SWT.NONE);
        
        populationAnalysisGroup = new Group(parentComposite, SWT.NONE);
        // Three columns. Row 1 holds the generated-population radio, the epoch check box and the
        // epoch date field; row 2 holds the provided-population radio, the propagator label and
        // the combo. Row 3 is the file composite spanning all three.
        GridLayout gl_populationAnalysisGroup = new GridLayout(3, false);
        gl_populationAnalysisGroup.horizontalSpacing = 8;
        populationAnalysisGroup.setLayout(gl_populationAnalysisGroup);
        populationAnalysisGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        populationAnalysisGroup.setText("Population Analysis");
        
        analyseGeneratedPopulationRadioButton = new Button(populationAnalysisGroup, SWT.RADIO);
        analyseGeneratedPopulationRadioButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        analyseGeneratedPopulationRadioButton.setText("Analyse generated population");
        
        analysisEpochCheckButton = new Button(populationAnalysisGroup, SWT.CHECK);
        analysisEpochCheckButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        analysisEpochCheckButton.setText("Analysis Epoch:");
        
        // Same style, UTC zone and pattern as the generation epoch field.
        analysisEpochDateTime = new CDateTime(populationAnalysisGroup, 278921217);
        analysisEpochDateTime.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
        analysisEpochDateTime.setTimeZone("UTC");
        analysisEpochDateTime.setPattern("yyyy-MM-dd HH:mm:ss");
        
        analyseProvidedPopulationRadioButton = new Button(populationAnalysisGroup, SWT.RADIO);
        analyseProvidedPopulationRadioButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        analyseProvidedPopulationRadioButton.setText("Analyse population defined below:");
        
        propagatorLabel = new Label(populationAnalysisGroup, SWT.NONE);
        propagatorLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        propagatorLabel.setText("Propagator:");
        
        propagatorComboViewer = new ComboViewer(populationAnalysisGroup, SWT.READ_ONLY);
        propagatorCombo = propagatorComboViewer.getCombo();
        // A single fixed entry; select(0) makes it the shown choice, since a read-only combo
        // otherwise starts empty.
        propagatorCombo.setItems(new String[] {"SPICE (\"PROP2B\")"});
        propagatorCombo.select(0);
        
        analysedPopulationFilesComposite = new Composite(populationAnalysisGroup, SWT.NONE);
        analysedPopulationFilesComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
        // Five columns. Row 1 holds label, text, browse, edit and the format combo; row 2 holds
        // label, text, browse and edit, and the trailing gap filler occupies the fifth cell under
        // the format combo.
        GridLayout gl_analysedPopulationFilesComposite = new GridLayout(5, false);
        gl_analysedPopulationFilesComposite.horizontalSpacing = 8;
        analysedPopulationFilesComposite.setLayout(gl_analysedPopulationFilesComposite);
        
        analysedPopulationFileLabel = new Label(analysedPopulationFilesComposite, SWT.NONE);
        analysedPopulationFileLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        analysedPopulationFileLabel.setText("Population File:");
        
        analysedPopulationFileText = new Text(analysedPopulationFilesComposite, SWT.BORDER);
        analysedPopulationFileText.setText("<population file>");
        analysedPopulationFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        
        analysedPopulationFileBrowseButton = new Button(analysedPopulationFilesComposite, SWT.NONE);
        analysedPopulationFileBrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
        analysedPopulationFileBrowseButton.setToolTipText("Browse");
        
        analysedPopulationFileEditButton = new Button(analysedPopulationFilesComposite, SWT.NONE);
        analysedPopulationFileEditButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-edit.png"));
        analysedPopulationFileEditButton.setToolTipText("Edit");
        
        analysedPopulationFilesFormatComboViewer = new ComboViewer(analysedPopulationFilesComposite, SWT.READ_ONLY);
        Combo analysedPopulationFilesFormatCombo = analysedPopulationFilesFormatComboViewer.getCombo();
        analysedPopulationFilesFormatCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        
        analysedPPTFileLabel = new Label(analysedPopulationFilesComposite, SWT.NONE);
        analysedPPTFileLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        analysedPPTFileLabel.setText("Physical Properties File:");
        
        analysedPPTFileText = new Text(analysedPopulationFilesComposite, SWT.BORDER);
        analysedPPTFileText.setText("<ppt file>");
        analysedPPTFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        
        analysedPPTFileBrowseButton = new Button(analysedPopulationFilesComposite, SWT.NONE);
        analysedPPTFileBrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
        analysedPPTFileBrowseButton.setToolTipText("Browse");
        
        analysedPPTFileEditButton = new Button(analysedPopulationFilesComposite, SWT.NONE);
        analysedPPTFileEditButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-edit.png"));
        analysedPPTFileEditButton.setToolTipText("Edit");
        
        // GapFiller
        new Label(analysedPopulationFilesComposite, SWT.NONE);
        
        dumpedPopulationGroup = new Group(parentComposite, SWT.NONE);
        // Six columns. Row 1 is the check box spanning 3 cells plus three gap fillers, and the
        // fourth filler indents row 2 by one cell. Row 2 then holds label, text, browse, edit and
        // the format combo. Row 3 holds a filler, label, text, browse and edit, with a closing
        // filler in the sixth cell.
        GridLayout gl_dumpedPopulationGroup = new GridLayout(6, false);
        gl_dumpedPopulationGroup.horizontalSpacing = 8;
        dumpedPopulationGroup.setLayout(gl_dumpedPopulationGroup);
        dumpedPopulationGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        dumpedPopulationGroup.setText("Dump Analysed Population");
        
        dumpedPopulationCheckButton = new Button(dumpedPopulationGroup, SWT.CHECK);
        // Spans three columns so its long text fits; the following fillers complete the row.
        dumpedPopulationCheckButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
        dumpedPopulationCheckButton.setText("Dump subset considering filter settings, close approach analysis, etc.");
        
        // GapFiller
        new Label(dumpedPopulationGroup, SWT.NONE);
        
        // GapFiller
        new Label(dumpedPopulationGroup, SWT.NONE);
        
        // GapFiller
        new Label(dumpedPopulationGroup, SWT.NONE);
        
        // GapFiller
        new Label(dumpedPopulationGroup, SWT.NONE);
        
        dumpedPopulationFileLabel = new Label(dumpedPopulationGroup, SWT.NONE);
        dumpedPopulationFileLabel.setText("Population File:");
        dumpedPopulationFileLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        
        dumpedPopulationFileText = new Text(dumpedPopulationGroup, SWT.BORDER);
        // Placeholder only; replaced through the population-dump binding.
        dumpedPopulationFileText.setText("<subset.cat>");
        dumpedPopulationFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        
        dumpedPopulationFileBrowseButton = new Button(dumpedPopulationGroup, SWT.NONE);
        dumpedPopulationFileBrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
        dumpedPopulationFileBrowseButton.setToolTipText("Browse");
        
        dumpedPopulationFileEditButton = new Button(dumpedPopulationGroup, SWT.NONE);
        dumpedPopulationFileEditButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-edit.png"));
        dumpedPopulationFileEditButton.setToolTipText("Edit");
        
        dumpedPopulationFileFormatComboViewer = new ComboViewer(dumpedPopulationGroup, SWT.READ_ONLY);
        dumpedPopulationFileFormatCombo = dumpedPopulationFileFormatComboViewer.getCombo();
        dumpedPopulationFileFormatCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        
        // GapFiller
        new Label(dumpedPopulationGroup, SWT.NONE);
        
        Label dumpedPPFLabel = new Label(dumpedPopulationGroup, SWT.NONE);
        dumpedPPFLabel.setText("Physical Properties File:");
        dumpedPPFLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        
        dumpedPPFText = new Text(dumpedPopulationGroup, SWT.BORDER);
        dumpedPPFText.setText("<subset.ppf>");
        dumpedPPFText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        
        dumpedPPFBrowseButton = new Button(dumpedPopulationGroup, SWT.NONE);
        dumpedPPFBrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
        dumpedPPFBrowseButton.setToolTipText("Browse");
        
        dumpedPPFEditButton = new Button(dumpedPopulationGroup, SWT.NONE);
        dumpedPPFEditButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-edit.png"));
        dumpedPPFEditButton.setToolTipText("Edit");
        
        // GapFiller
        new Label(dumpedPopulationGroup, SWT.NONE);

        plotGenerationSpecificsGroup = new Group(parentComposite, SWT.NONE);
        // Two columns, so the two plot check boxes sit side by side in one row.
        plotGenerationSpecificsGroup.setLayout(new GridLayout(2, false));
        plotGenerationSpecificsGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        plotGenerationSpecificsGroup.setText("Plot Generation Specifics");
        
        drawSolarSystemPlotAxesCheckbox = new Button(plotGenerationSpecificsGroup, SWT.CHECK);
        drawSolarSystemPlotAxesCheckbox.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        drawSolarSystemPlotAxesCheckbox.setText("Draw Axes in Solar System Plots");
        
        plotObjectSourcesCheckBox = new Button(plotGenerationSpecificsGroup, SWT.CHECK);
        plotObjectSourcesCheckBox.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        plotObjectSourcesCheckBox.setText("Plot Object Sources instead of Groups in 2D Plots");
    }

    @Override
    public void doAdditionalStuff() {
        Util.setDefaultIntegerAttributes(randomGeneratorSeedSpinner);
        // The property name is passed as a string, so renaming a model property means updating
        // these strings and the matching ones in bindGUIElements.
        Util.letItSendBrowseFileEvents(eventBroker, populationFileBrowseButton, popGenInpInpModule.getPopulationGeneration().getGeneratedPopulationFiles(), "populationFilePath");
        Util.letItSendBrowseFileEvents(eventBroker, generatedPPTFileBrowseButton, popGenInpInpModule.getPopulationGeneration().getGeneratedPopulationFiles(), "crossReferenceFilePath");
        Util.letItSendBrowseFileEvents(eventBroker, analysedPopulationFileBrowseButton, popGenInpInpModule.getPopulationAnalysis().getAnalysedPopulationFiles(), "populationFilePath");
        Util.letItSendBrowseFileEvents(eventBroker, analysedPPTFileBrowseButton, popGenInpInpModule.getPopulationAnalysis().getAnalysedPopulationFiles(), "crossReferenceFilePath");
        Util.letItSendBrowseFileEvents(eventBroker, dumpedPopulationFileBrowseButton, popGenInpInpModule.getPopulationAnalysis().getPopulationDump(), "populationFilePath");
        Util.letItSendBrowseFileEvents(eventBroker, dumpedPPFBrowseButton, popGenInpInpModule.getPopulationAnalysis().getPopulationDump(), "crossReferenceFilePath");
        Util.letItSendEditFileEvents(eventBroker, populationFileEditButton, popGenInpInpModule.getPopulationGeneration().getGeneratedPopulationFiles(), "populationFilePath");
        Util.letItSendEditFileEvents(eventBroker, generatedPPTFileEditButton, popGenInpInpModule.getPopulationGeneration().getGeneratedPopulationFiles(), "crossReferenceFilePath");
        Util.letItSendEditFileEvents(eventBroker, analysedPopulationFileEditButton, popGenInpInpModule.getPopulationAnalysis().getAnalysedPopulationFiles(), "populationFilePath");
        Util.letItSendEditFileEvents(eventBroker, analysedPPTFileEditButton, popGenInpInpModule.getPopulationAnalysis().getAnalysedPopulationFiles(), "crossReferenceFilePath");
        Util.letItSendEditFileEvents(eventBroker, dumpedPopulationFileEditButton, popGenInpInpModule.getPopulationAnalysis().getPopulationDump(), "populationFilePath");
        Util.letItSendEditFileEvents(eventBroker, dumpedPPFEditButton, popGenInpInpModule.getPopulationAnalysis().getPopulationDump(), "crossReferenceFilePath");
        
        // Warns whenever the outdated generation model is picked.
        this.generateSyntheticUsingOldModelRadioButton.addSelectionListener(new SelectionAdapter() {
        	@Override
        	public void widgetSelected(SelectionEvent e) {
        		// SWT sends a selection event to a radio button both when it becomes selected and
        		// when it loses selection. Checking getSelection shows the warning only on
        		// selection, not when the user switches away. Display.getCurrent is non-null here
        		// because listeners run on the UI thread.
        		if(generateSyntheticUsingOldModelRadioButton.getSelection())
        			MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "Warning", "This NEO model is outdated. It should be used only for comparison of the methods, their improvements, and for discussion about technical details."); 
        	}
        });
    }
    
    @Override
    public void bindGUIElements() {
        // All value bindings and enablers below register on this one context; it is local, so the
        // only references to it are those the bindings and enablers keep themselves.
        DataBindingContext dbc = new DataBindingContext();
        
        // Each call pairs a model object and a property name (passed as a string) with a widget;
        // the model objects come from the modules stored by setAttributesFromContext.
        Util.bindString(dbc, popGenInpCfgModule.getComment(), "line0", commentLine0text);
        Util.bindString(dbc, popGenInpCfgModule.getComment(), "line1", commentLine1text);
        Util.bindString(dbc, popGenInpInpModule.getPopulationGeneration().getGeneratedPopulationFiles(), "populationFilePath", populationFileText);
        Util.bindString(dbc, popGenInpInpModule.getPopulationGeneration().getGeneratedPopulationFiles(), "crossReferenceFilePath", generatedPPTFileText);
        // A plain LabelProvider labels each entry with its toString, so the combo shows the
        // PopulationFileFormat constants as their string form.
        Util.bindEnum(dbc, popGenInpInpModule.getPopulationGeneration().getGeneratedPopulationFiles(), "format", PopulationFileFormat.class, populationFileFormatComboViewer, new LabelProvider());
        Util.bindString(dbc, popGenInpInpModule.getPopulationAnalysis().getAnalysedPopulationFiles(), "populationFilePath", analysedPopulationFileText);
        Util.bindString(dbc, popGenInpInpModule.getPopulationAnalysis().getAnalysedPopulationFiles(), "crossReferenceFilePath", analysedPPTFileText);
        Util.bindEnum(dbc, popGenInpInpModule.getPopulationAnalysis().getAnalysedPopulationFiles(), "format", PopulationFileFormat.class, analysedPopulationFilesFormatComboViewer, new LabelProvider());
        Util.bindString(dbc, popGenInpInpModule.getPopulationAnalysis().getPopulationDump(), "populationFilePath", dumpedPopulationFileText);
        Util.bindString(dbc, popGenInpInpModule.getPopulationAnalysis().getPopulationDump(), "crossReferenceFilePath", dumpedPPFText);
        Util.bindEnum(dbc, popGenInpInpModule.getPopulationAnalysis().getPopulationDump(), "format", PopulationFileFormat.class, dumpedPopulationFileFormatComboViewer, new LabelProvider());
        // Four radio buttons are given together for the one mode property. How each maps to a
        // PopulationGenerationMode constant is decided inside Util.bindEnum, so reordering these
        // arguments may change which button stands for which mode.
        Util.bindEnum(dbc, popGenInpInpModule.getPopulationGeneration(), "mode", PopulationGenerationMode.class,
                generateSyntheticUsingOldModelRadioButton, generateSyntheticUsingNewModelRadioButton,
                generateFictitiousRadioButton, generatePPFOnlyRadioButton);
        // This dump selected flag is also an input of the enabler for the dump file rows further
        // down, so ticking the box affects those rows through the model.
        Util.bindBoolean(dbc, popGenInpInpModule.getPopulationAnalysis().getPopulationDump(), "selected", dumpedPopulationCheckButton);
        Util.bindBoolean(dbc, popGenInpInpModule.getPopulationGeneration(), "computeMOID", computeMOIDCheckButton);
        Util.bindBoolean(dbc, popGenInpInpModule.getPopulationGeneration(), "computeStatisticalCollisionProbability", computeCollisionProbabilityCheckButton);
        Util.bindInteger(dbc, popGenInpInpModule.getPopulationGeneration(), "randomGeneratorSeed", randomGeneratorSeedSpinner);
        Util.bindEnum(dbc, popGenInpInpModule.getPopulationAnalysis(), "mode", PopulationAnalysisMode.class, analyseGeneratedPopulationRadioButton, analyseProvidedPopulationRadioButton);
        // The same enabled property is read again by the enabler of the analysis epoch field, so
        // ticking this check box reaches the date field through the model rather than through a
        // widget listener.
        Util.bindBoolean(dbc, popGenInpInpModule.getPopulationAnalysis().getAnalysisEpoch(), "enabled", this.analysisEpochCheckButton);
        Util.bindDateTime(dbc, popGenInpInpModule.getPopulationAnalysis().getAnalysisEpoch(), "referenceEpoch", this.analysisEpochDateTime);
        Util.bindDateTime(dbc, popGenInpInpModule.getPopulationGeneration(), "epoch", this.generationEpochDateTime);
        Util.bindBoolean(dbc, this.popGenInpPltModule, "drawSolarSystemPlotAxes", this.drawSolarSystemPlotAxesCheckbox);
        Util.bindBoolean(dbc, this.popGenInpPltModule, "plotSourcesIn2DPlots", this.plotObjectSourcesCheckBox);
        
        // Enabled/Disabled binding:
        Enabler enabler = new Enabler(commentGroup);
        // The comment section stays usable while either section is active: OR_BOOLEANS combines
        // the two flags, e.g. generation false and analysis true gives true, and both false gives
        // false.
        enabler.setInputModelElementValues(
                new ModelElementValue(neopopModule, "populationGenerationEnabled"),
                new ModelElementValue(neopopModule, "populationAnalysisEnabled"));
        enabler.setAggregationEquation(IAggregationEquation.OR_BOOLEANS);
        enabler.bind(dbc);
        
        // Follows only populationGenerationEnabled; no aggregation equation is set, so the single
        // value is combined by Enabler's own default.
        enabler = new Enabler(populationGenerationGroup);
        enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationGenerationEnabled"));
        // The file rows are left out here because the next enabler governs them with a stricter
        // rule.
        enabler.setOutputControlsToBeIgnored(populationFilesGroup);
        enabler.bind(dbc);
        
        enabler = new Enabler(populationFilesGroup);
        // The first input is the generation flag and the second is the generation mode; the
        // equation below reads them by position 0 and 1 in this order.
        enabler.setInputModelElementValues(
        		new ModelElementValue(neopopModule, "populationGenerationEnabled"),
        		new ModelElementValue(popGenInpInpModule.getPopulationGeneration(), "mode"));
        enabler.setAggregationEquation(
        		new IAggregationEquation() {				
        			public Object aggregate(HeteroList values) {
        				// True only for the PPF-only mode with generation on. For example, flag
        				// true with GENERATE_PHYSICAL_PROPERTIES_FILE_FOR_PROVIDED_POPULATION
        				// gives true; flag true with any other mode, or flag false, gives false.
        				// == suffices because enum constants are single instances.
        				if((Boolean) values.getTyped(0) && values.getTyped(1) == PopulationGenerationMode.GENERATE_PHYSICAL_PROPERTIES_FILE_FOR_PROVIDED_POPULATION)
        					return true;
        				return false;
        			}
        		});
        enabler.bind(dbc);
        
        enabler = new Enabler(populationAnalysisGroup);
        enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"));
        // Both excluded controls get their own enablers below, each with an extra condition
        // besides the analysis flag.
        enabler.setOutputControlsToBeIgnored(analysedPopulationFilesComposite, analysisEpochDateTime);
        enabler.bind(dbc);
        
        enabler = new Enabler(analysedPopulationFilesComposite);
        // Position 0 is the analysis flag and position 1 the analysis mode, matching the indices
        // read in the equation.
        enabler.setInputModelElementValues(
        		new ModelElementValue(neopopModule, "populationAnalysisEnabled"),
        		new ModelElementValue(popGenInpInpModule.getPopulationAnalysis(), "mode"));
        enabler.setAggregationEquation(
        		new IAggregationEquation() {				
        			public Object aggregate(HeteroList values) {
        				// File rows are editable only when analysis is on and the user-provided
        				// population is analysed. For example, flag true with
        				// ANALYSE_USER_PROVIDED_POPULATION gives true; flag true with the other
        				// mode gives false.
        				if((Boolean) values.getTyped(0) && values.getTyped(1) == PopulationAnalysisMode.ANALYSE_USER_PROVIDED_POPULATION)
        					return true;
        				return false;
        			}
        		});
        enabler.bind(dbc);
        
        // Driven by the analysis flag and the analysis epoch enabled property, which the epoch
        // check box is bound to. No equation is set here, so the two values are combined by
        // Enabler's default.
        enabler = new Enabler(analysisEpochDateTime);
        enabler.setInputModelElementValues(
        		new ModelElementValue(neopopModule, "populationAnalysisEnabled"),
        		new ModelElementValue(popGenInpInpModule.getPopulationAnalysis().getAnalysisEpoch(), "enabled"));
        enabler.bind(dbc);
        
        // This enabler over the dump group is handed the group twice plus the dump check button,
        // and follows only populationAnalysisEnabled.
        enabler = new Enabler(dumpedPopulationGroup, dumpedPopulationGroup, dumpedPopulationCheckButton);
        enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"));
        enabler.bind(dbc);
        
        
        // 'Population File'
        enabler = new Enabler(dumpedPopulationGroup, dumpedPopulationFileLabel, dumpedPPFEditButton);
        // The enabler just created also takes the dump group but is handed
        // dumpedPopulationFileLabel and dumpedPPFEditButton. Its second input is the same selected
        // property the dump check button is bound to, and no equation is set, so Enabler's default
        // combines the two values.
        enabler.setInputModelElementValues(
        		new ModelElementValue(neopopModule, "populationAnalysisEnabled"),
        		new ModelElementValue(popGenInpInpModule.getPopulationAnalysis().getPopulationDump(), "selected"));
        enabler.bind(dbc);

        // Plot options follow the analysis flag alone.
        enabler = new Enabler(plotGenerationSpecificsGroup);
        enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "populationAnalysisEnabled"));
        enabler.bind(dbc);
    }

	@Override
	public void finalizeCreation() {
		
        Util.activateScrolling(parentComposite);
	}

	@Override
	public void focus() {
		// Puts the keyboard cursor in the first comment line, the topmost field of the panel.
		commentLine0text.setFocus();
		
	}
}
