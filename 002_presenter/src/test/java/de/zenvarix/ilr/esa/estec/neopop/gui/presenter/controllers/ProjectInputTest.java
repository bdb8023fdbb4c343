/*
 * Drives input reset, save-then-reset, validation and list removal through a Rig, which wires the
 * real controllers to the model and a logged native connector. Each test starts from wire(), which
 * builds a new Rig on its own temporary folder and takes the reset controller from the Rig's
 * context, where Rig.make registered it. Assertions check the Java model and, where it matters,
 * the values the native library holds through the connector.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.zenvarix.ilr.esa.estec.neopop.gui.util.ModelValidator;
import de.zenvarix.ilr.esa.estec.neopop.model.CompleteVarIndexes;
import de.zenvarix.ilr.esa.estec.neopop.model.GroundBasedLocation;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.Model;
import de.zenvarix.ilr.esa.estec.neopop.model.ObsSimRawGbModule;
import de.zenvarix.ilr.esa.estec.neopop.model.ObservationMode;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Open, reset, save and check through the controllers, the model and the native library (user.dir = install/gui). */
public class ProjectInputTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Rig rig;
	private IModelConnector connector;
	private Model model;
	private Input input;
	private ResetInputController reset;

	@Before
	public void wire() {
		// Rig registers every object it makes in its context, which is why the reset controller
		// can be fetched by type on the next lines.
		rig = new Rig(tmp.getRoot().toPath());
		connector = rig.connector;
		model = rig.model;
		input = rig.input;
		reset = rig.context.get(ResetInputController.class);
	}

	/** Reset settings to the default input data of ../default; the project keeps its own paths. */
	private void resetToDefault() {
		// The project path is set first, so the reset's project folder setting becomes the
		// temporary root, which resetToDefaultFillsTheModel checks.
		model.getWorkspace().getProject().setPath(tmp.getRoot().toPath());
		// false chooses the default input data; savedValuesAreReadBackAfterReset passes true to
		// read back what the project saved.
		reset.resetInput(false, connector, input, model);
	}

	@Test
	public void resetToDefaultFillsTheModel() {
		resetToDefault();
		assertEquals("DEFAULT", input.getPopGenInpCfgModule().getRunId());
		assertEquals(20.0, input.getObsSimRawInpModule().getMinElevation(), 0);
		assertEquals(ObservationMode.STATISTIC, input.getObsSimRawInpModule().getObservationMode());
		List<GroundBasedLocation> locations = input.getObsSimRawGbModule().getGroundLocations();
		assertEquals(3, locations.size());
		assertEquals("Tenerife", locations.get(1).getName());
		assertEquals(tmp.getRoot().toString(), input.getPopGenInpCfgModule().getProjectFolder());
	}

	@Test
	public void savedValuesAreReadBackAfterReset() {
		rig.newProject("P");
		input.getPopGenInpCfgModule().setRunId("SAVED");
		input.getObsSimRawGbModule().getGroundLocations().get(2).setName("Bonn");
		rig.projects.saveCurrentProject(false, input);
		input.getPopGenInpCfgModule().setRunId("UNSAVED");
		input.getObsSimRawGbModule().getGroundLocations().get(2).setName("Unsaved");
		// The UNSAVED edits are dropped: the values saved to the project files are read back, and
		// the saved run id also appears in the ObsSim config module.
		reset.resetInput(true, connector, input, model);

		assertEquals("SAVED", input.getPopGenInpCfgModule().getRunId());
		assertEquals("SAVED", input.getObsSimRawCfgModule().getRunId());
		assertEquals("Bonn", input.getObsSimRawGbModule().getGroundLocations().get(2).getName());
	}

	@Test
	public void emptyRunIdIsRefusedWithTheLibrarysMessage() {
		ModelValidator validator = new ModelValidator(input.getPopGenInpCfgModule(), "runId");
		assertTrue(validator.validate("R1").isOK());
		IStatus status = validator.validate("");
		assertEquals(IStatus.ERROR, status.getSeverity());
		assertEquals("The run id must not be empty.", status.getMessage());
	}

	/** A date's six slots are addressed through a copy of its usage's indexes, as DateTimeVarDataType does. */
	@Test
	public void aCopyOfIndexesTakesTheSlotsAndLeavesTheOriginalAlone() {
		CompleteVarIndexes usage = new CompleteVarIndexes(2);
		// The copy gets one more index with its last slot set to 6; the original must still print
		// [2, -1], so the copy must not share its index list with usage.
		new CompleteVarIndexes(usage).add(1).newLastIndex(6);
		assertEquals("[2, -1]", usage.toString());
	}

	@Test
	public void removedElementIsClosedUpAndValuesMoveWithTheirElements() {
		resetToDefault();
		ObsSimRawGbModule gb = input.getObsSimRawGbModule();
		gb.addGroundBasedLocation().setName("Added");
		// The defaults are 568, Tenerife, Wachtberg; adding Added and removing index 1 leaves 568,
		// Wachtberg, Added, and defragmentateLists brings the library's slots in line with that
		// order.
		gb.removeGroundBasedLocation(gb.getGroundLocations().get(1));
		input.defragmentateLists();

		// The library's indexes start at 1 and -1 fills an unused index, so the model's location i
		// sits at slot i + 1 there.
		assertEquals(3, connector.get_integer("OBSSIM_INT_G_B_NUMBER_OF_LOCATIONS", -1, -1));
		String[] names = { "568", "Wachtberg", "Added" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], gb.getGroundLocations().get(i).getName());
			assertEquals(names[i], connector.get_string("OBSSIM_STR_G_B_LOCATION_NAME", i + 1, -1));
		}
		// a usage with an additional index (location, 2) follows its element too
		assertEquals(50.617, gb.getGroundLocations().get(1).getData1(), 1e-9);
		// Wachtberg moved from library slot 3 to 2, so its value at the additional index 2 must
		// now be read at (2, 2).
		assertEquals(50.617, connector.get_double("OBSSIM_DBL_G_B_LOCATION_DATA", 2, 2), 1e-9);
	}
}
