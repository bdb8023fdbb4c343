package de.zenvarix.ilr.esa.estec.neopop.gui.presenter.controllers;

import de.zenvarix.ilr.esa.estec.neopop.gui.view.IPart;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.IView;
import de.zenvarix.ilr.esa.estec.neopop.gui.view.PartType;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.osgi.service.event.Event;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller responsible for creating a {@link IPart} when a Part is created and finalizing it once brought to top<br>
 */
public class PartController {

	/**
	 * Logger<br>
	 */
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * The controlled Part<br>
	 * Will be created in post-construction<br>
	 */
	private IPart part;
	
	/**
	 * The part identifier<br>
	 * Will be retrieved in post-construction<br>
	 */
	private String partID;
	
	/**
	 * Whether the part has been finalized<br>
	 */
	private boolean finalized = false;
	
	/**
	 * Called upon Part creation<br>
	 * @param viewService
	 */
	@PostConstruct
	public void createPart(IView viewService, MPart mpart, IEclipseContext context) {
		this.logger.trace("createPart");
		this.partID = mpart.getElementId();
		// The element id of the MPart selects the PartType, and the view service maps that to the
		// implementation class.
		PartType partType = PartType.getByID(this.partID);
		Class<? extends IPart> cl = viewService.getPartImplementationClass(partType); //Get the Page class from the view service
		// The part is created through ContextInjectionFactory, so its injected fields come from
		// this part's Eclipse context.
		this.part = (IPart)ContextInjectionFactory.make(cl, context);	//Instantiate it
		// doAdditionalStuff is always called before bindGUIElements.
		this.part.doAdditionalStuff(); //Call for page to do additional stuff
		this.part.bindGUIElements();	//Call for page to bind GUI elements
	}
	
	/**
	 * When a Part is brought to top: finalizes the Part creation once<br>
	 * @param event
	 */
	@Inject
	@Optional
	public void processActivatePartEvent(@EventTopic("org/eclipse/e4/ui/LifeCycle/bringToTop") Event event) {
		// The event itself is not inspected, so any bringToTop event finalizes this part. The flag
		// makes sure finalizeCreation runs at most once.
		if(!this.finalized){
			this.part.finalizeCreation();
			this.finalized = true;
		}
	}
	
	/**
	 * Called when page is activated<br>
	 */
	@Focus
	public void focus(){
		this.logger.trace("focus");
		// This relies on createPart having run, so that part is set.
		this.part.focus();
	}
	
	/**
	 * Pre-destruction method<br>
	 */
	@PreDestroy
	public void preDestroy(){
		this.logger.trace("preDestroy");
	}
	
	/**
	 * Returns the Part created by this controller<br>
	 * @return the Part or null if Part hasn't been created yet
	 */
	public IPart getPart(){
		return this.part;
	}

}
