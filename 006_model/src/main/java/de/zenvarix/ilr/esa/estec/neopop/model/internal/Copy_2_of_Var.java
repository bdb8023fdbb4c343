/*
 * Same variable model as CopyOfVar: a static ID registry, get and check delegated to a
 * VarDataType, and set followed by notifying dependent variables' usages. Here dependencies are
 * found in one pass over all registered variables. That pass runs the first time any variable
 * whose checkSlaves is still null is set, and it fills the dependent sets of every registered
 * variable at once.
 */
package de.zenvarix.ilr.esa.estec.neopop.model.internal;

import de.zenvarix.ilr.esa.estec.neopop.model.CompleteVarIndexes;
import de.zenvarix.ilr.esa.estec.neopop.model.VarUsage;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Copy_2_of_Var<J> {
	private static Map<String, Copy_2_of_Var<?>> allVars = new HashMap<>();

	/**
	 * Builds the reverse of the connector's master lists, costing one connector query per
	 * registered variable. Example: if B lists "A|C", B is added to A's and C's slave sets.
	 */
	private static void determineCheckDependencies(IModelConnector connector) {
		Map<Copy_2_of_Var<?>, Set<Copy_2_of_Var<?>>> slaveVars = new HashMap<>();

		for (Copy_2_of_Var<?> var : allVars.values()) {
			// Pre-seeding gives every variable a set, possibly empty, so no checkSlaves stays null
			// after the pass.
			slaveVars.put(var, new HashSet<>());
		}

		// Register every variable as slave of each of its master variables
		for (Copy_2_of_Var<?> slaveVar : allVars.values()) {
			String masterVarIDsAsSingleString = connector.get_check_master_vars(slaveVar.id);
			if (!masterVarIDsAsSingleString.equals("")) {
				String[] masterVarIDsAsStringArray = masterVarIDsAsSingleString.split("\\|");

				for (String masterVarID : masterVarIDsAsStringArray) {
					// Every listed master ID must belong to a registered variable; otherwise both
					// lookups yield null and the add throws a NullPointerException.
					Copy_2_of_Var<?> masterVar = allVars.get(masterVarID);

					slaveVars.get(masterVar).add(slaveVar);
				}
			}
		}

		for (Copy_2_of_Var<?> masterVar : allVars.values()) {
			// This overwrites the sets of all variables, including ones computed earlier. A
			// variable created afterwards keeps null and triggers a full new pass on its first
			// set.
			masterVar.checkSlaves = slaveVars.get(masterVar);
		}
	}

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

	public Copy_2_of_Var(VarDataType<J> dataType, String id) {
		logger = LoggerFactory.getLogger(getClass().getName() + "[id=" + id + "]");
		logger.trace("FortranVar(dataType={}, id={})", dataType, id);

		this.dataType = dataType;
		this.id = id;

		// Registration makes this variable part of any later dependency pass.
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

		letDependentVarsReCheck(connector);
	}

	private Set<Copy_2_of_Var<?>> checkSlaves = null;

	/**
	 * Notifies all variables whose check depends on this variable that they have to re-check. <br>
	 * The dependencies are determined on first use.
	 */
	public void letDependentVarsReCheck(IModelConnector connector) {
		if (checkSlaves == null) {
			// This variable was registered in its constructor, so the pass always leaves
			// checkSlaves non-null here.
			determineCheckDependencies(connector);
		}

		if (!checkSlaves.isEmpty()) {
			for (Copy_2_of_Var<?> var : checkSlaves) {
				var.checkDependencyChanged();
			}
		} else {
			return;
		}
	}

	/**
	 * Forwards the change to each usage of this variable, whatever its indexes.
	 */
	private void checkDependencyChanged() {
		for (VarUsage<J> usage : usages) {
			usage.checkDependencyChanged();
		}
	}

	public boolean check(IModelConnector connector, CompleteVarIndexes indexes, J value) {
		logger.trace("check(connector={}, indexes={}, value={})", connector, indexes, value);

		// Checking only asks the data type; dependent variables are notified only after set.
		boolean result = dataType.check(connector, id, indexes, value);

		logger.trace("result={}", result);
		return result;
	}

	@Override
	public String toString() {
		return new StringBuilder(getClass().getSimpleName()).append('[').append("id=").append(id).append(']').toString();
	}
}
