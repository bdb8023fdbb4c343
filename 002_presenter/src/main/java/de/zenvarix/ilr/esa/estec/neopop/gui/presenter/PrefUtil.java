/*
 * Reads and writes string preferences in the configuration-scope node named after the bundle's
 * symbolic name. Activator.start must therefore have run first.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrefUtil {
	
	private Logger logger = LoggerFactory.getLogger(this.getClass());
	
	public String get(PreferenceEntry entry) {
		logger.trace("get(entry={})", entry);
		IEclipsePreferences prefs = ConfigurationScope.INSTANCE.getNode(Activator.getSymbolicBundleName());
		String result = prefs.get(entry.getKey(), null);
		logger.trace("Result={}", result);
		return result;
	}
	
	public void set(PreferenceEntry entry, String value) {
		logger.trace("set(entry={}, value={})", entry, value);
		IEclipsePreferences prefs = ConfigurationScope.INSTANCE.getNode(Activator.getSymbolicBundleName());
		// A null value deletes the key, so a later get returns null for it.
		if (value == null) {
			prefs.remove(entry.getKey());
		} else {
			prefs.put(entry.getKey(), value);	
		}
		try {
			// Flushing persists each change at once. A failure is only logged, and the caller is
			// not told.
			prefs.flush();
		} catch (BackingStoreException e) {
			logger.error("Could not set preference entry {} to {}", entry, value, e);
		}
	}

}
