/*
 * Eclipse e4 view part for editing the sensor systems held in the network module of the injected
 * Input model. Dependency injection first stores the model modules. createGUIElements then builds
 * two panels: a checkbox table of systems on the left, and on the right a scrolled form with
 * receiver and transmitter columns. bindGUIElements wires every widget through one
 * DataBindingContext to three WritableValues, which are the shared state: the selected system, its
 * receiver and its transmitter. It also adds Enablers that switch controls on and off from model
 * flags. doAdditionalStuff makes the add, remove, browse and edit buttons post broker events
 * rather than change the model directly.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts;

import de.zenvarix.ilr.esa.estec.neopop.gui.util.ExtendedUpdateValueStrategy;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Enabler;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.HeteroList;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.IAggregationEquation;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Util;
import de.zenvarix.ilr.esa.estec.neopop.model.CoordinateSystemType;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.LocationType;
import de.zenvarix.ilr.esa.estec.neopop.model.ModelElementValue;
import de.zenvarix.ilr.esa.estec.neopop.model.NEOPOPModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawCfgModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawGbModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawInpModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawNetModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawOptModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawRadModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawSbModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawSrcModule;
import de.zenvarix.ilr.esa.estec.neopop.model.SensorSystem;
import de.zenvarix.ilr.esa.estec.neopop.model.SensorType;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.core.databinding.observable.list.IListChangeListener;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.ListChangeEvent;
import org.eclipse.core.databinding.observable.list.ListDiffEntry;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.IValueChangeListener;
import org.eclipse.core.databinding.observable.value.ValueChangeEvent;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.databinding.viewers.ViewerProperties;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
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
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the IPart callbacks; bindGUIElements dereferences both the module fields set by
 * setAttributesFromContext and the widgets created by createGUIElements, so it only works after
 * both have run.
 */
public class NetworkPart implements IPart {

    /**
     * Module references cached from the Input model; each supplies lists or flags that the
     * bindings and Enablers observe, e.g. the ground-location and orbit lists fill the location
     * combos.
     */
    private ObsSimRawNetModule obsSimRawNetModule;
    private ObsSimRawGbModule obsSimRawGbModule;
    private ObsSimRawSbModule obsSimRawSbModule;
    private ObsSimRawCfgModule obsSimRawCfgModule;
    private ObsSimRawOptModule obsSimRawOptModule;
    private ObsSimRawRadModule obsSimRawRadModule;
    /**
     * Master value holding the SensorSystem chosen in the table; every observeDetail on it follows
     * whichever system it currently holds, and the remove button posts its current value.
     */
    private WritableValue selectedSensorNetwork = new WritableValue();
    /**
     * Follows the "receiver" property of the selected system through Util.bind; the receiver-side
     * spinners, combos and line-of-sight labels observe details of this value rather than of the
     * system itself.
     */
    private WritableValue selectedReceiver = new WritableValue();
    /**
     * Same as selectedReceiver but for the "transmitter" property; transmitter-column widgets
     * observe details of this value.
     */
    private WritableValue selectedTransmitter = new WritableValue();

    private Logger logger = LoggerFactory.getLogger(getClass());
    private Text useObservationStrategyFileTxt;
    private Text designatorTxt;
    private CheckboxTableViewer sensorNetworksTblV;
    private Button useSeparateTransmitterCb;
    private Label receiverTypeLbl;
    private Label transmitterTypeLbl;
    private Spinner receiverLineOfSight0Spn;
    private Spinner receiverLineOfSight1Spn;
    private Spinner transmitterLineOfSight0Spn;
    private Spinner transmitterLineOfSight1Spn;
    private Spinner receiverMinRangeSpn;
    private Spinner transmitterMinRangeSpn;
    private Spinner receiverMaxRangeSpn;
    private Spinner transmitterMaxRangeSpn;
    private Label lineOfSight0UnitLbl;
    private Label lineOfSight1UnitLbl;
    private Button useObservationStrategyFileCb;
    private ComboViewer locationTypeCmbV;
    private ComboViewer sensorTypeCmbV;
    private ComboViewer receiverLocationCmbV;
    private ComboViewer transmitterLocationCmbV;
    private ComboViewer receiverSensorCmbV;
    private ComboViewer transmitterSensorCmbV;
    private ComboViewer receiverCoordinateSystemCmbV;
    private ComboViewer transmitterCoordinateSystemCmbV;
    private Label lineOfSight0Lbl;
    private Group selectedSensorNetworkGrp;
    private Label lineOfSight1Lbl;
    private Button useObservationStrategyFileBrowseBtn;
    private Button useObservationStrategyFileEditBtn;
    private Text inputFileText;

    /**
     * Injected broker used to post add and remove requests, and handed to Util for the browse and
     * edit file buttons.
     */
    @Inject
    private IEventBroker eventBroker;
    private Button removeBtn;
    private Button addBtn;
    private Composite compInScrolled;
    private Group sensorNetworksGrp;
    private ObsSimRawSrcModule obsSimRawSrcModule;
    private NEOPOPModule neopopModule;
    private Composite useObservationStrategyFileButtonsCmp;
    private Composite coordinateSystemCmp;
    private Composite lineOfSight0Cmp;
    private Composite lineOfSight1Cmp;
    private Composite useObservationStrategyFileCmp;
    private Label useObservationStrategyFileLbl;
    private ObsSimRawInpModule obsSimRawInpModule;
    private Composite parentCmp;

    @Inject
    protected void setAttributesFromContext(Input model) {
        logger.trace("setAttributesFromContext");
        obsSimRawNetModule = model.getObsSimRawNetModule();
        obsSimRawGbModule = model.getObsSimRawGbModule();
        obsSimRawCfgModule = model.getObsSimRawCfgModule();
        obsSimRawSbModule = model.getObsSimRawSbModule();
        obsSimRawOptModule = model.getObsSimRawOptModule();
        obsSimRawRadModule = model.getObsSimRawRadModule();
        obsSimRawSrcModule = model.getObsSimRawSrcModule();
        obsSimRawInpModule = model.getObsSimRawInpModule();
        neopopModule = model.getNeopopModule();
    }

