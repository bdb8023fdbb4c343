package org.eclipse.wb.swt;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

/**
 * Stand-in for WindowBuilder's org.eclipse.wb.swt.ResourceManager: only the members this project calls.
 * Adds images read from an OSGi bundle's entries to {@link SWTResourceManager}, whose static members it
 * inherits, and {@link #disposeImage(String)}, which drops one cached file image so it is read again.
 */
public class ResourceManager extends SWTResourceManager {

	/** Bundle images by "symbolicName/path". */
	private static final Map<String, Image> PLUGIN_IMAGES = new HashMap<>();

	/**
	 * @param bundleSymbolicName the symbolic name of the bundle holding the image
	 * @param path the image's entry path inside that bundle, e.g. "icons/x.png"
	 * @return the image, created on the first call and shared afterwards; null when the bundle or the entry
	 *         is missing or cannot be read as an image
	 */
	public static Image getPluginImage(String bundleSymbolicName, String path) {
		String key = bundleSymbolicName + '/' + path;
		Image image = PLUGIN_IMAGES.get(key);
		if (image != null && !image.isDisposed()) {
			return image;
		}
		Bundle bundle = Platform.getBundle(bundleSymbolicName);
		if (bundle == null) {
			return null;
		}
		URL entry = bundle.getEntry(path);
		if (entry == null) {
			return null;
		}
		try (InputStream in = entry.openStream()) {
			image = new Image(Display.getDefault(), in);
		} catch (IOException | SWTException e) {
			return null;
		}
		PLUGIN_IMAGES.put(key, image);
		return image;
	}

	/**
	 * Disposes the file image cached for that path and forgets it, so the next {@link #getImage(String)}
	 * for the path reads the file again. Does nothing when no image is cached for the path.
	 */
	public static void disposeImage(String path) {
		Image image = IMAGES.remove(path);
		if (image != null) {
			image.dispose();
		}
	}

	/** Disposes every bundle image, font and file image handed out so far. */
	public static void dispose() {
		for (Image image : PLUGIN_IMAGES.values()) {
			image.dispose();
		}
		PLUGIN_IMAGES.clear();
		SWTResourceManager.dispose();
	}
}
