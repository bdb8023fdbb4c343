/*
 * Checks, on a fresh project in a temporary folder, that sensor systems keep reading their
 * location and sensor names from the live model lists after systems are added or removed, and that
 * a save is refused while a removed ground location is still referenced. Each test starts from the
 * same setup: the project is created, the sensor controller is reset with the five ObsSim modules,
 * and the add/remove controller is made.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.zenvarix.ilr.esa.estec.neopop.model.GroundBasedLocation;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.SensorSystem;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Sensor systems keep their location and sensor references while systems and locations change. */
public class SensorNetworkTest {

	/**
	 * JUnit gives each test its own new root folder, so each test's project files start fresh.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Rig rig;
	private Input in;
	private SensorSystemAddRemoveController systems;
	private List<SensorSystem> network;
	private List<GroundBasedLocation> locations;

	@Before
	public void openNewProject() {
		rig = new Rig(tmp.getRoot().toPath());
		rig.newProject("P");
		in = rig.input;
		// as LifeCycleController.processActivatePartEvent does
		rig.sensors.reset(in.getObsSimRawNetModule(), in.getObsSimRawGbModule(), in.getObsSimRawSbModule(),
				in.getObsSimRawOptModule(), in.getObsSimRawRadModule());
		systems = rig.make(SensorSystemAddRemoveController.class);
		// The tests read these two lists after changing the model, so they rely on them being the
		// modules' own lists and not copies.
		network = in.getObsSimRawNetModule().getSensorNetworks();
		locations = in.getObsSimRawGbModule().getGroundLocations();
	}

	@Test
	public void addedAndOpenedSystemsFollowTheirLocation() {
		systems.processSensorNetworkAddEvent(null, in);
		// Index 2 is taken as the new system, which holds only if the new project starts with two
		// systems and the add appends.
		SensorSystem added = network.get(2);
		assertEquals("Survey Telescope", added.getTransmitter().getSensorName());
		// Renaming location 0 must show up in the new system's receiver and transmitter and in the
		// existing system 0, so all three refer to that one location.
		locations.get(0).setName("Renamed");
		assertEquals("Renamed", added.getReceiver().getLocationName());
		assertEquals("Renamed", added.getTransmitter().getLocationName());
		assertEquals("Renamed", network.get(0).getReceiver().getLocationName());
	}

	@Test
	public void removedSystemNoLongerFollowsItsLocation() {
		systems.processSensorNetworkRemoveEvent(network.get(0));
		// Defragmenting closes the gap left by the removal, so the former system 1 is now at index
		// 0.
		in.defragmentateLists();
		locations.get(0).setName("Renamed");
		assertEquals("Radar Tracking", network.get(0).getName());
		// The system now at index 0 still reports "Wachtberg" after location 0 was renamed, so it
		// does not follow the renamed location.
		assertEquals("Wachtberg", network.get(0).getReceiver().getLocationName());
	}

	@Test
	public void removingAUsedLocationStopsTheSave() throws IOException {
		Path gb = rig.model.getWorkspace().getProject().getPath().resolve("02-OBSSIM/input/obssim.g_b");
		// The file's content is captured first so the test can show that the refused save left it
		// unchanged.
		String before = Files.readString(gb);
		// Location 2 must be one that a sensor still uses for the save to be refused.
		in.getObsSimRawGbModule().removeGroundBasedLocation(locations.get(2));
		rig.projects.saveCurrentProject(true, in);
		assertEquals(before, Files.readString(gb));
		// The whole error list is the failure message; the first error must name the sensor
		// manifestation whose location is at fault.
		assertTrue(rig.errors.toString(), rig.errors.get(0).contains("SensorManifestation@"));
		assertTrue(rig.errors.get(0).contains(".location is"));
	}
}
