/*
 * Manages one dialog at a time through event-broker topics: createAndOpen triggers create and then
 * openPreviouslyCreated, and destroy disposes the current dialog. createDialog builds the dialog
 * on the UI thread and stores it in the parent Eclipse context under IDialog. That entry is the
 * state the open and destroy handlers receive by injection. The create step must therefore run
 * before open or destroy, and a later create replaces the stored dialog.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.DialogType;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IDialog;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IView;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UISynchronize;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles creation, opening and destruction of dialogs. Includes the logic
 * needed for blocking opening.
 */
public class DialogController {
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Inject
	private IView view;
	@Inject
	protected IEventBroker eventBroker;

	@PostConstruct
	public void postConstruct() {
		logger.trace("postConstruct()");
	}

	/**
	 * Convenience function to create and open a dialog of a given type at a
	 * given default path. The event can contain a block=true/false property
	 * indicating whether the post of the previously created dialog should be
	 * blocking or not. If the block property is not set, it defaults to false.
	 */
	@Inject
	@Optional
	void createAndOpenDialog(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/dialog/createAndOpen") Event event,
			IEclipseContext parentContext, UISynchronize uiSynch) {
		logger.trace("createAndOpenDialog(event={})", event);
		DialogType dialogType = (DialogType) event.getProperty("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/dialogType");
		Path defaultFolderPath = (Path) event.getProperty("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/defaultFolderPath");
		// A missing block property means false; when present it must be a Boolean, since it is
		// cast directly.
		boolean block = event.containsProperty("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/block")
				? ((Boolean) event.getProperty("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/block")).booleanValue()
				: false;
		logger.debug("Creating and opening {} dialog (default folder path: {})", dialogType, defaultFolderPath);
		Map<String, Object> data = new HashMap<>();
		data.put("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/dialogType", dialogType);
		data.put("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/defaultFolderPath", defaultFolderPath);
		// send delivers the create event synchronously, so the new dialog is already in the
		// context before the open event goes out.
		eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/dialog/create", data);
		// With block true, createAndOpenDialog returns only after the open handler, including its
		// syncExec call to doOpen, has finished. With false, post queues the open and returns at
		// once.
		if (block) {
			eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/dialog/openPreviouslyCreated", data);
		} else {
			eventBroker.post("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/dialog/openPreviouslyCreated", data);
		}
	}

	/**
	 * Creates a dialog and adds it to the current context as an IDialog.
	 */
	@Inject
	@Optional
	void createDialog(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/dialog/create") Event event,
			IEclipseContext parentContext, UISynchronize uiSynch) {
		logger.trace("createDialog(event={})", event);
		DialogType dialogType = (DialogType) event.getProperty("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/dialogType");
		Path defaultFolderPath = (Path) event.getProperty("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/defaultFolderPath");
		logger.debug("Creating {} dialog (default folder path: {})", dialogType, defaultFolderPath);
		Class<? extends IDialog> dialogClass = view.getDialogImplementationClass(dialogType);
		// A child context keeps the dialog-specific values filled in by the view out of the parent
		// context.
		IEclipseContext dialogContext = parentContext.createChild();
		view.fillDialogContext(dialogType, defaultFolderPath, dialogContext);
		// syncExec creates the dialog on the UI thread and waits, so createDialog returns only
		// once the dialog is stored.
		uiSynch.syncExec(new Runnable() {
			@Override
			public void run() {
				IDialog dialog = ContextInjectionFactory.make(dialogClass, dialogContext);
				// Overwrites any previous IDialog in the parent context; the earlier dialog is not
				// disposed here.
				parentContext.set(IDialog.class, dialog);
			}
		});
	}

	/**
	 * Simply shows the current dialog instance.
	 */
	@Inject
	@Optional
	void openPreviouslyCreatedDialog(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/dialog/openPreviouslyCreated") Event event,
			UISynchronize uiSynch, IDialog dlg) {
		logger.trace("openPreviouslyCreatedDialog");
		logger.debug("Opening previously created dialog: {}", dlg);

		// doOpen runs on the UI thread, and syncExec makes this handler wait until doOpen returns.
		uiSynch.syncExec(new Runnable() {
			@Override
			public void run() {
				dlg.doOpen();
			}
		});
	}

	/**
	 * Destroys the current dialog.
	 */
	@Inject
	@Optional
	void destroyCurrentDialog(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenter/dialog/destroy") Event event,
			UISynchronize uiSynch, IDialog dlg) {
		logger.trace("destroyCurrentDialog");
		logger.debug("Destroying current dialog: {}", dlg);

		// The disposed dialog remains set as IDialog in the context; only a later create replaces
		// it.
		uiSynch.syncExec(new Runnable() {
			@Override
			public void run() {
				dlg.dispose();
			}
		});
	}
}
