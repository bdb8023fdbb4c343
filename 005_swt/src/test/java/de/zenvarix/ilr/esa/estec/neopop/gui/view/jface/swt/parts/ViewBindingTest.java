/*
 * Builds real SWT parts, dialogs and bindings through Eclipse context injection on a model backed
 * by the FortranConnector, and checks what the widgets show or allow. Each test gets a new shell,
 * connector and model from setUp, and tearDown disposes the shell together with every widget made
 * in it. Tests that bind widgets run inside Realm.runWithDefault with the display's realm. The
 * helpers search the widget tree for a button or table, load the default project files through the
 * connector in a fixed order, and collect the text each widget shows.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.zenvarix.ilr.esa.estec.neopop.gui.util.GUIVersion;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.DialogType;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.PartType;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.DoubleToSpinnerIntConverter;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Util;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.View;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.dialogs.NEOPOPDialog;
import de.zenvarix.ilr.esa.estec.neopop.model.GroundBasedLocation;
import de.zenvarix.ilr.esa.estec.neopop.model.GroundLocationType;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawInpModule;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.fortran.FortranConnector;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.nebula.widgets.cdatetime.CDateTime;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.osgi.framework.Version;

/** View rules on a model held by the native library (needs a display: DISPLAY with Xvfb). */
public class ViewBindingTest {

	private Display display;
	private Shell shell;
	private FortranConnector connector;
	private Model model;
	private Input input;

	@Before
	public void setUp() {
		display = Display.getDefault();
		shell = new Shell(display);
		connector = new FortranConnector();
		connector.initConnection();
		model = new Model(connector);
		input = model.getWorkspace().getProject().getInput();
	}

	@After
	public void tearDown() {
		// Disposing the shell also disposes every child widget and part composite created during
		// the test.
		shell.dispose();
	}

