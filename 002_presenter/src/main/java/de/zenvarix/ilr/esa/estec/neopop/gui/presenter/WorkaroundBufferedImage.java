/*
 * Presents a palette-based image whose colour model is rebuilt from the wrapped image's red, green
 * and blue palette entries. Every other overridden query and mutation is forwarded to the wrapped
 * image. The constructor reads the original IndexColorModel once and keeps the copy in a field. As
 * a result, getColorModel returns that copy, while getRaster and the pixel accessors return the
 * wrapped image's own data. The superclass is only a 1x1 placeholder whose pixels the overridden
 * methods do not use.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.ImageCapabilities;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.TileObserver;
import java.awt.image.WritableRaster;
import java.util.Vector;

public class WorkaroundBufferedImage extends BufferedImage {
	/**
	 * Image that supplies every delegated result; it must carry an IndexColorModel, otherwise the
	 * constructor's casts throw ClassCastException.
	 */
	private BufferedImage wrapped;
	/**
	 * Palette built from the wrapped image's colour components without any alpha array, so each of
	 * its entries is opaque; getColorModel returns it.
	 */
	private IndexColorModel colorModelReplacement;

	public WorkaroundBufferedImage(BufferedImage wrapped) {
		// Image type 1 is TYPE_INT_RGB; the superclass instance is a minimal 1x1 buffer because
		// all reads and writes that matter go to wrapped.
		super(1, 1, 1);
		this.wrapped = wrapped;
		// The colour arrays are sized to the palette's map size, since getReds and its siblings
		// fill map-size entries.
		int numberOfBytesInImage = ((IndexColorModel) this.wrapped.getColorModel()).getMapSize();
		byte[] redValues = new byte[numberOfBytesInImage];
		byte[] greenValues = new byte[numberOfBytesInImage];
		byte[] blueValues = new byte[numberOfBytesInImage];
		IndexColorModel originalColorModel = (IndexColorModel) this.wrapped.getColorModel();
		originalColorModel.getReds(redValues);
		originalColorModel.getGreens(greenValues);
		originalColorModel.getBlues(blueValues);
		// Pixel size and map size are copied so the new palette indexes the wrapped raster's
		// samples the same way. For example, an 8-bit image with a 256-entry map yields a
		// 256-entry opaque palette with identical colours.
		colorModelReplacement = new IndexColorModel(originalColorModel.getPixelSize(), originalColorModel.getMapSize(),
				redValues, greenValues, blueValues);
	}

	/**
	 * hashCode and equals follow the wrapped image, so the wrapper hashes like the image it wraps.
	 */
	public int hashCode() {
		return wrapped.hashCode();
	}

	public boolean equals(Object obj) {
		return wrapped.equals(obj);
	}

	public Image getScaledInstance(int width, int height, int hints) {
		return wrapped.getScaledInstance(width, height, hints);
	}

	public void flush() {
		wrapped.flush();
	}

	public ImageCapabilities getCapabilities(GraphicsConfiguration gc) {
		return wrapped.getCapabilities(gc);
	}

	public void setAccelerationPriority(float priority) {
		wrapped.setAccelerationPriority(priority);
	}

	public float getAccelerationPriority() {
		return wrapped.getAccelerationPriority();
	}

	public int getType() {
		return wrapped.getType();
	}

	/**
	 * This is the only override that does not forward to wrapped. Consumers that pair
	 * getColorModel with getRaster see the wrapped raster's indices under the rebuilt palette.
	 */
	public ColorModel getColorModel() {
		return this.colorModelReplacement;
	}

	/**
	 * Returns the wrapped image's raster, so writes through it change the wrapped image's pixels.
	 */
	public WritableRaster getRaster() {
		return wrapped.getRaster();
	}

	public WritableRaster getAlphaRaster() {
		return wrapped.getAlphaRaster();
	}

	public int getRGB(int x, int y) {
		return wrapped.getRGB(x, y);
	}

	public int[] getRGB(int startX, int startY, int w, int h, int[] rgbArray, int offset, int scansize) {
		return wrapped.getRGB(startX, startY, w, h, rgbArray, offset, scansize);
	}

	public void setRGB(int x, int y, int rgb) {
		wrapped.setRGB(x, y, rgb);
	}

	public void setRGB(int startX, int startY, int w, int h, int[] rgbArray, int offset, int scansize) {
		wrapped.setRGB(startX, startY, w, h, rgbArray, offset, scansize);
	}

	public int getWidth() {
		return wrapped.getWidth();
	}

	public int getHeight() {
		return wrapped.getHeight();
	}

	public int getWidth(ImageObserver observer) {
		return wrapped.getWidth(observer);
	}

	public int getHeight(ImageObserver observer) {
		return wrapped.getHeight(observer);
	}

	public ImageProducer getSource() {
		return wrapped.getSource();
	}

	public Object getProperty(String name, ImageObserver observer) {
		return wrapped.getProperty(name, observer);
	}

	public Object getProperty(String name) {
		return wrapped.getProperty(name);
	}

	/**
	 * Drawing through these graphics goes into the wrapped image, not into the 1x1 superclass
	 * buffer.
	 */
	public Graphics getGraphics() {
		return wrapped.getGraphics();
	}

	public Graphics2D createGraphics() {
		return wrapped.createGraphics();
	}

	/**
	 * The subimage comes from wrapped and is not wrapped again, so its getColorModel gives the
	 * original palette.
	 */
	public BufferedImage getSubimage(int x, int y, int w, int h) {
		return wrapped.getSubimage(x, y, w, h);
	}

	public boolean isAlphaPremultiplied() {
		return wrapped.isAlphaPremultiplied();
	}

	public void coerceData(boolean isAlphaPremultiplied) {
		wrapped.coerceData(isAlphaPremultiplied);
	}

	public String toString() {
		return wrapped.toString();
	}

	public Vector<RenderedImage> getSources() {
		return wrapped.getSources();
	}

	public String[] getPropertyNames() {
		return wrapped.getPropertyNames();
	}

	public int getMinX() {
		return wrapped.getMinX();
	}

	public int getMinY() {
		return wrapped.getMinY();
	}

	public SampleModel getSampleModel() {
		return wrapped.getSampleModel();
	}

	public int getNumXTiles() {
		return wrapped.getNumXTiles();
	}

	public int getNumYTiles() {
		return wrapped.getNumYTiles();
	}

	public int getMinTileX() {
		return wrapped.getMinTileX();
	}

	public int getMinTileY() {
		return wrapped.getMinTileY();
	}

	public int getTileWidth() {
		return wrapped.getTileWidth();
	}

	public int getTileHeight() {
		return wrapped.getTileHeight();
	}

	public int getTileGridXOffset() {
		return wrapped.getTileGridXOffset();
	}

	public int getTileGridYOffset() {
		return wrapped.getTileGridYOffset();
	}

	public Raster getTile(int tileX, int tileY) {
		return wrapped.getTile(tileX, tileY);
	}

	public Raster getData() {
		return wrapped.getData();
	}

	public Raster getData(Rectangle rect) {
		return wrapped.getData(rect);
	}

	public WritableRaster copyData(WritableRaster outRaster) {
		return wrapped.copyData(outRaster);
	}

	public void setData(Raster r) {
		wrapped.setData(r);
	}

	public void addTileObserver(TileObserver to) {
		wrapped.addTileObserver(to);
	}

	public void removeTileObserver(TileObserver to) {
		wrapped.removeTileObserver(to);
	}

	public boolean isTileWritable(int tileX, int tileY) {
		return wrapped.isTileWritable(tileX, tileY);
	}

	public Point[] getWritableTileIndices() {
		return wrapped.getWritableTileIndices();
	}

	public boolean hasTileWriters() {
		return wrapped.hasTileWriters();
	}

	public WritableRaster getWritableTile(int tileX, int tileY) {
		return wrapped.getWritableTile(tileX, tileY);
	}

	public void releaseWritableTile(int tileX, int tileY) {
		wrapped.releaseWritableTile(tileX, tileY);
	}

	/**
	 * Transparency comes from the wrapped image's original colour model, not from the rebuilt
	 * palette.
	 */
	public int getTransparency() {
		return wrapped.getTransparency();
	}

}
