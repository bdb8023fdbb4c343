package de.zenvarix.ilr.esa.estec.neopop.model.internal;

import de.zenvarix.ilr.esa.estec.neopop.model.CompleteVarIndexes;
import de.zenvarix.ilr.esa.estec.neopop.model.VarUsage;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A named model variable. Every new Var registers itself by id in a static map shared by all vars,
 * and a later Var with the same id replaces the earlier entry. Setting a value tells the vars
 * whose checks depend on this one.
 */
public class Var<J> {

    private static Map<String, Var<?>> allVars = new HashMap<String, Var<?>>();

    private static Logger staticLogger = LoggerFactory.getLogger(Var.class);

    /**
     * Determines which of all vars is a check master for which other vars.
     *
     * @param connector
     */
    private static void determineCheckDependencies(final IModelConnector connector) {
        staticLogger.trace("determineCheckDependencies");
        staticLogger.debug("Determining check dependencies");

        // determine for each check master var which vars it is a slave for
        /* Map<checkMasterVar, Set<checkSlaveVar>>. */
        Map<Var<?>, Set<Var<?>>> slaveVars = new HashMap<Var<?>, Set<Var<?>>>();
        // iterate over all vars
        for (Var<?> slaveVar : allVars.values()) {
            // The connector returns master ids joined by '|', or "" when there are none; "a|b"
            // gives masters a and b.
            String masterVarIDsAsSingleString = connector.get_check_master_vars(slaveVar.id);
            if (!masterVarIDsAsSingleString.equals("")) {
                // check(s) for var found
                String[] masterVarIDsAsStringArray = masterVarIDsAsSingleString.split("\\|");
                for (String masterVarID : masterVarIDsAsStringArray) {
                    // An id with no registered Var gives a null key. That entry is never handed
                    // on, because the loop below visits only registered vars.
                    Var<?> masterVar = allVars.get(masterVarID);
                    if (!slaveVars.containsKey(masterVar)) {
                        slaveVars.put(masterVar, new HashSet<Var<?>>());
                    }
                    slaveVars.get(masterVar).add(slaveVar);
                }
            }
        }
        staticLogger.debug("Check slave variables are: {}", slaveVars);

        // set it!
        for (Var<?> masterVar : allVars.values()) {
            if (slaveVars.containsKey(masterVar)) {
                masterVar.checkSlaves = slaveVars.get(masterVar);
            } else {
                masterVar.checkSlaves = Collections.emptySet();
            }
        }
    }

    /**
     * The var's ID.
     */
    private final String id;

    /**
     * The var's data type.
     */
    private VarDataType<J> dataType;

    /**
     * Null means dependencies have not been worked out yet; see letDependentVarsReCheck.
     */
    private Set<Var<?>> checkSlaves = null;

    private List<VarUsage<J>> usages = new ArrayList<VarUsage<J>>();

    /**
     * A logger, named after the runtime class and the var's ID.
     */
    protected Logger logger;

    public Var(final VarDataType<J> dataType, final String id) {
        // The logger name includes the id, so each variable's trace output can be told apart.
        logger = LoggerFactory.getLogger(getClass().getName() + "[id=" + id + "]");
        logger.trace("FortranVar(dataType={}, id={})", dataType, id);

        this.dataType = dataType;
        this.id = id;
        allVars.put(this.id, this);
    }

    public void addUsage(final VarUsage<J> usage) {
        usages.add(usage);
    }

    public String getId() {
        return id;
    }

    public VarDataType<J> getDataType() {
        return dataType;
    }

    /**
     * Uses the variable's data type to fetch the variable's value in the
     * model.
     *
     * @param indexes
     *            the indexes.
     * @return the value of this variable with the given indexes.
     */
    public J get(IModelConnector connector, CompleteVarIndexes indexes) {
        logger.trace("get(connector={}, indexes={})", connector, indexes);
        J result = dataType.get(connector, id, indexes);
        logger.trace("result={}", result);
        return result;
    }

    /**
     * Uses the variable's data type to set the variable's given value in the
     * model.
     *
     * @param indexes
     *            the indexes.
     * @param value
     *            the value to set for the var with the given indexes.
     */
    public void set(IModelConnector connector, CompleteVarIndexes indexes, J value) {
        logger.trace("set(connector={}, indexes={}, value={})", connector, indexes, value);
        dataType.set(connector, id, indexes, value);
        // Slaves are told only after the value is written, so their re-checks see the new value.
        letDependentVarsReCheck(connector);
    }

    /**
     * Notifies all slaves dependent on this variable that their validities must
     * be re-checked.
     *
     * @param connector
     */
    public void letDependentVarsReCheck(final IModelConnector connector) {
        // get and store check master vars...
        if (checkSlaves == null) {
            // Dependencies are asked of the connector lazily, on the first call, when all vars are
            // expected to be registered.
            determineCheckDependencies(connector);
        }
        if (!checkSlaves.isEmpty()) {
            // re-check all check slaves
            for (Var<?> var : checkSlaves) {
                // Only the slave's usages are told; any actual re-check is up to them.
                var.checkDependencyChanged();
            }
        }
    }

    /**
     * Forwards check dependency change notification to all usages of this
     * variable.
     */
    private void checkDependencyChanged() {
        for (VarUsage<J> usage : usages) {
            usage.checkDependencyChanged();
        }
    }

    /**
     * Checks whether the given indexed value is OK for use as set method
     * parameter. If this does not pass, calling "set" may lead to errors
     * inside the model.
     *
     * @param connector
     * @param indexes
     * @param value
     * @return <code>true</code> if the model would accept the given variable
     *         setting or <code>false</code> otherwise.
     */
    public boolean check(IModelConnector connector, CompleteVarIndexes indexes, J value) {
        logger.trace("check(connector={}, indexes={}, value={})", connector, indexes, value);
        boolean result = dataType.check(connector, id, indexes, value);
        logger.trace("result={}", result);
        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + id + "]";
    }

}
