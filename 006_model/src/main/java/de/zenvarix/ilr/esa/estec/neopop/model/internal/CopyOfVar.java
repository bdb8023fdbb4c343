/*
 * A model variable, identified by an ID, that reads, writes and checks its value through a
 * VarDataType and a connector. Every instance registers itself in a static map by ID. get and
 * check only delegate to the data type. set writes the value, then tells every variable whose
 * check depends on this one to notify all its usages. Those dependent variables are found lazily:
 * each registered variable's master list is fetched from the connector as a "|"-separated string,
 * and the variables that list this ID are kept.
 */
package de.zenvarix.ilr.esa.estec.neopop.model.internal;

import de.zenvarix.ilr.esa.estec.neopop.model.CompleteVarIndexes;
import de.zenvarix.ilr.esa.estec.neopop.model.VarUsage;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CopyOfVar<J> {
	/**
	 * Shared by all instances and keyed by ID; a later variable with the same ID replaces the
	 * earlier one in the map.
	 */
	private static Map<String, CopyOfVar<?>> allVars = new HashMap<>();
	private static void setCheckDependencies(IModelConnector connector) {
		Map<CopyOfVar<?>, Set<CopyOfVar<?>>> slaveVars = new HashMap<>();
		
		for (CopyOfVar<?> var : allVars.values()) {
			slaveVars.put(var, new HashSet<>());
		}
		
		// Register every variable as slave of each of its master variables
		for (CopyOfVar<?> slaveVar : allVars.values()) {
			String masterVarIDsAsSingleString = connector.get_check_master_vars(slaveVar.id);
			if (!masterVarIDsAsSingleString.equals("")) {
				String[] masterVarIDsAsStringArray = masterVarIDsAsSingleString.split("\\|");
				
				for (String masterVarID : masterVarIDsAsStringArray) {
					CopyOfVar<?> masterVar = allVars.get(masterVarID);
					
					slaveVars.get(masterVar).add(slaveVar);
				}
			}
		}
		
		for (CopyOfVar<?> masterVar : allVars.values()) {
			masterVar.checkDependentVars = slaveVars.get(masterVar);
		}
	}
	
	/**
	 * Every usage is notified when a variable this one depends on for checking is set.
	 */
	private List<VarUsage<J>> usages = new ArrayList<>();
	private VarDataType<J> dataType;
	
	public void addUsage(VarUsage<J> usage) {
		usages.add(usage);
	}
	
	/**
	 * The ID of this variable.
	 */
	private final String id;
	public String getId() {
		return this.id;
	}
	
	public VarDataType<J> getDataType() {
		return dataType;
	}

	public CopyOfVar(VarDataType<J> dataType, String id) {
		// The logger name carries the ID, for example CopyOfVar[id=x]. It is assigned before the
		// trace call because the field has no initializer.
		logger = LoggerFactory.getLogger(getClass().getName() + "[id=" + id + "]");
		logger.trace("FortranVar(dataType={}, id={})", dataType, id);

		this.dataType = dataType;
		this.id = id;

		// Only variables registered before a given variable's first set call can end up in that
		// variable's cached dependent set.
		allVars.put(this.id, this);
	}
	
	protected Logger logger;

	public J get(IModelConnector connector, CompleteVarIndexes indexes) {
		logger.trace("get(connector={}, indexes={})", connector, indexes);

		J result = dataType.get(connector, id, indexes);

		logger.trace("result={}", result);
		return result;
	}

	public void set(IModelConnector connector, CompleteVarIndexes indexes, J value) {
		logger.trace("set(connector={}, indexes={}, value={})", connector, indexes, value);

		dataType.set(connector, id, indexes, value);
		
		// Runs on every set, even when the written value equals the old one.
		letDependentVarsReCheck(connector);
	}
	
	private Set<CopyOfVar<?>> checkDependentVars = null;
	
	/**
	 * On first call, the set is filled with the variables for which the connector lists this
	 * variable as a check master. It is then reused, so later changes on the connector side are not
	 * picked up.
	 */
	public void letDependentVarsReCheck(IModelConnector connector) {
		// Null means "not computed yet". An empty set after computing means there are no
		// dependents, and the connector is not queried again.
		if (checkDependentVars == null) {
			checkDependentVars = new HashSet<>();
			for (CopyOfVar<?> var : CopyOfVar.allVars.values()) {
				String masterVarIDs = connector.get_check_master_vars(var.id);
				// Whole tokens are compared: if B's masters are "A|C", B becomes a dependent of A
				// and of C, but "AB" would not match A. An empty string means no masters.
				if (!masterVarIDs.equals("") && Arrays.asList(masterVarIDs.split("\\|")).contains(id)) {
					checkDependentVars.add(var);
				}
			}
		}

		if (!checkDependentVars.isEmpty()) {
			for (CopyOfVar<?> var : checkDependentVars) {
				var.checkDependencyChanged();
			}
		} else {
			return;
		}
	}
	
	private void checkDependencyChanged() {
		// Every usage of the dependent variable is notified, whatever indexes it uses.
		for (VarUsage<J> usage : usages) {
			usage.checkDependencyChanged();
		}
	}

	public boolean check(IModelConnector connector, CompleteVarIndexes indexes, J value) {
		logger.trace("check(connector={}, indexes={}, value={})", connector, indexes, value);

		// Unlike set, a check triggers no notification of dependent variables.
		boolean result = dataType.check(connector, id, indexes, value);

		logger.trace("result={}", result);
		return result;
	}

	@Override
	public String toString() {
		return new StringBuilder(getClass().getSimpleName()).append('[').append("id=").append(id).append(']').toString();
	}
}
