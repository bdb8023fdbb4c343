package org.eclipse.nebula.widgets.cdatetime;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;

/**
 * Stand-in for Nebula's org.eclipse.nebula.widgets.cdatetime.CDateTime: only the members this project calls.
 * A composite holding one text field that shows the selected date formatted with a
 * {@link SimpleDateFormat} pattern in a time zone. What the user types is parsed on Enter and when the field
 * loses focus: a parsable text becomes the selection (selection listeners are told when it changed), an
 * unparsable one is replaced by the text of the current selection. There is no drop-down calendar.
 */
public class CDateTime extends Composite {

	/** The only bit of the caller's Nebula style mask that is used: bit 0 asks for a border. */
	private static final int NEBULA_BORDER = 1;

	private final Text text;
	private String pattern = "yyyy-MM-dd HH:mm:ss";
	private TimeZone timeZone = TimeZone.getDefault();
	private Date selection;

	/**
	 * @param parent the parent composite
	 * @param style a Nebula style bit mask; only its border bit is used, the rest is ignored
	 */
	public CDateTime(Composite parent, int style) {
		super(parent, SWT.NONE);
		setLayout(new FillLayout());
		text = new Text(this, SWT.SINGLE | ((style & NEBULA_BORDER) != 0 ? SWT.BORDER : SWT.NONE));
		text.addListener(SWT.DefaultSelection, e -> commitText());
		text.addListener(SWT.FocusOut, e -> commitText());
	}

	/** @param pattern a {@link SimpleDateFormat} pattern, e.g. "yyyy-MM-dd HH:mm:ss" */
	public void setPattern(String pattern) {
		checkWidget();
		this.pattern = pattern;
		showSelection();
	}

	/** @param zoneId a {@link TimeZone} id, e.g. "UTC" */
	public void setTimeZone(String zoneId) {
		checkWidget();
		this.timeZone = TimeZone.getTimeZone(zoneId);
		showSelection();
	}

	/** Sets and shows the selected date (null for none) without notifying the selection listeners. */
	public void setSelection(Date date) {
		checkWidget();
		selection = date == null ? null : new Date(date.getTime());
		showSelection();
	}

	/** @return the selected date, or null when there is none */
	public Date getSelection() {
		checkWidget();
		return selection == null ? null : new Date(selection.getTime());
	}

	/** The listener's widgetSelected is called when the user changed the selection. */
	public void addSelectionListener(SelectionListener listener) {
		checkWidget();
		if (listener == null) {
			SWT.error(SWT.ERROR_NULL_ARGUMENT);
		}
		addListener(SWT.Selection, new TypedListener(listener));
	}

	public void removeSelectionListener(SelectionListener listener) {
		checkWidget();
		for (Listener l : getListeners(SWT.Selection)) {
			if (l instanceof TypedListener && ((TypedListener) l).getEventListener() == listener) {
				removeListener(SWT.Selection, l);
			}
		}
	}

	private SimpleDateFormat format() {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(timeZone);
		format.setLenient(false);
		return format;
	}

	private void showSelection() {
		text.setText(selection == null ? "" : format().format(selection));
	}

	private void commitText() {
		String typed = text.getText().trim();
		ParsePosition position = new ParsePosition(0);
		Date parsed = format().parse(typed, position);
		if (parsed == null || position.getIndex() != typed.length()) {
			showSelection();
			return;
		}
		boolean changed = !Objects.equals(parsed, selection);
		selection = parsed;
		showSelection();
		if (changed) {
			notifyListeners(SWT.Selection, new Event());
		}
	}
}
