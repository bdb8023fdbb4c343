/*
 * Builds a scrollable grid of settings rows for a fixed number of plots and binds each row to the
 * matching plot in the model. createGUIElements runs after injection and lays out one x-axis row
 * per plot, plus a y-axis row for "3dhist" and "scatter". It collects each widget into per-axis
 * lists, so position i in every list belongs to plot i. bindGUIElements then picks the plot list
 * from the injected function and plottype strings, binds the widgets at each index to that plot,
 * and attaches Enablers to the module-wide analysis flag and each plot's enabled flag. Binding
 * reads the lists that createGUIElements filled, so creation must come first.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Enabler;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Util;
import de.zenvarix.ilr.esa.estec.neopop.model.ChangableAxis;
import de.zenvarix.ilr.esa.estec.neopop.model.ChangableAxisWithClassDefinition;
import de.zenvarix.ilr.esa.estec.neopop.model.ChangableObsSimAxisType;
import de.zenvarix.ilr.esa.estec.neopop.model.ChangablePopGenAxisType;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.ModelElement;
import de.zenvarix.ilr.esa.estec.neopop.model.ModelElementValue;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawPltModule;
import de.zenvarix.ilr.esa.estec.neopop.model.PlotWithOneChangableAxis;
import de.zenvarix.ilr.esa.estec.neopop.model.PlotWithTwoChangableAxes;
import de.zenvarix.ilr.esa.estec.neopop.model.PopGenInpPltModule;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.wb.swt.SWTResourceManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlotSettingsPart implements IPart {

	/**
	 * Number of rows that are created and bound; bindGUIElements calls plots.get(index) up to this
	 * count, so each model plot list needs at least 15 entries.
	 */
	private static final int PLOT_COUNT = 15;

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * Compared against "scatter", "3dhist" and "2dhist" to choose the column count, the extra y
	 * rows and which model plot list is bound.
	 */
	@Inject
	@Named("plottype")
	private String plottype;
	/**
	 * The value "p" selects the population-generation module and its axis enum; any other value
	 * selects the observation/simulation module.
	 */
	@Inject
	@Named("function")
	private String function;

	/**
	 * Parallel lists for one axis: entry i of each list is a widget in plot i's row for that axis.
	 * The two class-definition lists stay empty when plottype is "scatter".
	 */
	class AxisGUIElements {
		public List<ComboViewer> typeComboViewers = new ArrayList<>();
		public List<Button> logScaleButtons = new ArrayList<>();
		public List<Spinner> minSpinners = new ArrayList<>();
		public List<Spinner> maxSpinners = new ArrayList<>();
		public List<Spinner> classDefSpinners = new ArrayList<>();
		public List<ComboViewer> classDefTypeComboViewers = new ArrayList<>();
	}

	/**
	 * Besides holding widgets, this instance is the identity marker createAxisRow uses to tell x
	 * rows from y rows.
	 */
	private AxisGUIElements xAxisGUIElements = new AxisGUIElements();
	/**
	 * Stays empty when plottype is neither "3dhist" nor "scatter", because no y rows are created
	 * then.
	 */
	private AxisGUIElements yAxisGUIElements = new AxisGUIElements();
	/**
	 * One checkbox per plot, in plot order, created only in x rows.
	 */
	private List<Button> enabledCheckBoxes = new ArrayList<>();
	private Input input;

	private Group grpPlots;
	private Composite parentComposite;

	@Inject
	void setAttributesFromContext(Input input) {
		logger.trace("setAttributesFromContext");
		// Kept for bindGUIElements, which reads the plot modules and the analysis flags from it.
		this.input = input;
	}

	@PostConstruct
	public void createGUIElements(Composite actualParentComposite) {
		
		logger.trace("createGUIElements");
		logger.debug("Creating gui elements for plot settings part (type: {})", plottype);
		
		// FillLayout lets the scrolled composite take the part's whole area.
		actualParentComposite.setLayout(new FillLayout());

		ScrolledComposite scrolledComposite = new ScrolledComposite(actualParentComposite, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);

		parentComposite = new Composite(scrolledComposite, SWT.NONE);
		scrolledComposite.setContent(parentComposite);
		GridLayout gl_cmpParent = new GridLayout(1, false);
		gl_cmpParent.marginWidth = 15;
		gl_cmpParent.marginHeight = 15;
		parentComposite.setLayout(gl_cmpParent);

		grpPlots = new Group(parentComposite, SWT.NONE);
		GridLayout gl_grpPlots = new GridLayout(1, false);
		grpPlots.setLayout(gl_grpPlots);
		grpPlots.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		grpPlots.setText("Plots");

		Composite comp = new Composite(grpPlots, SWT.NONE);
		RowLayout rl = new RowLayout();
		rl.center = true;
		comp.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, true, true, 1, 1));
		comp.setLayout(rl);

		Composite comp2 = new Composite(comp, SWT.NONE);
		// The column count equals the cells per row: five shared cells (checkbox or placeholder,
		// type, log, min, max) plus a class-definition spinner and combo when the type is not
		// scatter, giving 5 or 7. The captions also fill 5 or 7 columns, because the last caption
		// spans two.
		GridLayout gl = new GridLayout(plottype.equals("scatter") ? 5 : 7, false);
		gl.verticalSpacing = 0;
		gl.horizontalSpacing = 8;
		comp2.setLayout(gl);

		createCaptions(comp2);
		createAxisRows(comp2);

		// fill up the bottom with blank labels
		// to get the alignment on top
		new Label(comp2, 0);
		new Label(comp2, 0);
		new Label(comp2, 0);
		new Label(comp2, 0);
		new Label(comp2, 0);
		new Label(comp2, 0);
	}

	private void createAxisRows(Composite composite) {
		for (int i = 0; i < PLOT_COUNT; ++i) {
			createAxisRow(composite, xAxisGUIElements);
			// For two-axis types each plot's y row is added directly after its x row, so the grid
			// alternates x, y, x, y.
			if (plottype.equals("3dhist") || plottype.equals("scatter")) {
				createAxisRow(composite, yAxisGUIElements);
			}
		}
	}

	private void createAxisRow(Composite composite, AxisGUIElements axisGUIElements) {
		// A reference comparison: any instance other than xAxisGUIElements is treated as a y row.
		boolean xAxis = (axisGUIElements == xAxisGUIElements);
		GridData gdTemplate = new GridData();
		gdTemplate.horizontalAlignment = SWT.CENTER;
		// A 10 px indent above each x row separates the plots; y rows sit directly under their x
		// row.
		gdTemplate.verticalIndent = xAxis ? 10 : 0;

		if (xAxis) {
			// plot's checkbox is in first xAxisRow
			Button enabledButton = new Button(composite, (SWT.CHECK));
			enabledButton.setLayoutData(Util.copy(gdTemplate));
			enabledCheckBoxes.add(enabledButton);
		} else {
			// nothing in the other rows
			GridData gd = Util.copy(gdTemplate);
			// An empty label fills the first column so the y row's cells line up under the x row's
			// cells.
			new Label(composite, 0).setLayoutData(gd);
		}

		// type
		ComboViewer cmbvAxisType = new ComboViewer(composite, SWT.READ_ONLY);
		Combo cmbAxisType = cmbvAxisType.getCombo();
		cmbAxisType.setLayoutData(Util.copy(gdTemplate));
		cmbAxisType.select(0);
		axisGUIElements.typeComboViewers.add(cmbvAxisType);

		// log scale
		Button logScaleButton = new Button(composite, SWT.CHECK);
		logScaleButton.setLayoutData(Util.copy(gdTemplate));
		axisGUIElements.logScaleButtons.add(logScaleButton);

		// min / max
		Spinner minSpinner = createDoubleSpinner(composite);
		minSpinner.setLayoutData(Util.copy(gdTemplate));

		Spinner maxSpinner = createDoubleSpinner(composite);
		maxSpinner.setLayoutData(Util.copy(gdTemplate));

		axisGUIElements.minSpinners.add(minSpinner);
		axisGUIElements.maxSpinners.add(maxSpinner);

		if (!plottype.equals("scatter")) {
			Spinner spnClassDef = new Spinner(composite, SWT.BORDER);
			// The class-definition spinner has no digits set, so it starts as the integer 2 over
			// the full int range, until doAdditionalStuff and binding adjust it.
			spnClassDef.setMinimum(Integer.MIN_VALUE);
			spnClassDef.setMaximum(Integer.MAX_VALUE);
			spnClassDef.setSelection(2);
			spnClassDef.setLayoutData(Util.copy(gdTemplate));
			axisGUIElements.classDefSpinners.add(spnClassDef);

			ComboViewer cmbvClassDefType = new ComboViewer(composite, SWT.READ_ONLY);
			Combo cmbClassDefType = cmbvClassDefType.getCombo();
			cmbClassDefType.setLayoutData(Util.copy(gdTemplate));
			cmbClassDefType.select(0);
			axisGUIElements.classDefTypeComboViewers.add(cmbvClassDefType);
		}
	}

	/**
	 * With 3 digits the spinner shows its integer selection divided by 1000. The start value 2
	 * reads as 0.002, an increment of 100 steps by 0.1, and a page increment of 1000 steps by 1.0.
	 */
	private Spinner createDoubleSpinner(Composite composite) {
		Spinner spinner = new Spinner(composite, SWT.BORDER);
		spinner.setPageIncrement(1000);
		spinner.setMinimum(Integer.MIN_VALUE);
		spinner.setMaximum(Integer.MAX_VALUE);
		spinner.setSelection(2);
		spinner.setIncrement(100);
		spinner.setDigits(3);
		return spinner;
	}

	/**
	 * Adds one caption per column, in the same order as the cells in createAxisRow, so the
	 * headings line up with the controls.
	 */
	private void createCaptions(Composite composite) {
		createCaptionLabel(composite, "", false); // only for indentation
		createCaptionLabel(composite, "Axis Type", false);
		createCaptionLabel(composite, "Log.", false);
		createCaptionLabel(composite, "Min.", false);
		createCaptionLabel(composite, "Max.", false);

		if (!plottype.equals("scatter")) {
			// Spans two columns so one heading covers both the class-definition spinner and its
			// type combo.
			createCaptionLabel(composite, "Class Width or Number", true);
		}
	}

	private Label createCaptionLabel(Composite composite, String labelText, boolean span) {
		Label label = new Label(composite, SWT.NONE);
		label.setFont(SWTResourceManager.getFont("Sans Serif", 9, SWT.BOLD));
		label.setText(labelText);
		GridData gd = new GridData();
		gd.horizontalAlignment = SWT.CENTER;
		if (span) {
			gd.horizontalSpan = 2;
		}
		label.setLayoutData(gd);
		return label;
	}

	@Override
	public void doAdditionalStuff() {

		logger.trace("doAdditionalStuff");
		logger.debug("Doing additional stuff");

		// Util defaults are applied to the min and class-definition spinners of both axes. Lists
		// that were never filled, such as y lists for "2dhist", become empty arrays.
		Util.setDefaultDoubleAttributes(xAxisGUIElements.minSpinners.toArray(new Spinner[0]));
		Util.setDefaultDoubleAttributes(yAxisGUIElements.minSpinners.toArray(new Spinner[0]));
		Util.setDefaultDoubleAttributes(xAxisGUIElements.classDefSpinners.toArray(new Spinner[0]));
		Util.setDefaultDoubleAttributes(yAxisGUIElements.classDefSpinners.toArray(new Spinner[0]));
	}

	@Override
	public void bindGUIElements() {

		logger.trace("bindGUIElements");
		logger.debug("Binding gui elements");

		DataBindingContext dbc = new DataBindingContext();

		// Wildcard-typed so that the 2D, 3D and scatter lists of either module fit in one
		// variable.
		List<? extends PlotWithOneChangableAxis<? extends ChangableAxis<? extends Enum<?>>, ?>> plots = null;

		// Any plottype other than "2dhist" or "3dhist" falls through to the scatter plot list of
		// the chosen module.
		if (function.equals("p")) {
			PopGenInpPltModule pltModule = input.getPopGenInpPltModule();
			if (plottype.equals("2dhist")) {
				plots = pltModule.get2dPlots();
			} else if (plottype.equals("3dhist")) {
				plots = pltModule.get3dPlots();
			} else {
				plots = pltModule.getScatterPlots();
			}
		} else {
			ObsSimRawPltModule pltModule = input.getObsSimRawPltModule();
			if (plottype.equals("2dhist")) {
				plots = pltModule.get2dPlots();
			} else if (plottype.equals("3dhist")) {
				plots = pltModule.get3dPlots();
			} else {
				plots = pltModule.getScatterPlots();
			}
		}

		// Index i links the widgets at position i in every list to plots.get(i), which is why rows
		// were created in the same plot order.
		for (int index = 0; index < PLOT_COUNT; ++index) {
			PlotWithOneChangableAxis<? extends ChangableAxis<? extends Enum<?>>, ? extends Enum<?>> plot = plots
					.get(index);

			Util.bindBoolean(dbc, plot, "enabled", enabledCheckBoxes.get(index));

			bindAxisGUIElements(dbc, plot, plot.getXAxis(), xAxisGUIElements, index);

			// Y widgets exist only for "3dhist" and "scatter", so this branch relies on those plot
			// types being the two-axis ones.
			if (plot instanceof PlotWithTwoChangableAxes<?, ?>) {
				PlotWithTwoChangableAxes<? extends ChangableAxis<? extends Enum<?>>, ? extends Enum<?>> plotWithTwoAxes = (PlotWithTwoChangableAxes<? extends ChangableAxis<? extends Enum<?>>, ? extends Enum<?>>) plots
						.get(index);
				bindAxisGUIElements(dbc, plot, plotWithTwoAxes.getYAxis(), yAxisGUIElements, index);
			}
		}

		// The enabled checkboxes follow only the module-wide analysis flag, whose property name is
		// chosen by function.
		Enabler enabler = new Enabler(enabledCheckBoxes.toArray(new Control[0]));
		enabler.setInputModelElementValues(new ModelElementValue(input.getNeopopModule(),
				(function.equals("p") ? "populationAnalysisEnabled" : "observationAnalysisEnabled")));
		enabler.bind(dbc);

	}

	/**
	 * Binds one axis's type, log scale, min and max, and, if the axis has a class definition, also
	 * binds that spinner and combo. It then gates all of these controls on the module flag and the
	 * plot's enabled flag.
	 */
	private void bindAxisGUIElements(DataBindingContext dbc,
			PlotWithOneChangableAxis<? extends ChangableAxis<? extends Enum<?>>, ? extends Enum<?>> plot,
			ChangableAxis<? extends Enum<?>> axis, AxisGUIElements axisGUIElements, int index) {

		// The enum class for the type combo is chosen by function, so it matches the module whose
		// plots are being bound.
		Util.bindEnum(dbc, axis, "type",
				(Class<? extends Enum<?>>) (function.equals("p") ? ChangablePopGenAxisType.class : ChangableObsSimAxisType.class),
				axisGUIElements.typeComboViewers.get(index), new LabelProvider());
		Util.bindBoolean(dbc, axis, "logScale", axisGUIElements.logScaleButtons.get(index));

		Util.bindDouble(dbc, axis, "min", axisGUIElements.minSpinners.get(index));
		Util.bindDouble(dbc, axis, "max", axisGUIElements.maxSpinners.get(index));

		List<Control> controlsWithEnablementToBind = new LinkedList<>();

		// enabled by property
		controlsWithEnablementToBind.add(axisGUIElements.typeComboViewers.get(index).getControl());
		controlsWithEnablementToBind.add(axisGUIElements.logScaleButtons.get(index));
		controlsWithEnablementToBind.add(axisGUIElements.minSpinners.get(index));
		controlsWithEnablementToBind.add(axisGUIElements.maxSpinners.get(index));

		// Class-definition widgets exist only in non-scatter rows, so this branch relies on such
		// axes appearing only in those plot types.
		if (axis instanceof ChangableAxisWithClassDefinition<?>) {
			ChangableAxisWithClassDefinition<?> axisWithClassDef = (ChangableAxisWithClassDefinition<?>) axis;

			Util.bindDouble(dbc, axisWithClassDef, "classDefinition", axisGUIElements.classDefSpinners.get(index));
			Util.bindBoolean(dbc, axisWithClassDef, "classDefinitionByClassWidth",
					axisGUIElements.classDefTypeComboViewers.get(index), "Number of Classes", "Class Width");

			controlsWithEnablementToBind.add(axisGUIElements.classDefSpinners.get(index));
			controlsWithEnablementToBind.add(axisGUIElements.classDefTypeComboViewers.get(index).getControl());
		}

		// The Enabler gets two inputs: the module-wide analysis flag and this plot's own enabled
		// property. The cast requires every plot to be a ModelElement.
		Enabler enabler = new Enabler(controlsWithEnablementToBind.toArray(new Control[0]));
		enabler.setInputModelElementValues(
				new ModelElementValue(input.getNeopopModule(),
						(function.equals("p") ? "populationAnalysisEnabled" : "observationAnalysisEnabled")),
				new ModelElementValue((ModelElement) plot, "enabled"));
		enabler.bind(dbc);
	}

	@Override
	public void focus() {
		logger.trace("focus");
		// Guards against a call made before createGUIElements has added any checkboxes.
		if (!enabledCheckBoxes.isEmpty())
			enabledCheckBoxes.get(0).setFocus();
	}

	@Override
	public void finalizeCreation() {
		// parentComposite is set in createGUIElements, so this must run after it.
		Util.activateScrolling(parentComposite);
	}
}
