/*
 * Holds the list of ground-based observatory codes for the observation simulation, up to 3000
 * entries, together with a lookup from code string to entry. The list container's creator builds
 * each new ObservatoryCode with this module as parent and the index the container supplies, and
 * the entry count is bound to Vars.OBSSIM_INT_OCL_NUMBER_OF_CODES. The lookup map is rebuilt only
 * in synchIndexedPropertiesWithFortran, so it reflects the list as of the last sync and not later
 * adds, removals or code edits.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Model/Input/Observation Simulation/Raw/GroundBasedLocation
 */
public class ObsSimRawOclModule extends InputElement {
    public static final String PROP_OBSERVATORY_CODES = "observatoryCodes";

    public static final int MAX_OBSERVATORY_CODES = 3000;

    private InputElementListContainer<ObservatoryCode> observatoryCodes;
    /**
     * Filled only by the sync method; when two entries share a code string, the later one in list
     * order overwrites the earlier.
     */
    private Map<String, ObservatoryCode> observatoryCodesByString = new HashMap<>();

    protected ObsSimRawOclModule(Input parent) {
        super(GUIInterfacePart.OBSSIM, parent);
        observatoryCodes = new InputElementListContainer<ObservatoryCode>(this, MAX_OBSERVATORY_CODES,
                new InputElementCreator<ObservatoryCode>() {
                    @Override
                    public ObservatoryCode create(int additionalIndex) {
                        return new ObservatoryCode(ObsSimRawOclModule.this, additionalIndex);
                    }
                }, PROP_OBSERVATORY_CODES, Vars.OBSSIM_INT_OCL_NUMBER_OF_CODES);
    }

    @Override
    public void synchIndexedPropertiesWithFortran() {
        super.synchIndexedPropertiesWithFortran();
        // Cleared first so codes of entries removed since the previous sync do not linger in the
        // lookup.
        observatoryCodesByString.clear();
        for (ObservatoryCode code : getObservatoryCodes()) {
            observatoryCodesByString.put(code.getCode(), code);
        }
    }

    /**
     * Returns null for any code string that was not present at the last sync.
     */
    public ObservatoryCode getCodeByString(String code) {
        return observatoryCodesByString.get(code);
    }

    public List<ObservatoryCode> getObservatoryCodes() {
        return observatoryCodes.get();
    }

    public ObservatoryCode addGroundBasedLocation() {
        return observatoryCodes.add();
    }

    public void removeGroundBasedLocation(ObservatoryCode value) {
        observatoryCodes.remove(value);
    }
}
