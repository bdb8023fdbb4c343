/*
 * Describes one ground-based observatory entry in ObsSimRawOclModule's list: its code string, its
 * longitude, and the sine and cosine of its latitude, each a VarUsage bound to an OBSSIM OCL Vars
 * entry, with the entry's position passed to InputElement. The code string is the key the parent
 * uses when it rebuilds its lookup map during sync, so a changed code takes effect in lookups only
 * after the next sync.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Model/Input/Observation Simulation/Raw/GroundBasedLocation
 */
public class ObservatoryCode extends InputElement {
    public static final String PROP_CODE = "code";
    public static final String PROP_LONGITUDE = "longitude";
    public static final String PROP_SINE = "sine";
    public static final String PROP_COSINE = "cosine";

    private VarUsage<String> code = new VarUsage<String>(this, Vars.OBSSIM_STR_OCL_OBSCODE, PROP_CODE);
    private VarUsage<Double> longitude = new VarUsage<Double>(this, Vars.OBSSIM_DBL_OCL_LONGITUDE, PROP_LONGITUDE);
    /**
     * Latitude is held as its sine and its cosine rather than as an angle; the two are set
     * separately and nothing here keeps them consistent with each other.
     */
    private VarUsage<Double> sine = new VarUsage<Double>(this, Vars.OBSSIM_DBL_OCL_SIN_LATITUDE, PROP_SINE);
    private VarUsage<Double> cosine = new VarUsage<Double>(this, Vars.OBSSIM_DBL_OCL_COS_LATITUDE, PROP_COSINE);

    protected ObservatoryCode(ObsSimRawOclModule parent, int obsCodeIndex) {
        super(parent, obsCodeIndex);
    }

    public String getCode() {
        return code.get();
    }

    public void setCode(String code) {
        this.code.set(code);
    }

    public boolean checkCode(String code) {
        return this.code.check(code);
    }

    /**
     * If VarUsage.get returns null, unboxing to the primitive double throws NullPointerException;
     * getSine and getCosine behave the same way.
     */
    public double getLongitude() {
        return longitude.get();
    }

    public void setLongitude(double value) {
        longitude.set(value);
    }

    public boolean checkLongitude(double value) {
        return longitude.check(value);
    }

    public double getSine() {
        return sine.get();
    }

    public void setSine(double value) {
        sine.set(value);
    }

    public boolean checkSine(double value) {
        return sine.check(value);
    }

    public double getCosine() {
        return cosine.get();
    }

    public void setCosine(double value) {
        cosine.set(value);
    }

    public boolean checkCosine(double value) {
        return cosine.check(value);
    }

    @Override
    public String toString() {
        // super.getClass() still returns the runtime class, so a subclass prints its own simple
        // name, for example ObservatoryCode[code=500].
        return new StringBuilder(super.getClass().getSimpleName()).append("[code=").append(code.get()).append("]").toString();
    }
}
