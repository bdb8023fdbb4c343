/*
 * Builds a group of SWT toggle buttons, one per item, where at most one is pressed and shown in
 * bold. Selecting a button by click or through select marks it and sends its item on the event
 * topic. Buttons and their listeners live in two maps keyed by item, and clear disposes the
 * buttons and empties both maps.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.view.jface.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.wb.swt.SWTResourceManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ToggleSelectEventButtons<T> {
	private static final Font NORMAL_FONT = SWTResourceManager.getFont("Sans Serif", 9, SWT.NORMAL);
	private static final Font SELECTION_FONT = SWTResourceManager.getFont("Sans Serif", 9, SWT.BOLD);
	/**
	 * A repeated item replaces its entries here, so select and getButton reach only the newest
	 * button for it.
	 */
	private Map<T, Button> buttons = new HashMap<>();
	/**
	 * Shared by all listeners through the inner class, so selecting one button deselects the
	 * previous one.
	 */
	private Button selected = null;
	private IEventBroker eventBroker;
	private String eventTopic;
	private Logger logger = LoggerFactory.getLogger(getClass());
	private Map<T, SelectionListener<T>> selectionListeners = new HashMap<>();

	public ToggleSelectEventButtons(IEventBroker eventBroker, String eventTopic) {
		logger.trace("C(.., eventTopic={})", eventTopic);
		this.eventBroker = eventBroker;
		this.eventTopic = eventTopic;
	}

	public Button addButton(Composite composite, String label, T eventItem) {
		logger.trace("addButton(composite={}, label={}, eventItem={})", composite, label, eventItem);
		Button button = new Button(composite, SWT.TOGGLE);
		buttons.put(eventItem, button);
		button.setText(label == null ? "" : label);
		SelectionListener<T> selectionListener = new SelectionListener<T>(button, eventItem);
		button.addSelectionListener(selectionListener);
		selectionListeners.put(eventItem, selectionListener);
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return button;
	}

	public void select(T item) {
		// An item never added has no listener here, and the call then throws a
		// NullPointerException.
		selectionListeners.get(item).selectFromSystem();
	}
	
	public void clear() {
		logger.trace("clear()");
		for (Button button : buttons.values()) {
			button.dispose();
		}
		buttons.clear();
		selectionListeners.clear();
		selected = null;
	}

	/**
	 * Unlike select, this sends no event.
	 */
	public void resetSelection() {
		logger.trace("resetSelection()");
		if (selected != null) {
			selected.setSelection(false);
			selected.setFont(NORMAL_FONT);
			selected = null;
		}
	}

	private class SelectionListener<T> extends SelectionAdapter {
		private T eventItem;
		private Logger logger = LoggerFactory.getLogger(getClass());
		private Button button;

		public SelectionListener(Button button, T eventItem) {
			logger.trace("C(eventItem={})", eventItem);
			this.button = button;
			this.eventItem = eventItem;
		}

		public void selectFromSystem() {
			logger.trace("selectFromSystem()");
			select();
		}

		public void widgetSelected(SelectionEvent e) {
			logger.trace("widgetSelected(e={})", e);
			select();
		}
		
		private void select() {
			logger.trace("select()");
			// Clicking the already pressed toggle makes SWT release it; pressing it again keeps it
			// selected and sends no repeated event. Clicking A twice sends A's item only once.
			if (selected == button) {
				selected.setSelection(true);
			} else {
				if (selected != null) {
					selected.setSelection(false);
					selected.setFont(NORMAL_FONT);
				}
				selected = button;
				selected.setSelection(true);
				selected.setFont(SELECTION_FONT);
				// IEventBroker.send delivers synchronously, so handlers run before select returns.
				eventBroker.send(eventTopic, eventItem);
			}
			
		}
	}

	public Button getButton(T eventItem) {
		return buttons.get(eventItem);
	}

}
