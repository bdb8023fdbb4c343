/*
 * Binds one property of an input element to a variable at fixed indexes, so reads, writes and
 * validation go through the variable and the element's connector instead of a Java field. When
 * built, a VarUsage registers itself with its element, with the variable and with a static list.
 * Writes fire change events through the element's change support. The temp-value methods let a
 * caller take a snapshot of a value, change things, and then restore the value or announce the
 * difference.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;
import de.zenvarix.ilr.esa.estec.neopop.model.internal.Var;

import java.beans.PropertyChangeSupport;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instances of this class are used as fields in {@link ModelElement}s in order
 * to connect each field with a {@link Var}.
 *
 */
public class VarUsage<J> {
	
	public static void test() {
		for (VarUsage<?> varUsage : varUsages) {
			if (varUsage.property.equals("line1")) {
				varUsage.reGet();
			}
		}

	}

	private static List<VarUsage<?>> varUsages = new LinkedList<VarUsage<?>>();
	
	protected Logger logger;

	private Var<J> var;
	private String property;
	private CompleteVarIndexes indexes;
	private IModelConnector connector;
	private PropertyChangeSupport pcs;
	private J tempValue;
	private J defaultValue = null;
	private InputElement modelElement;
	private boolean suppressEvents = false;

	/**
	 * Constructs a new {@link VarUsage} instance without a default value,
	 * initializes all fields with the arguments and adds the instance to both
	 * the given model element and the given variable.
	 */
	public VarUsage(final InputElement modelElement, final Var<J> var, final String property,
			final int... additionalVarUsageOnlyIndexes) {
		this(modelElement, var, property, null, additionalVarUsageOnlyIndexes);
	}
	
	public VarUsage(final InputElement modelElement, final Var<J> var, final String property,
			final J defaultValue, final int... additionalIndexes) {

		// The logger name embeds the element class, the variable and the property, so trace output
		// can be filtered per usage.
		logger = LoggerFactory.getLogger(getClass().getName() +
				"[modelElement=" + modelElement.getClass().getSimpleName() +
				", var=" + var +
				", property=" + property + "]");

		this.modelElement = modelElement;
		this.property = property;
		this.var = var;
		// Indexes combine the element's indexes with the additional ones, so two usages of one
		// variable on one element stay apart only if their additional indexes differ.
		this.indexes = new CompleteVarIndexes(modelElement.indexes, additionalIndexes);
		this.connector = modelElement.connector;
		this.pcs = modelElement.pcs;
		this.defaultValue = defaultValue;
		modelElement.varUsages.add(this);
		varUsages.add(this);
		this.var.addUsage(this);

	}

	/**
	 * Gets the value underlying to this variable usage.
	 *
	 */
	public J get() {

		logger.trace("get()");

		final J result = var.get(connector, indexes);

		logger.trace("result=" + result);

		return result;
	}

	public void set(final J value) {

		logger.trace("set(value=" + value + ")");

		// The old value is read before writing so the event can carry both values. When
		// suppressEvents is true, no event fires.
		final J oldValue = var.get(connector, indexes);

		var.set(connector, indexes, value);

		if(!suppressEvents && !property.equals("numberOfPixelsPerRow")) pcs.firePropertyChange(property, oldValue, value);

	}
	
	public void checkDependencyChanged() {
		modelElement.fireCheckDependencyChanged(property);
	}

	public boolean check(final J value) {

		logger.trace("check(value=" + value + ")");

		final boolean result = var.check(connector, indexes, value);

		logger.trace("result=" + result);

		return result;
	}
	
	public void loadTempValue() {
		tempValue = get();
	}
	
	public void saveTempValue() {
		// If the snapshot fails the check, nothing is written. loadTempValue has to run first,
		// otherwise tempValue is still null.
		if(check(tempValue))
			set(tempValue);
	}
	
	public void setDefaultValue() {
		// A usage built without a default keeps null here, so this call does nothing for it.
		if(defaultValue != null) set(defaultValue);
	}
	
	public void reGet() {
		loadTempValue();
		set((J) "muh");
		saveTempValue();
	}
	
	public void checkChangeAgainstTempValues() {
		// Fires whatever suppressEvents says, comparing the loadTempValue snapshot with the
		// current value, and then asks the variables that depend on this one to re-check.
		pcs.firePropertyChange(property, tempValue, get());
		var.letDependentVarsReCheck(connector);


	}
	
	public void setSuppressEvents(boolean suppress) {
		suppressEvents = suppress;
	}
	
	public boolean isSuppressEvents() {
		return suppressEvents;
	}

}