    /**
     * Create contents of the view part.
     */
    @PostConstruct
    public void createGUIElements(Composite parentCmp) {
        // Only builds widgets and sets placeholder texts; no value shown here comes from the model
        // until bindGUIElements replaces them through bindings.
        logger.trace("createGUIElements");
        this.parentCmp = parentCmp;
        // Two columns: the sensor-system group and the attributes group share the first row, and
        // the input-file group below spans both.
        parentCmp.setLayout(new GridLayout(2, false));

        sensorNetworksGrp = new Group(parentCmp, SWT.NONE);
        sensorNetworksGrp.setText("Defined Sensor Systems");
        sensorNetworksGrp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        GridLayout gl_sensorNetworksGrp = new GridLayout(1, false);
        sensorNetworksGrp.setLayout(gl_sensorNetworksGrp);

        // A check-list table keeps a check state per row that is independent of the row selection;
        // checks are wired to each system's "consider" flag, while the selection drives the
        // attributes panel.
        sensorNetworksTblV = CheckboxTableViewer.newCheckList(sensorNetworksGrp, SWT.BORDER | SWT.FULL_SELECTION);
        Table sensorNetworksTbl = sensorNetworksTblV.getTable();
        sensorNetworksTbl.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

        TableViewerColumn nameTableViewerColumn = new TableViewerColumn(sensorNetworksTblV, SWT.NONE);
        TableColumn nameTblClmn = nameTableViewerColumn.getColumn();
        nameTblClmn.setWidth(120);
        nameTblClmn.setText("Sensor Networks");

        Composite addRemoveCmp = new Composite(sensorNetworksGrp, SWT.NONE);
        addRemoveCmp.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
        RowLayout rl_addRemoveCmp = new RowLayout(SWT.HORIZONTAL);
        addRemoveCmp.setLayout(rl_addRemoveCmp);

        addBtn = new Button(addRemoveCmp, SWT.NONE);
        // RowData width 100 with height -1 (SWT.DEFAULT) gives both buttons the same fixed width
        // and their natural height.
        addBtn.setLayoutData(new RowData(100, -1));
        addBtn.setText("Add");

        removeBtn = new Button(addRemoveCmp, SWT.NONE);
        removeBtn.setLayoutData(new RowData(100, -1));
        removeBtn.setText("Remove");

        selectedSensorNetworkGrp = new Group(parentCmp, SWT.NONE);
        selectedSensorNetworkGrp.setText("Attributes of Selected Sensor System");
        selectedSensorNetworkGrp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        // FillLayout lets the single scrolled composite take the whole group area.
        selectedSensorNetworkGrp.setLayout(new FillLayout());

        // With both expand flags set, the content stretches to the visible area. Scrollbars appear
        // only when that area becomes smaller than the minimum size set after all rows are built.
        ScrolledComposite scrolledComposite = new ScrolledComposite(selectedSensorNetworkGrp, SWT.H_SCROLL | SWT.V_SCROLL);
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);

        compInScrolled = new Composite(scrolledComposite, SWT.NONE);
        // Three-column grid: label, value cell (often a two-cell composite holding receiver then
        // transmitter), unit label. Every row must contribute exactly three cells or one cell
        // spanning 3; a missing filler label shifts every following row by one column.
        GridLayout gl_compInScrolled = new GridLayout(3, false);
        gl_compInScrolled.marginHeight = 0;

        gl_compInScrolled.verticalSpacing = 0;
        gl_compInScrolled.horizontalSpacing = 8;

        compInScrolled.setLayout(gl_compInScrolled);

        // A separator spanning all three columns with heightHint 30 doubles as vertical spacing
        // between sections.
        Label sep0 = new Label(compInScrolled, SWT.SEPARATOR | SWT.HORIZONTAL);
        GridData gd_sep0 = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
        gd_sep0.heightHint = 30;
        sep0.setLayoutData(gd_sep0);

        Label generalLbl = new Label(compInScrolled, SWT.NONE);
        generalLbl.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
        generalLbl.setText("General");

        // Without the SEPARATOR style this label draws nothing and only adds 15 pixels of vertical
        // gap.
        Label sep1 = new Label(compInScrolled, SWT.HORIZONTAL);
        GridData gd_sep1 = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
        gd_sep1.heightHint = 15;
        sep1.setLayoutData(gd_sep1);

        Label designatorLbl = new Label(compInScrolled, SWT.NONE);
        GridData gd_designatorLbl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_designatorLbl.horizontalIndent = 20;
        designatorLbl.setLayoutData(gd_designatorLbl);
        designatorLbl.setText("Designator:");

        designatorTxt = new Text(compInScrolled, SWT.BORDER);
        // Placeholder replaced by the binding to the selected system's "name", which is also the
        // column shown in the table.
        designatorTxt.setText("<designator>");
        designatorTxt.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        Label designatorUnitLbl = new Label(compInScrolled, SWT.NONE);
        designatorUnitLbl.setText("[-]");

        Label locationTypeLbl = new Label(compInScrolled, SWT.NONE);
        GridData gd_locationTypeLbl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_locationTypeLbl.horizontalIndent = 20;
        locationTypeLbl.setLayoutData(gd_locationTypeLbl);
        locationTypeLbl.setAlignment(SWT.RIGHT);
        locationTypeLbl.setText("Location Type:");

        // READ_ONLY limits the combo to the values Util.bindEnum supplies, so no free text can
        // reach the model's enum property.
        locationTypeCmbV = new ComboViewer(compInScrolled, SWT.READ_ONLY);
        Combo locationTypeCmb = locationTypeCmbV.getCombo();
        locationTypeCmb.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        Label locationTypeUnitLbl = new Label(compInScrolled, SWT.NONE);
        locationTypeUnitLbl.setText("[-]");

        Label sensorTypeLbl = new Label(compInScrolled, SWT.NONE);
        GridData gd_sensorTypeLbl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_sensorTypeLbl.horizontalIndent = 20;
        sensorTypeLbl.setLayoutData(gd_sensorTypeLbl);
        sensorTypeLbl.setText("Sensor Type:");

        sensorTypeCmbV = new ComboViewer(compInScrolled, SWT.READ_ONLY);
        Combo sensorTypeCmb = sensorTypeCmbV.getCombo();
        sensorTypeCmb.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        Label sensorTypeUnitLbl = new Label(compInScrolled, SWT.NONE);
        sensorTypeUnitLbl.setText("[-]");

        Label sep2 = new Label(compInScrolled, SWT.SEPARATOR | SWT.HORIZONTAL);
        GridData gd_sep2 = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
        gd_sep2.heightHint = 30;
        sep2.setLayoutData(gd_sep2);

        // This label fills column 1; the checkbox composite fills column 2, and the two empty
        // labels below fill column 3 and column 1 of the next row.
        Label sensorManifestationsLbl = new Label(compInScrolled, SWT.NONE);
        sensorManifestationsLbl.setText("Sensor Manifestations");

        // Two equal-width columns with zero margins, like every receiver/transmitter row below;
        // the blank label takes the receiver column so the checkbox lines up over the transmitter
        // column.
        Composite useSeparateTransmitterCmp = new Composite(compInScrolled, SWT.NONE);
        GridLayout gl_useSeparateTransmitterCmp = new GridLayout(2, true);
        gl_useSeparateTransmitterCmp.verticalSpacing = 0;
        gl_useSeparateTransmitterCmp.marginWidth = 0;
        gl_useSeparateTransmitterCmp.marginHeight = 0;
        gl_useSeparateTransmitterCmp.horizontalSpacing = 8;
        useSeparateTransmitterCmp.setLayout(gl_useSeparateTransmitterCmp);
        useSeparateTransmitterCmp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        Label sep4 = new Label(useSeparateTransmitterCmp, SWT.NONE);
        sep4.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        sep4.setText(" ");

