/*
 * Keeps the settings selection consistent with which NEOPOP modules are switched on.
 * selectSettings records the settings part last chosen on the select topic. postConstruct
 * subscribes to four module flags, and propertyChange runs when one of them changes. When a flag
 * turns off, determineAutoSelection walks the current selection through fallback rules until it
 * settles, and publishes the result on that same topic if it differs. postConstruct has to run
 * first, because the fallback rules read the module stored there.
 */
package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.PartType;
import de.zenvarix.ilr.esa.estec.neopop.model.Input;
import de.zenvarix.ilr.esa.estec.neopop.model.NEOPOPModule;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsAutoSelectController implements PropertyChangeListener {
	private Logger			logger				= LoggerFactory.getLogger(getClass());

	@Inject
	IEventBroker			eventBroker;

	/**
	 * Written by the event handler and read in propertyChange, which may run on another thread;
	 * volatile makes the latest write visible to the reader.
	 */
	private volatile PartType	selectedSettings;
	private NEOPOPModule	neopopModule;

	@PostConstruct
	void postConstruct(final Input input) {
		logger.trace("postConstruct(..)");

		this.neopopModule = input.getNeopopModule();
		this.neopopModule.addPropertyChangeListener("populationGenerationEnabled", this);
		this.neopopModule.addPropertyChangeListener("populationAnalysisEnabled", this);
		this.neopopModule.addPropertyChangeListener("observationSimulationEnabled", this);
		this.neopopModule.addPropertyChangeListener("observationAnalysisEnabled", this);
	}

	@Inject
	@Optional
	public void selectSettings(@EventTopic("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/settings/select") final PartType selectedSettings) {
		logger.trace("selectSettings(selectedSettings={})", selectedSettings);

		logger.debug("Saving settings selection {}", selectedSettings);
		this.selectedSettings = selectedSettings;
	}

	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		logger.trace("propertyChange(evt={})", evt);

		// The cast unboxes the new value. Switching a module on never forces a new selection,
		// because every part stays valid; only a switch to false can invalidate the current part.
		if ((boolean) evt.getNewValue() == false) {
			logger.debug("A NEOPOP module has been unselected => Determining settings auto-selection.");

			final PartType autoSelection = determineAutoSelection();
			// Sending on the select topic also reaches selectSettings, which stores the new
			// selection here. A null result is sent too, meaning no settings part fits.
			if (selectedSettings != autoSelection) {
				logger.debug("Auto-selection required.");
				logger.debug("Auto-selecting {}", autoSelection);
				eventBroker.send("de/tu-bs/ilr/esa/estec/neopop/gui/presenterAndView/settings/select", autoSelection);
			} else {
				logger.debug("No auto-selection required.");
			}
		}
	}

	/**
	 * Applies determineNextAutoSelection until the result stops changing. Example:
	 * HISTOGRAM_SETTINGS_2D_POPGEN with both population flags off and observation simulation on
	 * goes to BASIC_SETTINGS_POPGEN, then BASIC_SETTINGS_OBSSIM, then stays there. The two basic
	 * parts cannot swap back and forth, because each jump needs the other side partly on.
	 */
	private PartType determineAutoSelection() {
		PartType previousSettingsSelection = null;
		PartType currentSettingsSelection = selectedSettings;

		do {
			previousSettingsSelection = currentSettingsSelection;
			currentSettingsSelection = determineNextAutoSelection(previousSettingsSelection);
		} while (previousSettingsSelection != currentSettingsSelection);

		return currentSettingsSelection;
	}

	private PartType determineNextAutoSelection(final PartType previousSettings) {
		// A null selection means no settings part is shown, so there is nothing to fall back from.
		if (previousSettings == null) {
			return null;
		}

		switch (previousSettings) {
			case FILTER_SETTINGS:
			case HISTOGRAM_SETTINGS_2D_POPGEN:
			case HISTOGRAM_SETTINGS_3D_POPGEN:
			case SCATTER_PLOT_SETTINGS_POPGEN:
				if (!neopopModule.getPopulationAnalysisEnabled()) {
					return PartType.BASIC_SETTINGS_POPGEN;
				}
				break;
			case BASIC_SETTINGS_POPGEN:
				// Leaves the population basic part only when both population modules are off, then
				// moves to the observation side if either of its modules is on.
				if (!neopopModule.getPopulationGenerationEnabled() && !neopopModule.getPopulationAnalysisEnabled()) {
					if (!neopopModule.getObservationSimulationEnabled() && !neopopModule.getObservationAnalysisEnabled()) {
						return null;
					}
					return PartType.BASIC_SETTINGS_OBSSIM;
				}
				break;
			case POPULATION_SETTINGS_POPGEN:
				if (!neopopModule.getPopulationGenerationEnabled()) {
					return PartType.BASIC_SETTINGS_POPGEN;
				}
				break;
			case BASIC_SETTINGS_OBSSIM:
				if (!neopopModule.getObservationSimulationEnabled() && !neopopModule.getObservationAnalysisEnabled()) {
					if (!neopopModule.getPopulationGenerationEnabled() && !neopopModule.getPopulationAnalysisEnabled()) {
						return null;
					}
					return PartType.BASIC_SETTINGS_POPGEN;
				}
				break;
			case POPULATION_SETTINGS_OBSSIM:
			case NETWORK_SETTINGS:
			case GROUND_BASED_LOCATION_SETTINGS:
			case SPACE_BASED_LOCATIONS_SETTINGS:
			case OPTICAL_SENSOR_SETTINGS:
			case RADAR_SENSOR_SETTINGS:
				if (!neopopModule.getObservationSimulationEnabled()) {
					return PartType.BASIC_SETTINGS_OBSSIM;
				}
				break;
			case HISTOGRAM_SETTINGS_2D_OBSSIM:
			case HISTOGRAM_SETTINGS_3D_OBSSIM:
			case SCATTER_PLOT_SETTINGS_OBSSIM:
				if (!neopopModule.getObservationAnalysisEnabled()) {
					return PartType.BASIC_SETTINGS_OBSSIM;
				}
				break;
			// Parts not listed are never changed, so they end the loop at once.
			default:
		}

		return previousSettings;
	}

}
