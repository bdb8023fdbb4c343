/*
 * Holds bias, noise and drift for one error-rate child of an OpticalSensor, each as a VarUsage
 * bound to a PROP_ key and a Vars entry, with get, set and check forwarding to it. The constructor
 * passes its index to InputElement; OpticalSensor uses 1 for the azimuth instance and 2 for the
 * elevation one.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Model element corresponding to AzimuthErrorRate or ElevationErrorRate.
 */
public class OpticalTelescopeErrorRate extends InputElement {
	public static final String PROP_BIAS="bias";
	public static final String PROP_NOISE="noise";
	public static final String PROP_DRIFT="drift";

	protected VarUsage<Double> bias=new VarUsage<>(this, Vars.BIAS, PROP_BIAS, 0.04);
	protected VarUsage<Double> noise=new VarUsage<>(this, Vars.NOISE, PROP_NOISE, 0.05);
	protected VarUsage<Double> drift=new VarUsage<>(this, Vars.DRIFT, PROP_DRIFT, 0.06);

	protected OpticalTelescopeErrorRate(OpticalSensor parent, int errorRateIndex) {
		super(parent, errorRateIndex);
	}

	public Double getBias() {
		return bias.get();
	}

	public void setBias(Double bias) {
		this.bias.set(bias);
	}

	public boolean checkBias(Double bias) {
		return this.bias.check(bias);
	}

	public Double getNoise() {
		return noise.get();
	}

	public void setNoise(Double noise) {
		this.noise.set(noise);
	}

	public boolean checkNoise(Double noise) {
		return this.noise.check(noise);
	}

	public Double getDrift() {
		return drift.get();
	}

	public void setDrift(Double drift) {
		this.drift.set(drift);
	}

	public boolean checkDrift(Double drift) {
		return this.drift.check(drift);
	}
}