        useSeparateTransmitterCb = new Button(useSeparateTransmitterCmp, SWT.CHECK);
        useSeparateTransmitterCb.setText("Use Separate Transmitter");
        // Initial state only; the binding to "biStatic" overwrites it once a system is selected.
        useSeparateTransmitterCb.setSelection(true);
        useSeparateTransmitterCb.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));

        // Grid fillers: the first closes the unit column of the checkbox row, the second opens the
        // type row in the label column.
        new Label(compInScrolled, SWT.NONE);
        new Label(compInScrolled, SWT.NONE);

        Composite typeCmp = new Composite(compInScrolled, SWT.NONE);
        GridLayout gl_typeCmp = new GridLayout(2, true);
        gl_typeCmp.verticalSpacing = 0;
        gl_typeCmp.marginWidth = 0;
        gl_typeCmp.marginHeight = 0;
        gl_typeCmp.horizontalSpacing = 8;
        typeCmp.setLayout(gl_typeCmp);
        typeCmp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        // Its text is computed from "biStatic" by the converter in bindGUIElements; the
        // placeholder only shows before binding.
        receiverTypeLbl = new Label(typeCmp, SWT.NONE);
        receiverTypeLbl.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 1, 1));
        receiverTypeLbl.setText("<Recvr or Recvr/Transm>");

        transmitterTypeLbl = new Label(typeCmp, SWT.NONE);
        transmitterTypeLbl.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
        transmitterTypeLbl.setText("Transmitter");

        // Filler for the unit column of the type row.
        new Label(compInScrolled, SWT.NONE);

        Label locationLbl = new Label(compInScrolled, SWT.NONE);
        GridData gd_locationLbl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_locationLbl.horizontalIndent = 20;
        locationLbl.setLayoutData(gd_locationLbl);
        locationLbl.setAlignment(SWT.RIGHT);
        locationLbl.setText("Location:");

        // Receiver combo goes in the left cell and transmitter combo in the right; the equal
        // columns and zero margins keep these cells aligned with the type labels and spinners in
        // the other rows.
        Composite locationCmp = new Composite(compInScrolled, SWT.NONE);
        locationCmp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        GridLayout gl_locationCmp = new GridLayout(2, true);
        gl_locationCmp.verticalSpacing = 0;
        gl_locationCmp.marginWidth = 0;
        gl_locationCmp.marginHeight = 0;
        gl_locationCmp.horizontalSpacing = 8;
        locationCmp.setLayout(gl_locationCmp);

        receiverLocationCmbV = new ComboViewer(locationCmp, SWT.READ_ONLY);
        Combo receiverLocationCmb = receiverLocationCmbV.getCombo();
        receiverLocationCmb.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        transmitterLocationCmbV = new ComboViewer(locationCmp, SWT.READ_ONLY);
        Combo transmitterLocationCmb = transmitterLocationCmbV.getCombo();
        transmitterLocationCmb.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        Label locationUnitLbl = new Label(compInScrolled, SWT.NONE);
        locationUnitLbl.setText("[-]");

        Label sensorLbl = new Label(compInScrolled, SWT.NONE);
        GridData gd_sensorLbl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_sensorLbl.horizontalIndent = 20;
        sensorLbl.setLayoutData(gd_sensorLbl);
        sensorLbl.setText("Sensor:");

        Composite sensorCmp = new Composite(compInScrolled, SWT.NONE);
        sensorCmp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        GridLayout gl_sensorCmp = new GridLayout(2, true);
        gl_sensorCmp.marginWidth = 0;
        gl_sensorCmp.horizontalSpacing = 8;
        gl_sensorCmp.marginHeight = 0;
        gl_sensorCmp.verticalSpacing = 0;
        sensorCmp.setLayout(gl_sensorCmp);

        receiverSensorCmbV = new ComboViewer(sensorCmp, SWT.READ_ONLY);
        Combo receiverSensorCmb = receiverSensorCmbV.getCombo();
        receiverSensorCmb.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        transmitterSensorCmbV = new ComboViewer(sensorCmp, SWT.READ_ONLY);
        Combo transmitterSensorCmb = transmitterSensorCmbV.getCombo();
        transmitterSensorCmb.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        Label sensorUnitLbl = new Label(compInScrolled, SWT.NONE);
        sensorUnitLbl.setText("[-]");

        Label sep5 = new Label(compInScrolled, SWT.SEPARATOR | SWT.HORIZONTAL);
        GridData gd_sep5 = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
        gd_sep5.heightHint = 30;
        sep5.setLayoutData(gd_sep5);

        Label observedVolumeLbl = new Label(compInScrolled, SWT.NONE);
        GridData gd_observedVolumeLbl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_observedVolumeLbl.horizontalIndent = 20;
        observedVolumeLbl.setLayoutData(gd_observedVolumeLbl);
        observedVolumeLbl.setText("Observed Volume");

        Label sep6 = new Label(compInScrolled, SWT.HORIZONTAL);
        GridData gd_sep6 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_sep6.heightHint = 15;
        sep6.setLayoutData(gd_sep6);

        Label coordinateSystemLbl = new Label(compInScrolled, SWT.NONE);
        GridData gd_coordinateSystemLbl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        // Indent 40 instead of 20 visually nests the observed-volume rows under their heading.
        gd_coordinateSystemLbl.horizontalIndent = 40;
        coordinateSystemLbl.setLayoutData(gd_coordinateSystemLbl);
        coordinateSystemLbl.setText("Coordinate System:");
        coordinateSystemLbl.setAlignment(SWT.RIGHT);

        coordinateSystemCmp = new Composite(compInScrolled, SWT.NONE);
        GridLayout gl_coordinateSystemCmp = new GridLayout(2, true);
        gl_coordinateSystemCmp.verticalSpacing = 0;
        gl_coordinateSystemCmp.marginWidth = 0;
        gl_coordinateSystemCmp.marginHeight = 0;
        gl_coordinateSystemCmp.horizontalSpacing = 8;
        coordinateSystemCmp.setLayout(gl_coordinateSystemCmp);
        coordinateSystemCmp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        receiverCoordinateSystemCmbV = new ComboViewer(coordinateSystemCmp, SWT.READ_ONLY);
        Combo receiverCoordinateSystemCmb = receiverCoordinateSystemCmbV.getCombo();
        receiverCoordinateSystemCmb.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        transmitterCoordinateSystemCmbV = new ComboViewer(coordinateSystemCmp, SWT.READ_ONLY);
        Combo transmitterCoordinateSystemCmb = transmitterCoordinateSystemCmbV.getCombo();
        transmitterCoordinateSystemCmb.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        Label coordinateSystemUnitLbl = new Label(compInScrolled, SWT.NONE);
        coordinateSystemUnitLbl.setText("[-]");

        // Text replaced by bindLineOfSightLabel with the axis names of the selected receiver and
        // transmitter coordinate systems.
        lineOfSight0Lbl = new Label(compInScrolled, SWT.NONE);
        GridData gd_lineOfSight0Lbl = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
        gd_lineOfSight0Lbl.horizontalIndent = 40;
        lineOfSight0Lbl.setLayoutData(gd_lineOfSight0Lbl);
        lineOfSight0Lbl.setText("<Line of Sight 0>:");

        lineOfSight0Cmp = new Composite(compInScrolled, SWT.NONE);
        lineOfSight0Cmp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        GridLayout gl_lineOfSight0Cmp = new GridLayout(2, true);
        gl_lineOfSight0Cmp.verticalSpacing = 0;
        gl_lineOfSight0Cmp.marginWidth = 0;
        gl_lineOfSight0Cmp.marginHeight = 0;
        gl_lineOfSight0Cmp.horizontalSpacing = 8;
        lineOfSight0Cmp.setLayout(gl_lineOfSight0Cmp);

        receiverLineOfSight0Spn = new Spinner(lineOfSight0Cmp, SWT.BORDER);
        receiverLineOfSight0Spn.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // A Spinner stores an integer and shows it divided by 10^digits. With 3 digits, 360000
        // displays as 360.000 and each step is 0.001; the minimum stays at SWT's default of 0
        // unless Util.setDefaultDoubleAttributes changes it at the end of this method.
        receiverLineOfSight0Spn.setMaximum(360000);
        receiverLineOfSight0Spn.setDigits(3);

        transmitterLineOfSight0Spn = new Spinner(lineOfSight0Cmp, SWT.BORDER);
        transmitterLineOfSight0Spn.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        transmitterLineOfSight0Spn.setMaximum(360000);
        transmitterLineOfSight0Spn.setDigits(3);

        lineOfSight0UnitLbl = new Label(compInScrolled, SWT.NONE);
        lineOfSight0UnitLbl.setText("[deg]");

        lineOfSight1Lbl = new Label(compInScrolled, SWT.NONE);
        GridData gd_lineOfSight1Lbl = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
        gd_lineOfSight1Lbl.horizontalIndent = 40;
        lineOfSight1Lbl.setLayoutData(gd_lineOfSight1Lbl);
        lineOfSight1Lbl.setText("<Line of Sight 1>:");

        lineOfSight1Cmp = new Composite(compInScrolled, SWT.NONE);
        lineOfSight1Cmp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        GridLayout gl_lineOfSight1Cmp = new GridLayout(2, true);
        gl_lineOfSight1Cmp.verticalSpacing = 0;
        gl_lineOfSight1Cmp.marginWidth = 0;
        gl_lineOfSight1Cmp.marginHeight = 0;
        gl_lineOfSight1Cmp.horizontalSpacing = 8;
        lineOfSight1Cmp.setLayout(gl_lineOfSight1Cmp);

        receiverLineOfSight1Spn = new Spinner(lineOfSight1Cmp, SWT.BORDER);
        receiverLineOfSight1Spn.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        receiverLineOfSight1Spn.setMaximum(360000);
        receiverLineOfSight1Spn.setDigits(3);

        transmitterLineOfSight1Spn = new Spinner(lineOfSight1Cmp, SWT.BORDER);
        transmitterLineOfSight1Spn.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        transmitterLineOfSight1Spn.setMaximum(360000);
        transmitterLineOfSight1Spn.setDigits(3);

        lineOfSight1UnitLbl = new Label(compInScrolled, SWT.NONE);
        lineOfSight1UnitLbl.setText("[deg]");

        Label sep7 = new Label(compInScrolled, SWT.NONE);
        sep7.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));

        Label lblMinRange = new Label(compInScrolled, SWT.NONE);
        GridData gd_lblMinRange = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_lblMinRange.horizontalIndent = 40;
        lblMinRange.setLayoutData(gd_lblMinRange);
        lblMinRange.setText("Min. Range:");

        Composite minRangeCmp = new Composite(compInScrolled, SWT.NONE);
        minRangeCmp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        GridLayout gl_minRangeCmp = new GridLayout(2, true);
        gl_minRangeCmp.marginHeight = 0;
        gl_minRangeCmp.marginWidth = 0;
        gl_minRangeCmp.verticalSpacing = 0;
        gl_minRangeCmp.horizontalSpacing = 8;
        minRangeCmp.setLayout(gl_minRangeCmp);

        receiverMinRangeSpn = new Spinner(minRangeCmp, SWT.BORDER);
        receiverMinRangeSpn.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // Same integer-with-3-digits scheme as the angle spinners: 360000 shows as 360.000 in the
        // AU unit of this row.
        receiverMinRangeSpn.setMaximum(360000);
        receiverMinRangeSpn.setDigits(3);

        transmitterMinRangeSpn = new Spinner(minRangeCmp, SWT.BORDER);
        transmitterMinRangeSpn.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        transmitterMinRangeSpn.setMaximum(360000);
        transmitterMinRangeSpn.setDigits(3);

        Label minRangeUnitLbl = new Label(compInScrolled, SWT.NONE);
        minRangeUnitLbl.setText("[AU]");

        Label lblMaxRange = new Label(compInScrolled, SWT.NONE);
        GridData gd_lblMaxRange = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_lblMaxRange.horizontalIndent = 40;
        lblMaxRange.setLayoutData(gd_lblMaxRange);
        lblMaxRange.setText("Max. Range:");

        Composite maxRangeCmp = new Composite(compInScrolled, SWT.NONE);
        maxRangeCmp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        GridLayout gl_maxRangeCmp = new GridLayout(2, true);
        gl_maxRangeCmp.verticalSpacing = 0;
        gl_maxRangeCmp.marginWidth = 0;
        gl_maxRangeCmp.marginHeight = 0;
        gl_maxRangeCmp.horizontalSpacing = 8;
        maxRangeCmp.setLayout(gl_maxRangeCmp);

        receiverMaxRangeSpn = new Spinner(maxRangeCmp, SWT.BORDER);
        receiverMaxRangeSpn.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        transmitterMaxRangeSpn = new Spinner(maxRangeCmp, SWT.BORDER);
        transmitterMaxRangeSpn.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        transmitterMaxRangeSpn.setMaximum(360000);
        transmitterMaxRangeSpn.setDigits(3);

        Label maxRangeUnitLbl = new Label(compInScrolled, SWT.NONE);
        maxRangeUnitLbl.setText("[AU]");

        Label sep8 = new Label(compInScrolled, SWT.SEPARATOR | SWT.HORIZONTAL);
        GridData gd_sep8 = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
        gd_sep8.heightHint = 30;
        sep8.setLayoutData(gd_sep8);

        useObservationStrategyFileLbl = new Label(compInScrolled, SWT.NONE);
        GridData gd_useObservationStrategyFileLbl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_useObservationStrategyFileLbl.horizontalIndent = 20;
        useObservationStrategyFileLbl.setLayoutData(gd_useObservationStrategyFileLbl);
        useObservationStrategyFileLbl.setText("Use Observation Strategy File:");

        useObservationStrategyFileCmp = new Composite(compInScrolled, SWT.NONE);
        useObservationStrategyFileCmp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        GridLayout gl_useObservationStrategyFileCmp = new GridLayout(2, false);
        gl_useObservationStrategyFileCmp.verticalSpacing = 0;
        gl_useObservationStrategyFileCmp.marginWidth = 0;
        gl_useObservationStrategyFileCmp.marginHeight = 0;
        gl_useObservationStrategyFileCmp.horizontalSpacing = 8;
        useObservationStrategyFileCmp.setLayout(gl_useObservationStrategyFileCmp);

        // Checkbox without text; the label in column 1 names it, and it is bound to
        // "performAutomaticObservation".
        useObservationStrategyFileCb = new Button(useObservationStrategyFileCmp, SWT.CHECK);
        useObservationStrategyFileCb.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));

        useObservationStrategyFileTxt = new Text(useObservationStrategyFileCmp, SWT.BORDER);
        useObservationStrategyFileTxt.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        // Placeholder replaced by the binding to the selected system's
        // "automaticObsStrategyDefFile".
        useObservationStrategyFileTxt.setText("<observation strategy file / obsstrat.osd>");

        useObservationStrategyFileButtonsCmp = new Composite(compInScrolled, SWT.NONE);
        useObservationStrategyFileButtonsCmp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        useObservationStrategyFileButtonsCmp.setSize(59, 25);
        RowLayout rl_useObservationStrategyFileButtonsCmp = new RowLayout(SWT.HORIZONTAL);
        rl_useObservationStrategyFileButtonsCmp.marginTop = 0;
        rl_useObservationStrategyFileButtonsCmp.marginRight = 0;
        rl_useObservationStrategyFileButtonsCmp.marginLeft = 0;
        rl_useObservationStrategyFileButtonsCmp.marginBottom = 0;
        useObservationStrategyFileButtonsCmp.setLayout(rl_useObservationStrategyFileButtonsCmp);

        useObservationStrategyFileBrowseBtn = new Button(useObservationStrategyFileButtonsCmp, SWT.NONE);
        // ResourceManager loads the icon from the named bundle; the same open and edit icons are
        // reused for the input-file buttons below.
        useObservationStrategyFileBrowseBtn.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
        useObservationStrategyFileBrowseBtn.setToolTipText("Browse");

        useObservationStrategyFileEditBtn = new Button(useObservationStrategyFileButtonsCmp, SWT.NONE);
        useObservationStrategyFileEditBtn.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-edit.png"));
        useObservationStrategyFileEditBtn.setToolTipText("Edit");

        // The content must be set before the minimum size is taken from it.
        scrolledComposite.setContent(compInScrolled);
        // The minimum size is computed once, from the widgets as they are now; later text changes
        // in labels re-lay out compInScrolled but do not recompute this minimum.
        scrolledComposite.setMinSize(compInScrolled.computeSize(SWT.DEFAULT, SWT.DEFAULT));

        Group inputFileGroup = new Group(parentCmp, SWT.NONE);
        // The group and each of its children are disabled, so the network input file is
        // display-only; its text is still bound to "networksInputFile" of the configuration
        // module.
        inputFileGroup.setEnabled(false);
        inputFileGroup.setText("Network Input File");
        inputFileGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        GridLayout gl_inputFileGroup = new GridLayout(3, false);
        gl_inputFileGroup.marginHeight = 0;
        gl_inputFileGroup.verticalSpacing = 0;
        gl_inputFileGroup.horizontalSpacing = 8;

        inputFileGroup.setLayout(gl_inputFileGroup);

        inputFileText = new Text(inputFileGroup, SWT.BORDER);
        inputFileText.setEnabled(false);
        inputFileText.setText("<networks input file / obssim.net>");
        inputFileText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        Button inputFileBrowseButton = new Button(inputFileGroup, SWT.NONE);
        inputFileBrowseButton.setEnabled(false);
        inputFileBrowseButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-open-4.png"));
        inputFileBrowseButton.setToolTipText("Browse");

        Button inputFileEditButton = new Button(inputFileGroup, SWT.NONE);
        inputFileEditButton.setEnabled(false);
        inputFileEditButton.setImage(ResourceManager.getPluginImage("de.zenvarix.ilr.esa.estec.neopop.gui.res", "icons/open_icon_library/document-edit.png"));
        inputFileEditButton.setToolTipText("Edit");

        // Applies Util's shared double-value settings to all eight spinners after the per-spinner
        // maximum and digits set above; doAdditionalStuff calls it again on the same eight.
        Util.setDefaultDoubleAttributes(receiverLineOfSight0Spn, transmitterLineOfSight0Spn,
                receiverLineOfSight1Spn, transmitterLineOfSight1Spn,
                receiverMinRangeSpn, transmitterMinRangeSpn,
                receiverMaxRangeSpn, transmitterMaxRangeSpn);
    }

    @Override
    public void focus() {
        logger.trace("focus");
        // Puts keyboard focus on the sensor-system table when the part is focused.
        sensorNetworksTblV.getTable().setFocus();
    }

    @Override
    public void bindGUIElements() {
        // All bindings and Enablers below are registered in this one context, created fresh on
        // each call. Widgets and modules are dereferenced directly, so createGUIElements and
        // setAttributesFromContext must have run.
        logger.trace("bindData");
        DataBindingContext dbc = new DataBindingContext();

        // Util.bindList receives the module's "sensorNetworks" list, the "name" label property,
        // the master value and the table; the detail bindings below assume selectedSensorNetwork
        // tracks the table selection this way.
        Util.bindList(dbc, obsSimRawNetModule, "sensorNetworks", "name", selectedSensorNetwork, sensorNetworksTblV);

        // Check marks mirror the "consider" flag of each network
        IObservableList networksConsiderOL = BeanProperties.list("sensorNetworks").values("consider").observe(obsSimRawNetModule);

        // Sets the initial checks, because the listener below only reacts to later changes. A
        // system counts as considered only when its flag is Boolean.TRUE; null counts as
        // unchecked.
        List<SensorSystem> consideredNetworks = new ArrayList<>();
        for (SensorSystem network : obsSimRawNetModule.getSensorNetworks()) {
            if (network.getConsider() == Boolean.TRUE) {
                consideredNetworks.add(network);
            }
        }
        // setCheckedElements replaces all check states at once; every system not in the array ends
        // unchecked.
        sensorNetworksTblV.setCheckedElements(consideredNetworks.toArray());

        // Keeps checks in step when "consider" changes on the model side, or when a system is
        // added. A changed value reaches the listener as diff entries; only additions are used,
        // since each carries the new flag and its index. Example: the third system's flag set to
        // false gives an addition at position 2 with false, so row 2 is unchecked.
        networksConsiderOL.addListChangeListener(new IListChangeListener() {
            @Override
            public void handleListChange(ListChangeEvent event) {
                for (ListDiffEntry listDiffEntry : event.diff.getDifferences()) {
                    if (listDiffEntry.isAddition()) {
                        // The diff position refers to the list after the change, so it indexes the
                        // module's current list to find the system.
                        SensorSystem network = obsSimRawNetModule.getSensorNetworks().get(listDiffEntry.getPosition());
                        Boolean consider = (Boolean) listDiffEntry.getElement();
                        if (Boolean.TRUE.equals(consider)) {
                            sensorNetworksTblV.setChecked(network, true);
                        } else {
                            sensorNetworksTblV.setChecked(network, false);
                        }
                    }
                }
            }
        });

        // The reverse direction: a user click writes the check state into "consider". That fires
        // the list listener above, which only sets the same check again; JFace's programmatic
        // setChecked does not notify check-state listeners, so the two handlers do not loop.
        sensorNetworksTblV.addCheckStateListener(new ICheckStateListener() {
            @Override
            public void checkStateChanged(CheckStateChangedEvent event) {
                SensorSystem network = (SensorSystem) event.getElement();
                network.setConsider(event.getChecked());
            }
        });

        // Renaming here also changes the table label, since both show "name".
        Util.bindString(dbc, selectedSensorNetwork, "name", designatorTxt);

        // Enum combos show each constant through its getName text.
        Util.bindEnum(dbc, selectedSensorNetwork, "locationType", LocationType.class, locationTypeCmbV, new LabelProvider() {
            @Override
            public String getText(Object element) {
                return ((LocationType) element).getName();
            }
        });

        Util.bindEnum(dbc, selectedSensorNetwork, "sensorType", SensorType.class, sensorTypeCmbV, new LabelProvider() {
            @Override
            public String getText(Object element) {
                return ((SensorType) element).getName();
            }
        });

        // "biStatic" is the model flag behind the separate-transmitter checkbox; the type label
        // and two Enablers below also read it.
        Util.bindBoolean(dbc, selectedSensorNetwork, "biStatic", useSeparateTransmitterCb);

        // Detail observables of the selected system's location and sensor types; they choose which
        // model list each location or sensor combo offers.
        IObservableValue observableLocationType = BeanProperties.value("locationType").observeDetail(selectedSensorNetwork);
        IObservableValue observableTelescopeType = BeanProperties.value("sensorType").observeDetail(selectedSensorNetwork);

        // From here on the receiver and transmitter widgets follow these two values, so switching
        // systems re-targets them all at once.
        Util.bind(dbc, selectedSensorNetwork, "receiver", selectedReceiver);
        Util.bind(dbc, selectedSensorNetwork, "transmitter", selectedTransmitter);

        // Called once per column: true builds the receiver-side binding, false the
        // transmitter-side one.
        bindSensorManifestationLocationComboViewer(dbc, observableLocationType, true);
        bindSensorManifestationLocationComboViewer(dbc, observableLocationType, false);
        bindSensorManifestationTelescopeComboViewer(dbc, observableTelescopeType, true);
        bindSensorManifestationTelescopeComboViewer(dbc, observableTelescopeType, false);

        // The attributes group is visible only while the table has a selection; the remove
        // button's enabled state is also bound to selection here and again by the last Enabler.
        Util.bindBooleanPropertyToSelectionExistence(dbc, WidgetProperties.visible().observe(selectedSensorNetworkGrp), sensorNetworksTblV);
        Util.bindBooleanPropertyToSelectionExistence(dbc, WidgetProperties.enabled().observe(removeBtn), sensorNetworksTblV);

        IObservableValue observableReceiverTypeLabelText = WidgetProperties.text().observe(receiverTypeLbl);
        IObservableValue observableBiStaticValueOfSelectedSensorNetwork = BeanProperties.value("biStatic").observeDetail(selectedSensorNetwork);

        // One-way model-to-label conversion. "biStatic" TRUE gives "Receiver"; false or null gives
        // "Receiver/Transmitter". A new system whose flag is still null therefore shows the
        // combined label.
        UpdateValueStrategy uvs = new ExtendedUpdateValueStrategy();
        uvs.setConverter(new IConverter() {
            @Override
            public Object getToType() {
                return String.class;
            }

            @Override
            public Object getFromType() {
                return Boolean.class;
            }

            @Override
            public Object convert(Object fromObject) {
                return (((Boolean) fromObject == Boolean.TRUE) ? "Receiver" : "Receiver/Transmitter");
            }
        });
        // Argument order is target, model, target-to-model, model-to-target; only the
        // model-to-target strategy carries the converter.
        dbc.bindValue(observableReceiverTypeLabelText, observableBiStaticValueOfSelectedSensorNetwork, null, uvs);

        // Widget names count lines of sight from 0, model properties from 1: spinner 0 maps to
        // "lineOfSight1" and spinner 1 to "lineOfSight2".
        Util.bindDouble(dbc, selectedReceiver, "lineOfSight1", receiverLineOfSight0Spn);
        Util.bindDouble(dbc, selectedReceiver, "lineOfSight2", receiverLineOfSight1Spn);
        Util.bindDouble(dbc, selectedTransmitter, "lineOfSight1", transmitterLineOfSight0Spn);
        Util.bindDouble(dbc, selectedTransmitter, "lineOfSight2", transmitterLineOfSight1Spn);
        Util.bindDouble(dbc, selectedReceiver, "minRange", receiverMinRangeSpn);
        Util.bindDouble(dbc, selectedReceiver, "maxRange", receiverMaxRangeSpn);
        Util.bindDouble(dbc, selectedTransmitter, "minRange", transmitterMinRangeSpn);
        Util.bindDouble(dbc, selectedTransmitter, "maxRange", transmitterMaxRangeSpn);

        // Each manifestation has its own coordinate system; these values also drive the
        // line-of-sight label texts.
        Util.bindEnum(dbc, selectedReceiver, "coordinateSystemType", CoordinateSystemType.class, receiverCoordinateSystemCmbV, new LabelProvider() {
            @Override
            public String getText(Object element) {
                return ((CoordinateSystemType) element).getName();
            }
        });

        Util.bindEnum(dbc, selectedTransmitter, "coordinateSystemType", CoordinateSystemType.class, transmitterCoordinateSystemCmbV, new LabelProvider() {
            @Override
            public String getText(Object element) {
                return ((CoordinateSystemType) element).getName();
            }
        });

        // true builds the label for the first line-of-sight row, false the second.
        bindLineOfSightLabel(dbc, lineOfSight0Lbl, true);
        bindLineOfSightLabel(dbc, lineOfSight1Lbl, false);

        Util.bindBoolean(dbc, selectedSensorNetwork, "performAutomaticObservation", useObservationStrategyFileCb);
        Util.bindString(dbc, selectedSensorNetwork, "automaticObsStrategyDefFile", useObservationStrategyFileTxt);

        // Bound to the configuration module, not to the selected system, so it stays fixed while
        // the selection changes.
        Util.bindString(dbc, obsSimRawCfgModule, "networksInputFile", inputFileText);

        // First Enabler, over both main groups. Its values, in order, are the simulation flag and
        // the "selected" flags of the two population file lists. The equation gives true only when
        // simulation is on and either list is selected. Example: on, false, true gives true; off
        // gives false whatever the lists say.
        Enabler enabler = new Enabler(sensorNetworksGrp, selectedSensorNetworkGrp);
        // Each control excluded here, or its children, is handed to a later Enabler below with
        // stricter conditions.
        enabler.setOutputControlsToBeIgnored(transmitterLocationCmbV.getCombo(), coordinateSystemCmp, lineOfSight0Cmp, lineOfSight1Cmp, transmitterMaxRangeSpn,
            transmitterMinRangeSpn, transmitterSensorCmbV.getCombo(), transmitterTypeLbl, useObservationStrategyFileLbl, useObservationStrategyFileButtonsCmp,
            useObservationStrategyFileCmp, removeBtn);
        enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "observationSimulationEnabled"),
            new ModelElementValue(obsSimRawSrcModule.getPopulationFiles(), "selected"),
            new ModelElementValue(obsSimRawSrcModule.getAdditionalPopulationFiles(), "selected"));
        enabler.setAggregationEquation(new IAggregationEquation() {
            @Override
            public Object aggregate(HeteroList values) {
                // HeteroList indices follow the order of setInputModelElementValues, followed by
                // any addObservable values.
                if ((Boolean) values.getTyped(0) == true &&
                        ((Boolean) values.getTyped(1) == true || (Boolean) values.getTyped(2) == true)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        enabler.bind(dbc);

        // Receiver coordinate system, receiver line-of-sight spinners and the strategy checkbox
        // with its label. Same base rule as above, plus index 3, "createSkyplot", must be false.
        // Example: simulation on, a population list selected, createSkyplot true gives false, so
        // these controls are off.
        enabler = new Enabler(receiverCoordinateSystemCmbV.getCombo(), receiverLineOfSight0Spn, receiverLineOfSight1Spn, useObservationStrategyFileLbl,
                useObservationStrategyFileCb);
        enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "observationSimulationEnabled"),
                new ModelElementValue(obsSimRawSrcModule.getPopulationFiles(), "selected"),
                new ModelElementValue(obsSimRawSrcModule.getAdditionalPopulationFiles(), "selected"),
                new ModelElementValue(obsSimRawInpModule, "createSkyplot"));
        enabler.setAggregationEquation(new IAggregationEquation() {
            @Override
            public Object aggregate(HeteroList values) {
                if ((Boolean) values.getTyped(0) == true &&
                        ((Boolean) values.getTyped(1) == true || (Boolean) values.getTyped(2) == true) &&
                        (Boolean) values.getTyped(3) == false) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        enabler.bind(dbc);

        // Transmitter type, location, sensor and range widgets. Index 3 is the selected system's
        // "biStatic", added after the three model values. Example: simulation on, a list selected,
        // biStatic false gives false, so the whole transmitter column except the coordinate rows
        // is off.
        enabler = new Enabler(transmitterTypeLbl, transmitterLocationCmbV.getCombo(), transmitterSensorCmbV.getCombo(), transmitterMinRangeSpn, transmitterMaxRangeSpn);
        enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "observationSimulationEnabled"),
            new ModelElementValue(obsSimRawSrcModule.getPopulationFiles(), "selected"),
            new ModelElementValue(obsSimRawSrcModule.getAdditionalPopulationFiles(), "selected"));
        enabler.addObservable(BeanProperties.value("biStatic").observeDetail(selectedSensorNetwork));
        enabler.setAggregationEquation(new IAggregationEquation() {
            @Override
            public Object aggregate(HeteroList values) {
                if ((Boolean) values.getTyped(0) == true &&
                        ((Boolean) values.getTyped(1) == true || (Boolean) values.getTyped(2) == true) &&
                        (Boolean) values.getTyped(3) == true) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        enabler.bind(dbc);

        // Transmitter coordinate system and line-of-sight spinners need both the skyplot rule and
        // the bistatic rule: index 3 "createSkyplot" false and index 4 "biStatic" true.
        enabler = new Enabler((Control) transmitterCoordinateSystemCmbV.getCombo(), transmitterLineOfSight0Spn, transmitterLineOfSight1Spn);
        enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "observationSimulationEnabled"),
                new ModelElementValue(obsSimRawSrcModule.getPopulationFiles(), "selected"),
                new ModelElementValue(obsSimRawSrcModule.getAdditionalPopulationFiles(), "selected"),
                new ModelElementValue(obsSimRawInpModule, "createSkyplot"));
        enabler.addObservable(BeanProperties.value("biStatic").observeDetail(selectedSensorNetwork));
        enabler.setAggregationEquation(new IAggregationEquation() {
            @Override
            public Object aggregate(HeteroList values) {
                if ((Boolean) values.getTyped(0) == true &&
                    ((Boolean) values.getTyped(1) == true || (Boolean) values.getTyped(2) == true) &&
                    (Boolean) values.getTyped(3) == false &&
                    (Boolean) values.getTyped(4) == true) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        enabler.bind(dbc);

        // Strategy file text and buttons. Same rule as the receiver line-of-sight controls, plus
        // index 4, the selected system's "performAutomaticObservation", must be true. Example: all
        // base flags met but the checkbox unticked gives false.
        enabler = new Enabler(useObservationStrategyFileButtonsCmp, useObservationStrategyFileTxt);
        enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "observationSimulationEnabled"),
            new ModelElementValue(obsSimRawSrcModule.getPopulationFiles(), "selected"),
            new ModelElementValue(obsSimRawSrcModule.getAdditionalPopulationFiles(), "selected"),
            new ModelElementValue(obsSimRawInpModule, "createSkyplot"));
        enabler.addObservable(BeanProperties.value("performAutomaticObservation").observeDetail(selectedSensorNetwork));
        enabler.setAggregationEquation(new IAggregationEquation() {
            @Override
            public Object aggregate(HeteroList values) {
                if ((Boolean) values.getTyped(0) == true &&
                    ((Boolean) values.getTyped(1) == true || (Boolean) values.getTyped(2) == true) &&
                    (Boolean) values.getTyped(3) == false &&
                    (Boolean) values.getTyped(4) == true) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        enabler.bind(dbc);

        // Remove button. Index 3 is the table's single selection, so the button is on only when
        // the base rule holds and some row is selected; a selected value of null gives false.
        enabler = new Enabler(removeBtn);
        enabler.setInputModelElementValues(new ModelElementValue(neopopModule, "observationSimulationEnabled"),
                new ModelElementValue(obsSimRawSrcModule.getPopulationFiles(), "selected"),
                new ModelElementValue(obsSimRawSrcModule.getAdditionalPopulationFiles(), "selected"));
        enabler.addObservable(ViewerProperties.singleSelection().observe(sensorNetworksTblV));
        enabler.setAggregationEquation(new IAggregationEquation() {
            @Override
            public Object aggregate(HeteroList values) {
                if ((Boolean) values.getTyped(0) == true &&
                        ((Boolean) values.getTyped(1) == true || (Boolean) values.getTyped(2) == true) &&
                        (values.getTyped(3) != null)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        enabler.bind(dbc);

    }

    /**
     * Gives a location combo (receiver or transmitter, chosen by the flag) a model list that
     * depends on the selected system's location type. GROUND_BASED offers the ground-based
     * module's "groundLocations", SPACE_BASED the space-based module's "orbits", and any other
     * value, null included, clears the input. The combo selection is then bound to the
     * manifestation's "location".
     */
    private void bindSensorManifestationLocationComboViewer(DataBindingContext dbc, IObservableValue locationTypeOV, boolean receiver) {
        Util.prepareToBindInputToObservableList(receiver ? receiverLocationCmbV : transmitterLocationCmbV, "name", dbc);

        // Both observed lists are created once per call, and the converter returns these same
        // instances, so switching location types back and forth reuses them.
        final IObservableList groundLocationsOL = BeanProperties.list("groundLocations").observe(obsSimRawGbModule);
        final IObservableList spaceLocationsOL = BeanProperties.list("orbits").observe(obsSimRawSbModule);

        IObservableValue sensorManifestationLocationCmbVInputOV = ViewerProperties.input().observe(receiver ? receiverLocationCmbV : transmitterLocationCmbV);

        UpdateValueStrategy uvs = new ExtendedUpdateValueStrategy();
        uvs.setConverter(new IConverter() {
            @Override
            public Object getFromType() {
                return LocationType.class;
            }

            @Override
            public Object getToType() {
                return Object.class;
            }

            @Override
            public Object convert(Object fromObject) {
                LocationType locationType = (LocationType) fromObject;
                if (locationType == LocationType.GROUND_BASED) {
                    return groundLocationsOL;
                } else if (locationType == LocationType.SPACE_BASED) {
                    return spaceLocationsOL;
                } else {
                    return null;
                }
            }
        });

        // POLICY_NEVER on the target side means that changing the combo's input never writes back
        // into "locationType"; only model-to-target updates run.
        dbc.bindValue(sensorManifestationLocationCmbVInputOV, locationTypeOV, new ExtendedUpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), uvs);

        // The selection writes "location" of selectedReceiver or selectedTransmitter, matching the
        // side chosen for the combo.
        Util.bindSelection(receiver ? receiverLocationCmbV : transmitterLocationCmbV, "location", receiver ? selectedReceiver : selectedTransmitter, dbc);
    }

    /**
     * Same pattern as the location combos, keyed on sensor type. OPTICAL offers the optical
     * module's "opticalTelescopes", RADAR the radar module's "radarTelescopes", and anything else,
     * null included, clears the input. The selection is bound to the manifestation's "telescope".
     */
    private void bindSensorManifestationTelescopeComboViewer(DataBindingContext dbc, IObservableValue observableTelescopeType, boolean receiver) {
        Util.prepareToBindInputToObservableList(receiver ? receiverSensorCmbV : transmitterSensorCmbV, "name", dbc);

        final IObservableList observableOpticalTelescopes = BeanProperties.list("opticalTelescopes").observe(obsSimRawOptModule);
        final IObservableList observableRadarTelescopes = BeanProperties.list("radarTelescopes").observe(obsSimRawRadModule);

        IObservableValue observableSensorComboViewerInput = ViewerProperties.input().observe(receiver ? receiverSensorCmbV : transmitterSensorCmbV);

        UpdateValueStrategy uvs = new ExtendedUpdateValueStrategy();
        uvs.setConverter(new IConverter() {
            @Override
            public Object getFromType() {
                return SensorType.class;
            }

            @Override
            public Object getToType() {
                return Object.class;
            }

            @Override
            public Object convert(Object fromObject) {
                SensorType telescopeType = (SensorType) fromObject;
                if (telescopeType == SensorType.OPTICAL) {
                    return observableOpticalTelescopes;
                } else if (telescopeType == SensorType.RADAR) {
                    return observableRadarTelescopes;
                } else {
                    return null;
                }
            }
        });

        // One-way: a new combo input never changes "sensorType".
        dbc.bindValue(observableSensorComboViewerInput, observableTelescopeType, new ExtendedUpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), uvs);

        Util.bindSelection(receiver ? receiverSensorCmbV : transmitterSensorCmbV, "telescope", receiver ? selectedReceiver : selectedTransmitter, dbc);
    }

    /**
     * Binds one label to both coordinate systems, using two converters that read each other's last
     * text. Whichever binding fires last sets the label, but each builds "receiver | transmitter",
     * so the result is the same. Example: receiver name A, transmitter name B gives "A | B:". At
     * initial binding the receiver converter runs while the transmitter converter still holds
     * "<text>", giving "A | <text>:" until the transmitter binding follows.
     */
    private void bindLineOfSightLabel(DataBindingContext dbc, Label lineOfSightLabel, boolean isLineOfSight0Label) {
        IObservableValue observableReceiverCoordinateSystemType = BeanProperties.value("coordinateSystemType").observeDetail(selectedReceiver);
        IObservableValue observableTransmitterCoordinateSystemType = BeanProperties.value("coordinateSystemType").observeDetail(selectedTransmitter);

        IObservableValue observableLineOfSightLabelText = WidgetProperties.text().observe(lineOfSightLabel);

        LineOfSightLabelTextConverter receiverConverter = new LineOfSightLabelTextConverter(true, isLineOfSight0Label);
        LineOfSightLabelTextConverter transmitterConverter = new LineOfSightLabelTextConverter(false, isLineOfSight0Label);
        // Both links are set before bindValue triggers the first conversion; convert dereferences
        // the partner when its input is not null.
        receiverConverter.setOther(transmitterConverter);
        transmitterConverter.setOther(receiverConverter);

        UpdateValueStrategy receiverUVS = new ExtendedUpdateValueStrategy();
        receiverUVS.setConverter(receiverConverter);

        UpdateValueStrategy transmitterUVS = new ExtendedUpdateValueStrategy();
        transmitterUVS.setConverter(transmitterConverter);

        dbc.bindValue(observableLineOfSightLabelText, observableReceiverCoordinateSystemType, new ExtendedUpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), receiverUVS);
        dbc.bindValue(observableLineOfSightLabelText, observableTransmitterCoordinateSystemType, new ExtendedUpdateValueStrategy(UpdateValueStrategy.POLICY_NEVER), transmitterUVS);

        // A new coordinate system can change the label text and its width, so the form is laid out
        // again to keep the three columns aligned.
        observableReceiverCoordinateSystemType.addValueChangeListener(new SelectedSensorNetworkGroupLayouter());
        observableTransmitterCoordinateSystemType.addValueChangeListener(new SelectedSensorNetworkGroupLayouter());
    }

    /**
     * Inner class so it can reach compInScrolled; re-lays out the form on any change of the
     * observed value.
     */
    class SelectedSensorNetworkGroupLayouter implements IValueChangeListener {
        public void handleValueChange(ValueChangeEvent event) {
            compInScrolled.layout();
        }
    }

    /**
     * Converts a coordinate system into one line-of-sight label text and shares its last result
     * with a partner converter for the other manifestation. The pair's output always puts the
     * receiver name first.
     */
    class LineOfSightLabelTextConverter implements IConverter {

        /**
         * Last name this converter produced; starts as "<text>" and is read by the partner, so it
         * stays unchanged when a null input arrives.
         */
        private String text = "<text>";
        /**
         * Chooses between the coordinate system's line-of-sight 0 name and its line-of-sight 1
         * name.
         */
        private boolean lineOfSight0;
        /**
         * Decides whether this converter's own text goes left or right of " | ".
         */
        private boolean receiverTextConverter;
        /**
         * Must be set through setOther before convert receives a non-null value.
         */
        private LineOfSightLabelTextConverter other = null;

        public LineOfSightLabelTextConverter(boolean receiverTextConverter, boolean lineOfSight0) {
            this.lineOfSight0 = lineOfSight0;
            this.receiverTextConverter = receiverTextConverter;
        }

        public void setOther(LineOfSightLabelTextConverter other) {
            this.other = other;
        }

        @Override
        public Object getFromType() {
            return CoordinateSystemType.class;
        }

        @Override
        public Object getToType() {
            return String.class;
        }

        @Override
        public Object convert(Object fromObject) {
            // A null system, as when nothing is selected, yields "<LoS>:" and keeps the stored
            // text, so the partner's output does not change.
            CoordinateSystemType coordinateSystemType = (CoordinateSystemType) fromObject;
            String result = "<LoS>:";
            if (coordinateSystemType != null) {
                text = lineOfSight0 ? coordinateSystemType.getLineOfSight0Name() : coordinateSystemType.getLineOfSight1Name();
                // Identical names collapse to one. Example: both systems give A, so the result is
                // "A:" instead of "A | A:".
                if (text.equals(other.text)) {
                    result = text;
                } else {
                    // The receiver converter puts its own text first and the transmitter converter
                    // puts its partner's first, so both yield "receiver | transmitter".
                    if (receiverTextConverter) {
                        result = text + " | " + other.text;
                    } else {
                        result = other.text + " | " + text;
                    }
                }
                result += ":";
            }
            return result;
        }
    }

    @Override
    public void doAdditionalStuff() {
        // The list is not changed here: "added" is posted with no data, and a subscriber to that
        // topic must create the system.
        addBtn.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                eventBroker.post("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/sensorNetwork/added", null);
            }
        });

        removeBtn.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Reads the master value at click time; the remove button is enabled only while a
                // row is selected.
                SensorSystem selection = (SensorSystem) selectedSensorNetwork.getValue();
                // IEventBroker.post delivers asynchronously, so the table updates only after the
                // subscriber removes the system from the model.
                eventBroker.post("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/sensorNetwork/removed", selection);
            }
        });

        // Second application of Util's spinner defaults, with the same eight spinners as in
        // createGUIElements in a different order.
        Util.setDefaultDoubleAttributes(receiverLineOfSight0Spn, receiverLineOfSight1Spn,
                transmitterLineOfSight0Spn, transmitterLineOfSight1Spn,
                receiverMinRangeSpn, receiverMaxRangeSpn, transmitterMinRangeSpn,
                transmitterMaxRangeSpn);

        // Util receives both buttons, the master value and the property name, so browse and edit
        // events refer to the strategy file of whichever system is selected when they fire.
        Util.letThemSendBrowseAndEditFileEvents(eventBroker, useObservationStrategyFileBrowseBtn, useObservationStrategyFileEditBtn, selectedSensorNetwork,
            "automaticObsStrategyDefFile");
    }

    @Override
    public void finalizeCreation() {
        // Nothing beyond logging happens in this lifecycle step.
        logger.trace("finalizeCreation");

        logger.debug("Finalizing creation");
    }

    @Inject
    @Optional
    void fixBrokenLayout(@EventTopic("org/eclipse/e4/ui/LifeCycle/activate") Event event) {
        // Activation events can still arrive after the part's widgets are disposed; laying out a
        // disposed group would throw, so it is skipped.
        if (!selectedSensorNetworkGrp.isDisposed()) {
            // Re-layout the attributes group when the application is activated
            selectedSensorNetworkGrp.layout();
        }
    }

}
