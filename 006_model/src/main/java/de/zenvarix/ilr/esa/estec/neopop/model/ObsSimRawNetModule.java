/*
 * Keeps the sensor networks of the observation simulation as SensorSystem entries in an
 * InputElementListContainer. The container is capped at MAX_SENSOR_NETWORKS and tied to the Vars
 * entry for the number of systems. The constructor takes the ground, space, optical and radar
 * modules so that its anonymous creator can hand all four, plus this module and the new index, to
 * every SensorSystem it makes.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.List;

public class ObsSimRawNetModule extends InputElement {

	// Property names
	public static final String PROP_SENSOR_NETWORS = "sensorNetworks";

	public static final int MAX_SENSOR_NETWORKS = 100;

	protected InputElementListContainer<SensorSystem> sensorNetworks;

	public ObsSimRawNetModule(InputElement parent, final ObsSimRawGbModule gbModule,
			final ObsSimRawSbModule sbModule, final ObsSimRawOptModule optModule, final ObsSimRawRadModule radModule) {
		super(GUIInterfacePart.OBSSIM, parent);

		// Captured as a local because this inside the anonymous creator would refer to the
		// creator, not the module.
		ObsSimRawNetModule netModule = this;

		this.sensorNetworks = new InputElementListContainer<>(this, MAX_SENSOR_NETWORKS, new InputElementCreator<SensorSystem>() {
			@Override
			public SensorSystem create(int additionalIndex) {
				return new SensorSystem(netModule, gbModule, sbModule, optModule, radModule,additionalIndex);
			}
		}, PROP_SENSOR_NETWORS, Vars.OBSSIM_INT_NET_NUMBER_OF_SYSTEMS);
	}

	public List<SensorSystem> getSensorNetworks() {
		return this.sensorNetworks.get();
	}

	public SensorSystem addSensorNetwork() {
		return this.sensorNetworks.add();
	}

	public void removeSensorNetwork(SensorSystem value) {
		this.sensorNetworks.remove(value);
	}
}