	/**
	 * Depth-first search in child order: each child is checked before its descendants. Only a
	 * Button with exactly this text matches, and null is returned when none is found.
	 */
	private static Control find(Composite parent, String text) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Button && text.equals(((Button) child).getText())) {
				return child;
			}
			Control found = child instanceof Composite ? find((Composite) child, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Returns the first Table in the same depth-first order, or null if there is none.
	 */
	private static Table table(Composite parent) {
		for (Control child : parent.getChildren()) {
			Table found = child instanceof Table ? (Table) child : child instanceof Composite ? table((Composite) child) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Reads the default project as ResetInputController resets to it. */
	private void loadDefaultProject() {
		// The path is relative to the working directory, so the test must run from a module folder
		// that has ../assembly next to it.
		Path dir = Path.of("../assembly/src/main/install/default").toAbsolutePath().normalize();
		// neopop.cfg is read first because the PopGen and ObsSim cfg paths resolved below come
		// from it.
		input.getNeopopModule().setNeopopCfgFilePath(dir.resolve("neopop.cfg").toString());
		connector.read_input_file("NEOPOP_READ_CFG");
		// Path.resolve keeps an absolute path from the cfg as it is and resolves a relative one
		// against the default project folder.
		input.getPopGenInpCfgModule().setCfgFilePath(dir.resolve(input.getNeopopModule().getPopulationGeneratorCfgFilePath()).toString());
		connector.read_input_file("POPGEN_READ_CFG");
		// The project folder is set after the cfg read, so the PLT, INP and FIL reads that follow
		// are made with it in place.
		input.getPopGenInpCfgModule().setProjectFolder(dir.toString());
		for (String file : new String[] { "PLT", "INP", "FIL" }) {
			connector.read_input_file("POPGEN_READ_" + file);
		}
		input.getObsSimRawCfgModule().setCfgFilePath(dir.resolve(input.getNeopopModule().getObservationSimulatorCfgFilePath()).toString());
		connector.read_input_file("OBSSIM_READ_CFG");
		input.getObsSimRawCfgModule().setProjectDirPath(dir.toString());
		for (String file : new String[] { "INP", "SRC", "NET", "OCL", "G_B", "S_B", "OPT", "RAD", "PLT" }) {
			connector.read_input_file("OBSSIM_READ_" + file);
		}
		// Done after all reads, so the Java side's indexed properties match what the library has
		// just read.
		input.synchIndexedPropertiesWithFortran();
	}

	/**
	 * Adds the visible text of each Text, Combo, Spinner and table row (first column) under the
	 * control, recursing into composites. A spinner's selection is scaled by its digits: a
	 * selection of 21000 with 3 digits becomes BigDecimal 21.000, shown as "21.000".
	 */
	private static void shown(Control control, List<String> out) {
		if (control instanceof Text) out.add(((Text) control).getText());
		if (control instanceof Combo) out.add(((Combo) control).getText());
		if (control instanceof Spinner) out.add(BigDecimal.valueOf(((Spinner) control).getSelection(), ((Spinner) control).getDigits()).toPlainString());
		if (control instanceof Table) for (TableItem item : ((Table) control).getItems()) out.add(item.getText());
		if (control instanceof Composite) for (Control child : ((Composite) control).getChildren()) shown(child, out);
	}

	/** The overview and each settings part it opens, made as PartController makes them, show a value of the default project. */
	@Test
	public void settingsPartsShowTheDefaultProject() {
		// The list alternates a part type name with one value that part must show. The value is
		// found at indexOf(name) + 1, so POPULATION_SETTINGS_POPGEN must show "21.000".
		List<String> expected = Arrays.asList("SETTINGS_OVERVIEW", "DEFAULT", "BASIC_SETTINGS_POPGEN", "12345",
				"POPULATION_SETTINGS_POPGEN", "21.000", "FILTER_SETTINGS", "180.000",
				"HISTOGRAM_SETTINGS_2D_POPGEN", "Semi-Major Axis [AU]", "HISTOGRAM_SETTINGS_3D_POPGEN", "61041.000",
				"SCATTER_PLOT_SETTINGS_POPGEN", "Statistical Collision Probability [-]", "BASIC_SETTINGS_OBSSIM", "4711",
				"POPULATION_SETTINGS_OBSSIM", "02-OBSSIM/input/additional.dys", "NETWORK_SETTINGS", "Radar Tracking",
				"GROUND_BASED_LOCATION_SETTINGS", "Tenerife", "SPACE_BASED_LOCATIONS_SETTINGS", "Sun-Earth L1",
				"OPTICAL_SENSOR_SETTINGS", "Survey Telescope", "RADAR_SENSOR_SETTINGS", "Tracking Radar",
				"HISTOGRAM_SETTINGS_2D_OBSSIM", "Magnitude of Object [-]", "HISTOGRAM_SETTINGS_3D_OBSSIM", "60683.000",
				"SCATTER_PLOT_SETTINGS_OBSSIM", "Objects Irradiation [W/m^2]");
		loadDefaultProject();
		// Every call on this proxy returns a new part labelled with the call's first argument. It
		// therefore serves only calls whose first argument is a String; a call without arguments
		// would fail on args[0].
		EPartService parts = (EPartService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { EPartService.class }, (proxy, method, args) -> {
			MPart part = MBasicFactory.INSTANCE.createPart();
			part.setLabel((String) args[0]);
			return part;
		});
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
			// Three groups: the overview on its own, then the PopGen settings parts and the ObsSim
			// settings parts.
			for (PartType[] group : new PartType[][] { { PartType.SETTINGS_OVERVIEW }, PartType.POPULATION_GENERATOR_SETTINGS_PARTS, PartType.OBSERVATION_SIMULATOR_SETTINGS_PARTS }) {
				for (PartType type : group) {
					// Each part gets its own composite, so shown() reads only that part's widgets.
					Composite parent = new Composite(shell, SWT.NONE);
					IEclipseContext context = EclipseContextFactory.create();
					context.set(Model.class, model);
					context.set(Input.class, input);
					context.set(Composite.class, parent);
					context.set(EPartService.class, parts);
					// These two services are put into the context with a null value, so the
					// context holds an entry for each key.
					context.set(IEventBroker.class, null);
					context.set(ESelectionService.class, null);
					// the part properties of Application.e4xmi
					String name = type.name();
					// Derived from the type name: "2D" gives "2dhist", "3D" gives "3dhist", any
					// other name gives "scatter", and "function" is "p" only for names ending in
					// POPGEN. For example, HISTOGRAM_SETTINGS_3D_OBSSIM gets "3dhist" and "o", and
					// SETTINGS_OVERVIEW gets "scatter" and "o".
					context.set("plottype", name.contains("2D") ? "2dhist" : name.contains("3D") ? "3dhist" : "scatter");
					context.set("function", name.endsWith("POPGEN") ? "p" : "o");
					IPart part = ContextInjectionFactory.make(new View().getPartImplementationClass(type), context);
					// doAdditionalStuff runs before bindGUIElements here, in the same order as in
					// makeGroundBasedLocationsPart.
					part.doAdditionalStuff();
					part.bindGUIElements();
					List<String> shown = new ArrayList<>();
					shown(parent, shown);
					// Every value the part shows is put in the failure message.
					assertTrue(type + " shows " + shown, shown.contains(expected.get(expected.indexOf(name) + 1)));
				}
			}
		});
	}

	/** The About dialog, made as DialogController makes it, names the GUI version. */
	@Test
	public void aboutShowsTheGuiVersion() {
		View view = new View();
		IEclipseContext context = EclipseContextFactory.create();
		context.set(IEventBroker.class, null);
		// OSGi prints Version "1.0.0" without a qualifier as "1.0.0", which is the text the
		// assertion looks for.
		context.set(GUIVersion.class, new GUIVersion(new Version("1.0.0")));
		view.fillDialogContext(DialogType.ABOUT, null, context);
		NEOPOPDialog dialog = (NEOPOPDialog) ContextInjectionFactory.make(view.getDialogImplementationClass(DialogType.ABOUT), context);
		dialog.open();
		// The label text is read before the parent is disposed, because SWT will not read a
		// disposed widget.
		String text = ((Label) dialog.getShell().getChildren()[0]).getText();
		dialog.getParent().dispose();
		assertTrue(text, text.contains("\nVersion 1.0.0\n"));
	}

	/** Makes the GroundBasedLocationsPart in the shell as PartController.createPart does. */
	private void makeGroundBasedLocationsPart() {
		IEclipseContext context = EclipseContextFactory.create();
		context.set(Input.class, input);
		// The shell is the part's parent, so find() and table() can reach its widgets from the
		// shell.
		context.set(Composite.class, shell);
		IPart part = ContextInjectionFactory.make(GroundBasedLocationsPart.class, context);
		part.doAdditionalStuff();
		part.bindGUIElements();
	}

	/** GroundBasedLocationsPart: the list is editable only while ObsSim is on and a population file set is selected. */
	@Test
	public void groundLocationEditingFollowsTheObsSimSwitches() {
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
			makeGroundBasedLocationsPart();
			// The same Add button is looked up once and checked after each model change, so the
			// part must update it at once on each change.
			Control add = find(shell, "Add");

			input.getNeopopModule().setObservationSimulationEnabled(true);
			// With both population file sets unselected, the Add button must be disabled even
			// while ObsSim is on.
			input.getObsSimRawSrcModule().getPopulationFiles().setSelected(false);
			input.getObsSimRawSrcModule().getAdditionalPopulationFiles().setSelected(false);
			assertFalse(add.getEnabled());
			input.getObsSimRawSrcModule().getAdditionalPopulationFiles().setSelected(true);
			assertTrue(add.getEnabled());
			input.getNeopopModule().setObservationSimulationEnabled(false);
			assertFalse(add.getEnabled());
		});
	}

	/** GroundBasedLocationsPart: a location switched to an observatory code and back gets its own data again. */
	@Test
	public void groundLocationKeepsItsDataThroughAnObservatoryCode() {
		loadDefaultProject();
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
			makeGroundBasedLocationsPart();
			GroundBasedLocation tenerife = input.getObsSimRawGbModule().getGroundLocations().get(1);
			Table table = table(shell);
			table.select(1);
			// Table.select does not notify listeners, so the selection event is sent by hand for
			// the part to take up row 1.
			table.notifyListeners(SWT.Selection, new Event());

			tenerife.setType(GroundLocationType.OBSERVATORY_CODE);
			tenerife.setType(GroundLocationType.GEODETIC);
			// The data are compared as exact doubles, so they must come back with exactly the
			// values they held before the switch.
			assertEquals(List.of(343.491, 28.3, 2.393), List.of(tenerife.getData0(), tenerife.getData1(), tenerife.getData2()));
		});
	}

	/** A two-digit spinner shows 0.29 as 29 hundredths. */
	@Test
	public void spinnerShowsADecimalValueExactly() {
		Spinner spinner = new Spinner(shell, SWT.NONE);
		spinner.setDigits(2);
		// 0.29 * 100 in double arithmetic is 28.999999999999996, so a plain truncation would give
		// 28. The converter must yield exactly 29.
		assertEquals(29, new DoubleToSpinnerIntConverter(spinner).convert(0.29));
	}

	/** Util.bindDateTime, as BasicSettingsObsSimPart binds the observation start. */
	@Test
	public void observationStartTypedInTheWidgetReachesTheModelAndBack() {
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Both the formatter and the widget use UTC, so the result does not depend on the
		// machine's time zone.
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
			CDateTime widget = new CDateTime(shell, 0);
			widget.setTimeZone("UTC");
			ObsSimRawInpModule inp = input.getObsSimRawInpModule();
			Util.bindDateTime(new DataBindingContext(), inp, "observationStart", widget);

			// The test relies on the widget's first child being its text field. The
			// DefaultSelection event commits the typed text the way pressing Enter does.
			Text text = (Text) widget.getChildren()[0];
			text.setText("2031-05-06 07:08:09");
			text.notifyListeners(SWT.DefaultSelection, new Event());
			assertEquals("2031-05-06 07:08:09", utc.format(inp.getObservationStart()));

			// This checks the other direction: a date set on the module, 1e12 ms after the epoch,
			// must reach the widget's selection.
			Date start = new Date(1_000_000_000_000L);
			inp.setObservationStart(start);
			assertEquals(start, widget.getSelection());
		});
	}
}
