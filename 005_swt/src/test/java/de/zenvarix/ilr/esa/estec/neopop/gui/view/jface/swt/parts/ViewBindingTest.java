package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt.Util;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawInpModule;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.fortran.FortranConnector;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.nebula.widgets.cdatetime.CDateTime;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** View rules on a model held by the native library (needs a display: DISPLAY with Xvfb). */
public class ViewBindingTest {

	private Display display;
	private Shell shell;
	private Input input;

	@Before
	public void setUp() {
		display = Display.getDefault();
		shell = new Shell(display);
		FortranConnector connector = new FortranConnector();
		connector.initConnection();
		input = new Input(connector);
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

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

	/** GroundBasedLocationsPart: the list is editable only while ObsSim is on and a population file set is selected. */
	@Test
	public void groundLocationEditingFollowsTheObsSimSwitches() {
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
			IEclipseContext context = EclipseContextFactory.create();
			context.set(Input.class, input);
			context.set(Composite.class, shell);
			// as PartController.createPart does
			IPart part = ContextInjectionFactory.make(GroundBasedLocationsPart.class, context);
			part.doAdditionalStuff();
			part.bindGUIElements();
			Control add = find(shell, "Add");

			input.getNeopopModule().setObservationSimulationEnabled(true);
			input.getObsSimRawSrcModule().getPopulationFiles().setSelected(false);
			input.getObsSimRawSrcModule().getAdditionalPopulationFiles().setSelected(false);
			assertFalse(add.getEnabled());
			input.getObsSimRawSrcModule().getAdditionalPopulationFiles().setSelected(true);
			assertTrue(add.getEnabled());
			input.getNeopopModule().setObservationSimulationEnabled(false);
			assertFalse(add.getEnabled());
		});
	}

	/** Util.bindDateTime, as BasicSettingsObsSimPart binds the observation start. */
	@Test
	public void observationStartTypedInTheWidgetReachesTheModelAndBack() {
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
			CDateTime widget = new CDateTime(shell, 0);
			widget.setTimeZone("UTC");
			ObsSimRawInpModule inp = input.getObsSimRawInpModule();
			Util.bindDateTime(new DataBindingContext(), inp, "observationStart", widget);

			Text text = (Text) widget.getChildren()[0];
			text.setText("2031-05-06 07:08:09");
			text.notifyListeners(SWT.DefaultSelection, new Event());
			assertEquals("2031-05-06 07:08:09", utc.format(inp.getObservationStart()));

			Date start = new Date(1_000_000_000_000L);
			inp.setObservationStart(start);
			assertEquals(start, widget.getSelection());
		});
	}
}
