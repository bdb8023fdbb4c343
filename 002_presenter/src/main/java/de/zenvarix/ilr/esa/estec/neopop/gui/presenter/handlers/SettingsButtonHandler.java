/*
 * Keeps at most one settings part visible at a time. A select event carrying a PartType reaches
 * processEvent, which calls doExecute to show the chosen part, hide the previously shown one and
 * record the new one in visibleSettingsPart. When a service-modified event arrives, onGUIStartUp
 * scans the settings part stack for a part left visible by an earlier run, records it and posts it
 * as a select event. The separate selection-injection method only logs the current selection.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.handlers;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.PartType;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.basic.MPartStack;
import org.eclipse.e4.ui.model.application.ui.basic.MStackElement;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsButtonHandler {

	@Inject
	private IEventBroker eventBroker;

	protected Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * The settings part currently shown, or null when none is; doExecute compares against it and
	 * updates it, and onGUIStartUp seeds it.
	 */
	private PartType visibleSettingsPart = null;

	@PostConstruct
	public void postConstruct() {
		logger.trace("postConstruct");
	}

	@Inject
	@Optional
	public void select(
			@Named("org.eclipse.ui.selection") PartType selectedSettings,
			ESelectionService selService) {

		logger.trace("select");
		logger.debug("sel: {}", selService.getSelection(PartType.SETTINGS_OVERVIEW.getID()));
	}

	/**
	 * Subscribes to the settings select topic; the broker delivers the PartType payload, and the
	 * call is passed on to doExecute unchanged.
	 */
	@Inject
	@Optional
	public void processEvent(
			@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/settings/select") PartType selectedSettings,
			EModelService modelService,
			MApplication app,
			EPartService partService) {

		logger.trace("processEvent");

		doExecute(selectedSettings, modelService, app, partService);
	}

	/**
	 * Switches which settings part is shown. Example: with A visible and B selected, B is found
	 * and shown, then A is hidden, and B is recorded. With A visible and null selected, A is only
	 * hidden and the state becomes null.
	 */
	public void doExecute(
			PartType selectedSettingsPart,
			EModelService modelService,
			MApplication app,
			EPartService partService) {

		logger.trace("doExecute");
		logger.debug("User selected {}", selectedSettingsPart);

		// Skips when nothing changes: both values null, or the selection equal to the part already
		// shown.
		if ((visibleSettingsPart == null && selectedSettingsPart == null) ||
				(visibleSettingsPart != null && selectedSettingsPart != null && selectedSettingsPart.equals(visibleSettingsPart))) {
			logger.debug("{} already selected - skipping", selectedSettingsPart);
			return;
		}

		if (selectedSettingsPart != null) {
			MPart mpartToMakeVisible = partService.findPart(selectedSettingsPart.getID());
			// If the selected part is not in the application model, the method returns before the
			// old part is hidden and before visibleSettingsPart is updated, so the previous state
			// stays as it was.
			if (mpartToMakeVisible == null) {
				logger.error("Could not find part {} in application model", selectedSettingsPart.getID());
				return;
			}
			logger.debug("Making part {} visible", mpartToMakeVisible.getElementId());
			// The part's visible flag is set first, and then the part service is asked to show it
			// in the VISIBLE state.
			mpartToMakeVisible.setVisible(true);
			partService.showPart(mpartToMakeVisible, EPartService.PartState.VISIBLE);
		}

		// The previous part is hidden only after the new one is shown.
		if (visibleSettingsPart != null) {
			logger.debug("Making part {} invisible", visibleSettingsPart.getID());
			MPart mpartToMakeInvisible = partService.findPart(visibleSettingsPart.getID());
			partService.hidePart(mpartToMakeInvisible);
			mpartToMakeInvisible.setVisible(false);
		}

		// Recorded last, so the early returns above leave the previous value in place.
		visibleSettingsPart = selectedSettingsPart;
	}

	/**
	 * Runs on each event with the OSGi service-modified topic, not once only, and restores the
	 * settings part shown in an earlier run.
	 */
	@Inject
	@Optional
	void onGUIStartUp(
			@EventTopic("org/osgi/framework/ServiceEvent/MODIFIED") Event event,
			EModelService modelService,
			MApplication app) {

		logger.trace("onGUIStartUp(...)");

		logger.debug("Checking for Settings Part selected in a previous NEOPOP GUI run");
		// get(0) requires the model to contain at least one part stack with this id; with none, it
		// throws IndexOutOfBoundsException.
		MPartStack settingsPartStack = modelService.findElements(
				app,
				"de.zenvarix.ilr.esa.estec.neopop.gui.partstacks.settings.selection",
				MPartStack.class,
				null).get(0);
		List<MStackElement> settingsStackElements = settingsPartStack.getChildren();

		for (MStackElement settingsStackElement : settingsStackElements) {

			// Only MPart children can carry a settings part, so any other stack element is
			// skipped.
			if (!(settingsStackElement instanceof MPart)) {
				continue;
			}

			MPart settingsPart = (MPart) settingsStackElement;

			if (settingsPart.isVisible()) {
				logger.debug("Noticing that Settings Part {} is visible since the user selected it in a previous NEOPOP GUI run", settingsPart.getElementId());
				// The field is set before the post, so when the posted select event reaches
				// doExecute the selection equals the recorded part and it takes the early skip
				// instead of switching parts.
				visibleSettingsPart = PartType.getByID(settingsPart.getElementId());
				eventBroker.post("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/settings/select", visibleSettingsPart);
				// Only the first visible part found is restored.
				break;
			}
		}
	}
}
