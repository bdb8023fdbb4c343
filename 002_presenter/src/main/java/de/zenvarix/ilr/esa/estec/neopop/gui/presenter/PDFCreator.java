/*
 * Builds an A4 PDF with PDFBox, laying out text lines, raster images and text files from top to
 * bottom. The cursor y holds the current vertical position. addLineBreak moves y down by each
 * item's height and calls addPageBreak once y falls below the bottom border, so every drawing
 * method calls it before it draws. Each page has its own content stream, which addPageBreak or
 * saveResult closes. Text uses the monospaced Courier font, so line width can be estimated from
 * the font size alone. saveResult must be the last call because it writes and closes the document.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.apache.pdfbox.exceptions.COSVisitorException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDPixelMap;

public class PDFCreator {
	
	/**
	 * Added between consecutive items on a page but never above the first item of a page. It is
	 * public and not final, so a change affects every instance.
	 */
	public static float VERTICAL_SPACING = 0.0f;
	
	public static float PAGE_BORDER = 50.0f;
	
	/**
	 * PDF coordinates grow upward, so content starts one border below the top edge and y decreases
	 * as items are added.
	 */
	public static final float Y_BEGIN = PDPage.PAGE_SIZE_A4.getUpperRightY() - PAGE_BORDER;
	
	public static final float USABLE_PAGE_WIDTH = PDPage.PAGE_SIZE_A4.getWidth() - PAGE_BORDER*2;
	
	/**
	 * Assumed Courier glyph width as a fraction of the font size. Both
	 * getMaxCharsAllowedForTextLine and getMaxFontSizeAllowedForTextLine depend on it.
	 */
	public static final float CHAR_WIDTH_RELATIVE_TO_HEIGHT = 0.6025f;
	
	private PDDocument document;
	private PDPage page;
	private PDPageContentStream pageContentStream;
	private Path targetPath;
	/**
	 * True until the first item lands on the current page. It suppresses VERTICAL_SPACING for that
	 * item and keeps addLineBreak from breaking the page again.
	 */
	private boolean beginningOfNewPage;
	
	private float y;
	
	private boolean defaultBoldness;
	private float defaultFontSize;
	
	public PDFCreator(Path targetPath) throws IOException, COSVisitorException {
		this.beginningOfNewPage = true;
		this.defaultBoldness = false;
		this.defaultFontSize = 12;
		y = Y_BEGIN;
		document = new PDDocument();
        page = new PDPage(PDPage.PAGE_SIZE_A4);
        this.targetPath = targetPath;
        document.addPage(page);
		pageContentStream = new PDPageContentStream(document, page);
	}
	
	/**
	 * Text longer than the width allows is cut at the character limit, ignoring word boundaries,
	 * and a recursive call writes the remainder on the following lines. Example: at size 12 a
	 * character is about 7.23 points wide and the usable width is about 495 points, so 68
	 * characters fit and a 150-character string becomes lines of 68, 68 and 14.
	 */
	public void addTextLine(String text, float fontSize, boolean bold) throws IOException {
		addLineBreak(fontSize);
		pageContentStream.beginText();
        pageContentStream.setFont(bold ? PDType1Font.COURIER_BOLD : PDType1Font.COURIER, fontSize);
        pageContentStream.moveTextPositionByAmount(PAGE_BORDER, y);
        
        int maxCharactersPerLine = getMaxCharsAllowedForTextLine(fontSize);
        
        if (text.length() > maxCharactersPerLine) {
        	String textForCurrentLine = text.substring(0, maxCharactersPerLine);
        	String textForNextLineOrLines = text.substring(maxCharactersPerLine);
        	pageContentStream.drawString(textForCurrentLine);
            pageContentStream.endText();
            addTextLine(textForNextLineOrLines, fontSize, bold);
        } else {
        	pageContentStream.drawString(text);
            pageContentStream.endText();	
        }	
	}
	
	/**
	 * The current content stream has to be closed before saving. Once the document is closed, no
	 * more content can be added.
	 */
	public void saveResult() throws COSVisitorException, IOException {
		pageContentStream.close();
		document.save(targetPath.toFile());
		document.close();
	}
	
	public void addLineBreak(float fontSize) throws IOException {
		// Captured before the flag is cleared. After addPageBreak, the retried call sees true
		// here, so the recursion stops after a single page break even for an item taller than the
		// page.
		boolean firstLineOfPage = beginningOfNewPage;
		y -= fontSize + (beginningOfNewPage ? 0f : VERTICAL_SPACING);
		beginningOfNewPage = false;
		// A line that would fall into the bottom border moves to a fresh page and is placed again
		// there, unless it is already the first line of a page.
		if (y < PAGE_BORDER && !firstLineOfPage) {
			addPageBreak();
			addLineBreak(fontSize);
		}
	}
	
	/**
	 * Images wider than the usable width are scaled down to fit with the aspect ratio kept;
	 * narrower ones keep their pixel size as points. Example: a 1000 x 500 pixel image gets a
	 * scale of about 0.495 and is drawn about 495 x 248. The line break reserves the image height,
	 * and the image's lower-left corner sits at the new y.
	 */
	public void addRasterImage(Path filePath) throws IOException {
		BufferedImage bufferedImage = new WorkaroundBufferedImage(ImageIO.read(filePath.toFile()));
		PDPixelMap image = new PDPixelMap(document, bufferedImage);
		float width = image.getWidth();
		float height = image.getHeight();
		float scale = 1.0f;
		float usablePageWidth = PDPage.PAGE_SIZE_A4.getWidth() - PAGE_BORDER * 2;
		if (width > usablePageWidth) {
			scale = usablePageWidth / width;
		}
		width *= scale;
		height *= scale;
		addLineBreak(height);
		pageContentStream.drawXObject(image, PAGE_BORDER, y, width, height);
	}
	
	public void addPageBreak() throws IOException {
		// The old page's stream is closed before the new page gets its own stream.
		pageContentStream.close();
		page = new PDPage(PDPage.PAGE_SIZE_A4);
        document.addPage(page);
		pageContentStream = new PDPageContentStream(document, page);
		y = Y_BEGIN;
		beginningOfNewPage = true;
	}
	
	/**
	 * Reads the file twice. The first pass finds the longest line, and if that line would not fit
	 * at the requested size, the font is shrunk until it does. The second pass writes each line.
	 * Example: a longest line of 100 characters gives about 495 / 100 / 0.6025, roughly size 8.2.
	 * An empty file adds nothing.
	 */
	public void addTextFile(Path filePath, float fontSize, boolean bold) throws IOException {
		FileReader fr = new FileReader(filePath.toFile());
        BufferedReader br = new BufferedReader(fr);
        String line;
        int maxChars = 0;
        try {
            while ((line = br.readLine()) != null)   {
            	if (line.length() > maxChars) {
            		maxChars = line.length();
            	}
            }
        } finally {
            br.close();
        }
        
        int maxCharsAllowedPerLine = getMaxCharsAllowedForTextLine(fontSize);
        
        if (maxChars > maxCharsAllowedPerLine) {
        	fontSize = getMaxFontSizeAllowedForTextLine(maxChars);
        }
        
        fr = new FileReader(filePath.toFile());
        br = new BufferedReader(fr);
        
        try {
            while ((line = br.readLine()) != null)   {
            	addTextLine(line, fontSize, bold);
            }
        } finally {
            br.close();
        }
	}
	
	/**
	 * Inverse of getMaxCharsAllowedForTextLine. numberOfChars must be positive, which addTextFile
	 * guarantees by calling this only when the longest line exceeds the allowed count.
	 */
	protected float getMaxFontSizeAllowedForTextLine(int numberOfChars) {
		float maxWidthForOneChar = USABLE_PAGE_WIDTH / numberOfChars;
		return maxWidthForOneChar / CHAR_WIDTH_RELATIVE_TO_HEIGHT;
	}
	
	/**
	 * The cast truncates, so a partial character that would overrun the width is not counted.
	 */
	protected int getMaxCharsAllowedForTextLine(float fontSize) {
		float characterWidth = fontSize * CHAR_WIDTH_RELATIVE_TO_HEIGHT;
		return (int) (USABLE_PAGE_WIDTH / characterWidth);
	}
	
	public void setDefaultBoldness(boolean boldness) {
		this.defaultBoldness = boldness;
	}
	
	public void setDefaultFontSize(float size) {
		this.defaultFontSize = size;
	}
	
	public void addTextLine(String text) throws IOException {
		addTextLine(text, defaultFontSize, defaultBoldness);
	}
	
	public void addTextLine(String text, boolean bold) throws IOException {
		addTextLine(text, defaultFontSize, bold);
	}
	
	public void addTextLine(String text, float fontSize) throws IOException {
		addTextLine(text, fontSize, defaultBoldness);
	}
	
	public void addLineBreak() throws IOException {
		addLineBreak(defaultFontSize);
	}
	
	public void addLineBreaks(int breakCount) throws IOException {
		addLineBreaks(breakCount, defaultFontSize);
	}
	
	public void addLineBreaks(int breakCount, float fontSize) throws IOException {
		for (int i = 0; i < breakCount; i++) {
			addLineBreak(fontSize);
		}
	}
	
	public void addTextFile(Path filePath) throws IOException {
		addTextFile(filePath, defaultFontSize, defaultBoldness);
	}
	
	public void addTextFile(Path filePath, float fontSize) throws IOException {
		addTextFile(filePath, fontSize, defaultBoldness);
	}
	
	public void addTextFile(Path filePath, boolean bold) throws IOException {
		addTextFile(filePath, defaultFontSize, bold);
	}
	
}
