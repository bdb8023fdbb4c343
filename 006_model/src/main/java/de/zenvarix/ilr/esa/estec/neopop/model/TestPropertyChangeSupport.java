/*
 * Replaces PropertyChangeSupport's dispatch so events are built with a stored source bean. Each
 * event goes first to every listener registered for all properties, then to those registered for
 * the event's property name. Unlike the base class, it fires without comparing the old and new
 * values, so equal values still produce an event.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;
import java.beans.PropertyChangeSupport;

/**
 * Implements a simpler variant of {@link PropertyChangeSupport} allowing own
 * source beans.
 *
 */
public class TestPropertyChangeSupport extends PropertyChangeSupport {

	private static final long serialVersionUID = 1L;

	private static void fire(final PropertyChangeListener[] listeners,
			final PropertyChangeEvent event) {
		if (listeners != null) {
			for (final PropertyChangeListener listener : listeners) {
				// getPropertyChangeListeners() also returns named listeners wrapped in proxies.
				// Skipping them here keeps them from being called twice, since they are reached
				// through the named array.
				if (!(listener instanceof PropertyChangeListenerProxy)) {
					listener.propertyChange(event);
				}
			}
		}
	}

	private Object sourceBean;

	public TestPropertyChangeSupport(final Object sourceBean) {
		super(sourceBean);
		this.sourceBean = sourceBean;
	}

	@Override
	public void firePropertyChange(final String propertyName, final Object oldValue,
			final Object newValue) {
		firePropertyChange(new PropertyChangeEvent(sourceBean, propertyName,
				oldValue, newValue));
	}

	@Override
	public void firePropertyChange(final PropertyChangeEvent event) {
		final String name = event.getPropertyName();
		final PropertyChangeListener[] common = getPropertyChangeListeners();
		// A null property name yields no named listeners, so only the listeners for all properties
		// are notified.
		final PropertyChangeListener[] named = name != null ? getPropertyChangeListeners(name)
				: null;

		fire(common, event);
		fire(named, event);
	}

}
