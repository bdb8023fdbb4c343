package org.eclipse.wb.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Stand-in for WindowBuilder's org.eclipse.wb.swt.SWTResourceManager: only the members this project calls.
 * Fonts and file-system images are created once per key on the default display and kept until
 * {@link #dispose()}; colors are the display's system colors, which are never disposed.
 */
public class SWTResourceManager {

	private static final Map<String, Font> FONTS = new HashMap<>();

	/** File-system images by path; {@link ResourceManager#disposeImage(String)} removes entries. */
	static final Map<String, Image> IMAGES = new HashMap<>();

	/**
	 * @return the font with that name, height in points and SWT style (SWT.NORMAL, SWT.BOLD, SWT.ITALIC),
	 *         created on the first call and shared afterwards
	 */
	public static Font getFont(String name, int size, int style) {
		String key = name + '|' + size + '|' + style;
		Font font = FONTS.get(key);
		if (font == null || font.isDisposed()) {
			font = new Font(Display.getDefault(), name, size, style);
			FONTS.put(key, font);
		}
		return font;
	}

	/** @return the display's system color with that id (an SWT.COLOR_* constant) */
	public static Color getColor(int systemColorID) {
		return Display.getDefault().getSystemColor(systemColorID);
	}

	/**
	 * @return the image read from that file, created on the first call for the path and shared afterwards
	 * @throws org.eclipse.swt.SWTException when the file cannot be read as an image
	 */
	public static Image getImage(String filePath) {
		Image image = IMAGES.get(filePath);
		if (image == null || image.isDisposed()) {
			image = new Image(Display.getDefault(), filePath);
			IMAGES.put(filePath, image);
		}
		return image;
	}

	/** Disposes every font and file image handed out so far. */
	public static void dispose() {
		for (Font font : FONTS.values()) {
			font.dispose();
		}
		FONTS.clear();
		for (Image image : IMAGES.values()) {
			image.dispose();
		}
		IMAGES.clear();
	}
}
