package de.zenvarix.ilr.esa.estec.neopop.model;

/** Error model (bias, noise, drift) of one radar measurement quantity. */
public class RadarSensorError extends InputElement {

	// variables:
	public static final String PROP_BIAS = "bias";
	public static final String PROP_NOISE = "noise";
	public static final String PROP_DRIFT = "drift";

	/** [deg] or [s] */ 
	protected VarUsage<Double> bias = new VarUsage<Double>(this, 
			Vars.RADAR_ERROR_BIAS, 
			PROP_BIAS, 
			0.);
	/** [deg] or [s] */
	protected VarUsage<Double> noise = new VarUsage<Double>(this, 
			Vars.RADAR_ERROR_NOISE, 
			PROP_NOISE, 
			0.);
	/** [deg] or [s] */
	protected VarUsage<Double> drift = new VarUsage<Double>(this, 
			Vars.RADAR_ERROR_DRIFT, 
			PROP_DRIFT, 
			0.);

	// methods:
	
	/**
	 * See, for example {@link RadarSensor#getRaError()}.
	 * @param parent
	 * @param errorIndex RA: 1, DECL: 2, RANGE: 3
	 */
	protected RadarSensorError(RadarSensor parent, int errorIndex) {
		// The index is forwarded unchanged. It is what tells apart the three sibling errors under
		// one RadarSensor.
		super(parent, errorIndex);
	}

	/**
	 * Bias, noise and drift all default to 0. These getters return the boxed Double.
	 */
	public Double getBias() {
		return bias.get();
	}

	public void setBias(Double value) {
		bias.set(value);
	}

	public boolean checkBias(Double value) {
		return bias.check(value);
	}

	public Double getNoise() {
		return noise.get();
	}

	public void setNoise(Double value) {
		noise.set(value);
	}

	public boolean checkNoise(Double value) {
		return noise.check(value);
	}

	public Double getDrift() {
		return drift.get();
	}

	public void setDrift(Double value) {
		drift.set(value);
	}

	public boolean checkDrift(Double value) {
		return drift.check(value);
	}

	
}
