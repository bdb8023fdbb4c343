package de.zenvarix.ilr.esa.estec.neopop.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of every element of the model. It fires property changes with itself as the source (JFace
 * data binding finds the listener methods by reflection), knows the base path type of its file
 * properties and passes check-dependency changes of a property on to the listeners of that
 * property. Equality is identity: elements are used as map keys.
 */
public abstract class ModelElement {

	/**
	 * Set before any subclass field is initialised, because VarUsages copy it then.
	 */
	protected PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	protected Logger logger = LoggerFactory.getLogger(getClass());

	private Map<String, BasePathType> basePathTypes = new HashMap<>();

	private Map<String, List<ICheckDependencyListener>> checkDependencyListeners = new HashMap<>();

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * A later call for the same property replaces the earlier type.
	 */
	protected void setBasePath(String property, BasePathType type) {
		basePathTypes.put(property, type);
	}

	/**
	 * Null for a property that has no base path.
	 */
	public BasePathType getBasePathType(String property) {
		return basePathTypes.get(property);
	}

	public synchronized void addCheckDependencyListener(String property, ICheckDependencyListener listener) {
		checkDependencyListeners.computeIfAbsent(property, p -> new ArrayList<>()).add(listener);
	}

	public synchronized void removeCheckDependencyListener(String property, ICheckDependencyListener listener) {
		List<ICheckDependencyListener> listeners = checkDependencyListeners.get(property);
		if (listeners != null)
			listeners.remove(listener);
	}

	/**
	 * Listeners may register or unregister from their callback, so a snapshot is notified.
	 */
	protected void fireCheckDependencyChanged(String property) {
		List<ICheckDependencyListener> snapshot;
		synchronized (this) {
			List<ICheckDependencyListener> listeners = checkDependencyListeners.get(property);
			if (listeners == null)
				return;
			snapshot = new ArrayList<>(listeners);
		}
		for (ICheckDependencyListener listener : snapshot)
			listener.checkDependencyChanged();
	}

}
