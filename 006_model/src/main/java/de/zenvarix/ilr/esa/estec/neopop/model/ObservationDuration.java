/*
 * Splits the single Vars.OBSERVATION_DURATION variable into six integer parts, years through
 * seconds, each a VarUsage that addresses one element of it by index 1 to 6. Each unit has get,
 * set and check methods that forward to its own VarUsage, so the six parts are read and written
 * independently. The constructor accepts only an ObsSimRawInpModule parent, and unlike the raw
 * modules it passes no GUI part to super.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Model/Input/Observation Simulation/Raw/General/Orbit/Observation Duration
 */
public class ObservationDuration extends InputElement {
    public static final String PROP_YEARS = "years";
    public static final String PROP_MONTHS = "months";
    public static final String PROP_DAYS = "days";
    public static final String PROP_HOURS = "hours";
    public static final String PROP_MINUTES = "minutes";
    public static final String PROP_SECONDS = "seconds";

    /**
     * The int array gives the element index within OBSERVATION_DURATION: 1 years, 2 months, 3
     * days, 4 hours, 5 minutes, 6 seconds. Reordering these indices swaps units in the stored
     * duration.
     */
    private VarUsage<Integer> years = new VarUsage<Integer>(this, Vars.OBSERVATION_DURATION, PROP_YEARS, new int[] { 1 });
    private VarUsage<Integer> months = new VarUsage<Integer>(this, Vars.OBSERVATION_DURATION, PROP_MONTHS, new int[] { 2 });
    private VarUsage<Integer> days = new VarUsage<Integer>(this, Vars.OBSERVATION_DURATION, PROP_DAYS, new int[] { 3 });
    private VarUsage<Integer> hours = new VarUsage<Integer>(this, Vars.OBSERVATION_DURATION, PROP_HOURS, new int[] { 4 });
    private VarUsage<Integer> minutes = new VarUsage<Integer>(this, Vars.OBSERVATION_DURATION, PROP_MINUTES, new int[] { 5 });
    private VarUsage<Integer> seconds = new VarUsage<Integer>(this, Vars.OBSERVATION_DURATION, PROP_SECONDS, new int[] { 6 });

    protected ObservationDuration(ObsSimRawInpModule parent) {
        super(parent);
    }

    /**
     * Nothing in this class carries values over between units. For example, setMinutes(90) passes
     * 90 straight to the minutes VarUsage; it is not split into one hour and 30 minutes here.
     */
    public Integer getYears() {
        return years.get();
    }

    public void setYears(Integer years) {
        this.years.set(years);
    }

    public boolean checkYears(Integer years) {
        return this.years.check(years);
    }

    public Integer getMonths() {
        return months.get();
    }

    public void setMonths(Integer months) {
        this.months.set(months);
    }

    public boolean checkMonths(Integer months) {
        return this.months.check(months);
    }

    public Integer getDays() {
        return days.get();
    }

    public void setDays(Integer days) {
        this.days.set(days);
    }

    public boolean checkDays(Integer days) {
        return this.days.check(days);
    }

    public Integer getHours() {
        return hours.get();
    }

    public void setHours(Integer hours) {
        this.hours.set(hours);
    }

    public boolean checkHours(Integer hours) {
        return this.hours.check(hours);
    }

    public Integer getMinutes() {
        return minutes.get();
    }

    public void setMinutes(Integer minutes) {
        this.minutes.set(minutes);
    }

    public boolean checkMinutes(Integer minutes) {
        return this.minutes.check(minutes);
    }

    public Integer getSeconds() {
        return seconds.get();
    }

    public void setSeconds(Integer seconds) {
        this.seconds.set(seconds);
    }

    public boolean checkSeconds(Integer seconds) {
        return this.seconds.check(seconds);
    }
}
