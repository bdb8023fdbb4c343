/*
 * Wraps one SWT Spinner, created in the constructor, and forwards each public method to it with
 * the same arguments and result, so callers get Spinner behaviour from a class that does not
 * extend it. The constructor is the only place that adds behaviour. It opens the range to the full
 * int span and sets three decimal digits, so each integer selection is shown with three fractional
 * places. The wrapper holds no state besides the widget. Its parent and any layout deal with the
 * wrapped Spinner, not with this object.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import org.eclipse.swt.accessibility.Accessible;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.DragDetectListener;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.GestureListener;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MenuDetectListener;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.MouseWheelListener;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TouchListener;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.GCData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

public class NPSpinner {

	/**
	 * The only wrapped widget, assigned once in the constructor and the target of every forwarded
	 * call, so after dispose each forward reaches a disposed widget.
	 */
	private Spinner spinner;


	/**
	 * Builds the Spinner as a child of parent with the given SWT style bits.
	 */
	public NPSpinner(Composite parent, int style) {
		super();
		spinner = new Spinner(parent, style);
		// Opens the range to the whole int span, so these bounds clamp no selection; callers can
		// narrow it later with setMinimum, setMaximum or setValues.
		spinner.setMinimum(Integer.MIN_VALUE);
		spinner.setMaximum(Integer.MAX_VALUE);
		// With three digits the stored selection is the shown value times 1000: selection 12345
		// reads as 12.345 and selection 500 as 0.500.
		spinner.setDigits(3);
	}

	/**
	 * Uses the wrapped widget's hash so it stays consistent with equals, which also delegates to
	 * the widget.
	 */
	public int hashCode() {
		return spinner.hashCode();
	}

	public void addModifyListener(ModifyListener listener) {
		spinner.addModifyListener(listener);
	}

	/**
	 * Another wrapper is equal when the two wrapped spinners are equal; any other object is
	 * compared with the wrapped spinner directly, so a wrapper can equal its own Spinner instance.
	 */
	public boolean equals(Object obj) {
		return obj instanceof NPSpinner ? spinner.equals(((NPSpinner) obj).spinner) : spinner.equals(obj);
	}

	public void addSelectionListener(SelectionListener listener) {
		spinner.addSelectionListener(listener);
	}

	/**
	 * Spinner is a Composite in SWT, which is why layout, children and tab-list methods are
	 * forwarded here and further down.
	 */
	public void changed(Control[] changed) {
		spinner.changed(changed);
	}

	/**
	 * Either hint may be SWT.DEFAULT to let the widget choose; changed asks it to drop cached size
	 * data before measuring.
	 */
	public Point computeSize(int wHint, int hHint, boolean changed) {
		return spinner.computeSize(wHint, hHint, changed);
	}

	public ScrollBar getHorizontalBar() {
		return spinner.getHorizontalBar();
	}

	public int getScrollbarsMode() {
		return spinner.getScrollbarsMode();
	}

	public int getOrientation () {
		return spinner.getOrientation();
	}

	public ScrollBar getVerticalBar() {
		return spinner.getVerticalBar();
	}

	public Rectangle computeTrim(int x, int y, int width, int height) {
		return spinner.computeTrim(x, y, width, height);
	}

	public void addListener(int eventType, Listener listener) {
		spinner.addListener(eventType, listener);
	}

	/**
	 * Clipboard operations act on the text field of the spinner.
	 */
	public void copy(){
		spinner.copy();
	}

	public void addDisposeListener(DisposeListener listener) {
		spinner.addDisposeListener(listener);
	}

	public void cut() {
		spinner.cut();
	}

	public void drawBackground(GC gc, int x, int y, int width, int height, int offsetX, int offsetY) {
		spinner.drawBackground(gc, x, y, width, height, offsetX, offsetY);
	}

	public int getBorderWidth() {
		return spinner.getBorderWidth();
	}

	/**
	 * Increment, page increment, minimum, maximum and selection are all raw integers on the scale
	 * set by the digits: with three digits an increment of 1 steps the shown value by 0.001.
	 */
	public int getIncrement() {
		return spinner.getIncrement();
	}

	public int getMaximum() {
		return spinner.getMaximum();
	}

	public int getMinimum() {
		return spinner.getMinimum();
	}

	public boolean print (GC gc) {
		return spinner.print(gc);
	}

	public int getPageIncrement() {
		return spinner.getPageIncrement();
	}

	/**
	 * Returns the raw integer, not the shown decimal; divide by 10 to the power of getDigits to
	 * get the shown number, so 2500 with three digits is 2.5.
	 */
	public int getSelection() {
		return spinner.getSelection();
	}

	/**
	 * Disposes the wrapped widget; afterwards isDisposed returns true and the other forwarded
	 * calls act on a disposed widget.
	 */
	public void dispose() {
		spinner.dispose();
	}

	/**
	 * Returns the field's text with its fractional digits, unlike getSelection, which gives the
	 * raw integer.
	 */
	public String getText() {
		return spinner.getText();
	}

	public int getTextLimit() {
		return spinner.getTextLimit();
	}

	public Object getData() {
		return spinner.getData();
	}

	public int getDigits() {
		return spinner.getDigits();
	}

	public Object getData(String key) {
		return spinner.getData(key);
	}

	public int getBackgroundMode() {
		return spinner.getBackgroundMode();
	}

	public Display getDisplay() {
		return spinner.getDisplay();
	}

	public Control[] getChildren() {
		return spinner.getChildren();
	}

	/**
	 * Returns the untyped listeners registered for eventType, including those added through
	 * addListener.
	 */
	public Listener[] getListeners(int eventType) {
		return spinner.getListeners(eventType);
	}

	public Point computeSize(int wHint, int hHint) {
		return spinner.computeSize(wHint, hHint);
	}

	public Rectangle getClientArea() {
		return spinner.getClientArea();
	}

	public int getStyle() {
		return spinner.getStyle();
	}

	public Layout getLayout() {
		return spinner.getLayout();
	}

	public boolean getLayoutDeferred() {
		return spinner.getLayoutDeferred();
	}

	public Control[] getTabList() {
		return spinner.getTabList();
	}

	public Accessible getAccessible() {
		return spinner.getAccessible();
	}

	public void paste() {
		spinner.paste();
	}

	public Rectangle getBounds() {
		return spinner.getBounds();
	}

	public void removeModifyListener(ModifyListener listener) {
		spinner.removeModifyListener(listener);
	}

	/**
	 * Unlike getLayoutDeferred, this also reports deferral inherited from ancestor composites.
	 */
	public boolean isLayoutDeferred() {
		return spinner.isLayoutDeferred();
	}

	public void setBounds(Rectangle rect) {
		spinner.setBounds(rect);
	}

	public void removeSelectionListener(SelectionListener listener) {
		spinner.removeSelectionListener(listener);
	}

	public void layout() {
		spinner.layout();
	}

	public void setBounds(int x, int y, int width, int height) {
		spinner.setBounds(x, y, width, height);
	}

	public void layout (boolean changed) {
		spinner.layout(changed);
	}

	public boolean isDisposed() {
		return spinner.isDisposed();
	}

	public boolean isListening(int eventType) {
		return spinner.isListening(eventType);
	}

	/**
	 * Takes raw units; see the scaling rule at getIncrement.
	 */
	public void setIncrement(int value) {
		spinner.setIncrement(value);
	}

	public void layout (boolean changed, boolean all) {
		spinner.layout(changed, all);
	}

	/**
	 * Narrows the full-int range set in the constructor; the value is raw, so a shown upper bound
	 * of 10.0 with three digits is passed as 10000.
	 */
	public void setMaximum(int value) {
		spinner.setMaximum(value);
	}

	/**
	 * Sends event to the listeners of eventType as if the widget had raised it.
	 */
	public void notifyListeners(int eventType, Event event) {
		spinner.notifyListeners(eventType, event);
	}

	public void layout(Control[] changed) {
		spinner.layout(changed);
	}

	/**
	 * Raw as well: a shown lower bound of -2.5 with three digits is passed as -2500.
	 */
	public void setMinimum(int value) {
		spinner.setMinimum(value);
	}

	public void setPageIncrement(int value) {
		spinner.setPageIncrement(value);
	}

	public void removeListener(int eventType, Listener listener) {
		spinner.removeListener(eventType, listener);
	}

	public void layout (Control [] changed, int flags) {
		spinner.layout(changed, flags);
	}

	public Point getLocation() {
		return spinner.getLocation();
	}

	/**
	 * Raw value again: to show 1.25 with three digits pass 1250.
	 */
	public void setSelection(int value) {
		spinner.setSelection(value);
	}

	public void setLocation(Point location) {
		spinner.setLocation(location);
	}

	public void setTextLimit(int limit) {
		spinner.setTextLimit(limit);
	}

	public void setLocation(int x, int y) {
		spinner.setLocation(x, y);
	}

	public void reskin (int flags) {
		spinner.reskin(flags);
	}

	/**
	 * Changing digits rescales only the display, not the stored numbers: selection 1250 shows
	 * 1.250 with three digits but 12.50 with two.
	 */
	public void setDigits(int value) {
		spinner.setDigits(value);
	}

	public Point getSize() {
		return spinner.getSize();
	}

	public void setSize(Point size) {
		spinner.setSize(size);
	}

	public void removeDisposeListener(DisposeListener listener) {
		spinner.removeDisposeListener(listener);
	}

	public void setRegion(Region region) {
		spinner.setRegion(region);
	}

	/**
	 * Sets selection, range, digits and both increments in one call, all raw except digits, so
	 * range and selection change together instead of through separate setters.
	 */
	public void setValues(int selection, int minimum, int maximum, int digits, int increment, int pageIncrement) {
		spinner.setValues(selection, minimum, maximum, digits, increment, pageIncrement);
	}

	public void setSize(int width, int height) {
		spinner.setSize(width, height);
	}

	public void moveAbove(Control control) {
		spinner.moveAbove(control);
	}

	public void moveBelow(Control control) {
		spinner.moveBelow(control);
	}

	/**
	 * The unkeyed slot and the keyed entries set by the two setData methods are separate; the
	 * matching getData overloads read them back.
	 */
	public void setData(Object data) {
		spinner.setData(data);
	}

	public void pack() {
		spinner.pack();
	}

	public void setData(String key, Object value) {
		spinner.setData(key, value);
	}

	public void pack(boolean changed) {
		spinner.pack(changed);
	}

	public void setLayoutData(Object layoutData) {
		spinner.setLayoutData(layoutData);
	}



	/**
	 * Converts display coordinates to coordinates relative to the spinner; toDisplay does the
	 * reverse.
	 */
	public Point toControl(int x, int y) {
		return spinner.toControl(x, y);
	}

	public void setBackgroundMode(int mode) {
		spinner.setBackgroundMode(mode);
	}

	public Point toControl(Point point) {
		return spinner.toControl(point);
	}

	public boolean setFocus() {
		return spinner.setFocus();
	}

	public void setLayout(Layout layout) {
		spinner.setLayout(layout);
	}

	public Point toDisplay(int x, int y) {
		return spinner.toDisplay(x, y);
	}

	/**
	 * SWT counts nested deferrals, so each setLayoutDeferred(true) needs a matching false before
	 * layout resumes.
	 */
	public void setLayoutDeferred (boolean defer) {
		spinner.setLayoutDeferred(defer);
	}

	public Point toDisplay(Point point) {
		return spinner.toDisplay(point);
	}

	/**
	 * These adders and the removers below pass the listener object straight through, so removal
	 * needs the same instance that was added.
	 */
	public void addControlListener(ControlListener listener) {
		spinner.addControlListener(listener);
	}

	public void addDragDetectListener(DragDetectListener listener) {
		spinner.addDragDetectListener(listener);
	}

	public void setTabList(Control [] tabList) {
		spinner.setTabList(tabList);
	}

	public void addFocusListener(FocusListener listener) {
		spinner.addFocusListener(listener);
	}

	public void addGestureListener(GestureListener listener) {
		spinner.addGestureListener(listener);
	}

	/**
	 * Returns the wrapped widget's description, so logs show the Spinner rather than the wrapper.
	 */
	public String toString() {
		return spinner.toString();
	}

	public void addHelpListener(HelpListener listener) {
		spinner.addHelpListener(listener);
	}

	public void addKeyListener(KeyListener listener) {
		spinner.addKeyListener(listener);
	}

	public void addMenuDetectListener(MenuDetectListener listener) {
		spinner.addMenuDetectListener(listener);
	}

	public void addMouseListener(MouseListener listener) {
		spinner.addMouseListener(listener);
	}

	public void addMouseMoveListener(MouseMoveListener listener) {
		spinner.addMouseMoveListener(listener);
	}

	public void addMouseTrackListener(MouseTrackListener listener) {
		spinner.addMouseTrackListener(listener);
	}

	public void addMouseWheelListener(MouseWheelListener listener) {
		spinner.addMouseWheelListener(listener);
	}

	public void addPaintListener(PaintListener listener) {
		spinner.addPaintListener(listener);
	}

	public void addTouchListener(TouchListener listener) {
		spinner.addTouchListener(listener);
	}

	public void addTraverseListener(TraverseListener listener) {
		spinner.addTraverseListener(listener);
	}

	public void removeControlListener(ControlListener listener) {
		spinner.removeControlListener(listener);
	}

	public void removeDragDetectListener(DragDetectListener listener) {
		spinner.removeDragDetectListener(listener);
	}

	public void removeFocusListener(FocusListener listener) {
		spinner.removeFocusListener(listener);
	}

	public void removeGestureListener(GestureListener listener) {
		spinner.removeGestureListener(listener);
	}

	public void removeHelpListener(HelpListener listener) {
		spinner.removeHelpListener(listener);
	}

	public void removeKeyListener(KeyListener listener) {
		spinner.removeKeyListener(listener);
	}

	public void removeMenuDetectListener(MenuDetectListener listener) {
		spinner.removeMenuDetectListener(listener);
	}

	public void removeMouseListener(MouseListener listener) {
		spinner.removeMouseListener(listener);
	}

	public void removeMouseMoveListener(MouseMoveListener listener) {
		spinner.removeMouseMoveListener(listener);
	}

	public void removeMouseTrackListener(MouseTrackListener listener) {
		spinner.removeMouseTrackListener(listener);
	}

	public void removeMouseWheelListener(MouseWheelListener listener) {
		spinner.removeMouseWheelListener(listener);
	}

	public void removePaintListener(PaintListener listener) {
		spinner.removePaintListener(listener);
	}

	public void removeTouchListener(TouchListener listener) {
		spinner.removeTouchListener(listener);
	}

	public void removeTraverseListener(TraverseListener listener) {
		spinner.removeTraverseListener(listener);
	}

	/**
	 * Reports whether the mouse motion after this event counts as the start of a drag.
	 */
	public boolean dragDetect(Event event) {
		return spinner.dragDetect(event);
	}

	public boolean dragDetect(MouseEvent event) {
		return spinner.dragDetect(event);
	}

	public boolean forceFocus() {
		return spinner.forceFocus();
	}

	public Color getBackground() {
		return spinner.getBackground();
	}

	public Image getBackgroundImage() {
		return spinner.getBackgroundImage();
	}

	public Cursor getCursor() {
		return spinner.getCursor();
	}

	public boolean getDragDetect() {
		return spinner.getDragDetect();
	}

	public boolean getEnabled() {
		return spinner.getEnabled();
	}

	public Font getFont() {
		return spinner.getFont();
	}

	public Color getForeground() {
		return spinner.getForeground();
	}

	public Object getLayoutData() {
		return spinner.getLayoutData();
	}

	public Menu getMenu() {
		return spinner.getMenu();
	}

	public Monitor getMonitor() {
		return spinner.getMonitor();
	}

	public Composite getParent() {
		return spinner.getParent();
	}

	public Region getRegion() {
		return spinner.getRegion();
	}

	public Shell getShell() {
		return spinner.getShell();
	}

	public String getToolTipText() {
		return spinner.getToolTipText();
	}

	public boolean getTouchEnabled() {
		return spinner.getTouchEnabled();
	}

	public boolean getVisible() {
		return spinner.getVisible();
	}

	/**
	 * Platform-level SWT hooks for creating and releasing a native graphics context; a handle from
	 * internal_new_GC is meant to go back through internal_dispose_GC with the same data.
	 */
	public long internal_new_GC(GCData data) {
		return spinner.internal_new_GC(data);
	}

	public void internal_dispose_GC(long hDC, GCData data) {
		spinner.internal_dispose_GC(hDC, data);
	}

	/**
	 * Whether the platform lets setParent move this widget to another parent; setParent returns
	 * false when it cannot.
	 */
	public boolean isReparentable() {
		return spinner.isReparentable();
	}

	public boolean isEnabled() {
		return spinner.isEnabled();
	}

	public boolean isFocusControl() {
		return spinner.isFocusControl();
	}

	public boolean isVisible() {
		return spinner.isVisible();
	}

	public void redraw() {
		spinner.redraw();
	}

	public void redraw(int x, int y, int width, int height, boolean all) {
		spinner.redraw(x, y, width, height, all);
	}

	public void setBackground(Color color) {
		spinner.setBackground(color);
	}

	public void setBackgroundImage(Image image) {
		spinner.setBackgroundImage(image);
	}

	public void setCapture(boolean capture) {
		spinner.setCapture(capture);
	}

	public void setCursor(Cursor cursor) {
		spinner.setCursor(cursor);
	}

	public void setDragDetect(boolean dragDetect) {
		spinner.setDragDetect(dragDetect);
	}

	public void setEnabled(boolean enabled) {
		spinner.setEnabled(enabled);
	}

	public void setFont(Font font) {
		spinner.setFont(font);
	}

	public void setForeground(Color color) {
		spinner.setForeground(color);
	}

	public void setMenu(Menu menu) {
		spinner.setMenu(menu);
	}

	public void setOrientation(int orientation) {
		spinner.setOrientation(orientation);
	}

	public boolean setParent(Composite parent) {
		return spinner.setParent(parent);
	}

	/**
	 * Passing false suspends painting until a matching true; SWT nests these calls.
	 */
	public void setRedraw(boolean redraw) {
		spinner.setRedraw(redraw);
	}

	public void setToolTipText(String string) {
		spinner.setToolTipText(string);
	}

	public void setTouchEnabled(boolean enabled) {
		spinner.setTouchEnabled(enabled);
	}

	public void setVisible(boolean visible) {
		spinner.setVisible(visible);
	}

	/**
	 * The traversal is an SWT.TRAVERSE_* code; the result tells whether it was performed.
	 */
	public boolean traverse(int traversal) {
		return spinner.traverse(traversal);
	}

	public boolean traverse(int traversal, Event event) {
		return spinner.traverse(traversal, event);
	}

	public boolean traverse(int traversal, KeyEvent event) {
		return spinner.traverse(traversal, event);
	}

	/**
	 * Processes pending paint requests of the widget now instead of waiting for the event loop.
	 */
	public void update() {
		spinner.update();
	}

}
