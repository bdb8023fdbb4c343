/*
 * Base class for every node of the input model tree. Each node carries an index path, a connector
 * shared down the tree, its own VarUsage values, and containers for single children and for child
 * lists. The public bulk operations (loading, saving and checking temp values, defaults, list
 * defragmenting, Fortran sync) apply the same step to each own VarUsage and then delegate to each
 * container, which calls back into its child element. Child nodes take their connector and index
 * prefix from the parent at construction, while a root node starts from a given connector and
 * empty indexes.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;
import de.zenvarix.ilr.esa.estec.neopop.model.internal.VarIndexes;

import java.util.ArrayList;
import java.util.List;

public abstract class InputElement extends ModelElement {
	protected VarIndexes indexes;

	protected IModelConnector connector;
	
	/**
	 * InputElementContainer's constructor adds each container to elContainers. Nothing in this
	 * class adds to either container list or to varUsages.
	 */
	protected List<InputElementListContainer<? extends InputElement>> elListContainers = new ArrayList<>();
	protected List<InputElementContainer<? extends InputElement>> elContainers = new ArrayList<>();
	
	protected InputElement parent = null;
	
	protected List<VarUsage<?>> varUsages = new ArrayList<>();
	
	protected GUIInterfacePart guiInterfacePart;
	
	private boolean suppressEvents = false;

	protected InputElement(InputElement parent, int... additionalIndexes) {
		this(parent.guiInterfacePart, parent, additionalIndexes);
	}

	/**
	 * For a child, the index path starts as a copy of the parent's indexes with each additional
	 * index added in the order given. The connector is shared with the parent.
	 */
	protected InputElement(GUIInterfacePart guiInterfacePart, InputElement parent, int... additionalIndexes) {

		this.indexes = new VarIndexes(parent.indexes); // copy of the parent's indexes
		if (additionalIndexes != null)
			for (int additionalIndex: additionalIndexes)
				this.indexes.add(additionalIndex);

		this.connector = parent.connector;
		this.parent = parent;
		this.guiInterfacePart = guiInterfacePart;
	}

	/**
	 * Root constructor: the parent stays null and the indexes start empty.
	 */
	protected InputElement(GUIInterfacePart guiInterfacePart, IModelConnector connector) {
		this.indexes = new VarIndexes();
		this.connector = connector;
		this.guiInterfacePart = guiInterfacePart;
	}
	
	/**
	 * The flag reaches only this element's own VarUsages. Child elements held in containers keep
	 * their own setting.
	 */
	public void setSuppressEvents(boolean suppress) {
		this.suppressEvents  = suppress;
		
		for (VarUsage<?> varUsage:varUsages) {
			varUsage.setSuppressEvents(suppress);
		}
	}
	
	public boolean isSuppressEvents() {
		return suppressEvents;
	}

	public void synchIndexedPropertiesWithFortran() {
		// This walk syncs list containers before single containers, the reverse of the order the
		// other walks use.
		for (InputElementListContainer<? extends InputElement> listContainer : elListContainers) {
			listContainer.synchElementsWithFortran();
		}
		for (InputElementContainer<? extends InputElement> container : elContainers) {
			container.synchIndexedPropertiesWithFortran();
		}
	}

	public void newLastIndex(int newLastIndex) {
		loadTempValues(); // must be called on old values
		// Between the two walks, only this element's own index path is changed.
		indexes.newLastIndex(newLastIndex);
		saveTempValues(); // must be called on new values
	}

	/**
	 * Checks, loads, saves and defaults all walk in the same order: own VarUsages first, then
	 * single containers, then list containers.
	 */
	public void checkChangeAgainstTempValuesAndCheckDependencies() {
		for (VarUsage<?> varUsage : varUsages) {
			varUsage.checkChangeAgainstTempValues();
		}
		for (InputElementContainer<? extends InputElement> container : elContainers) {
			container.checkChangeAgainstTempValues();
		}
		for (InputElementListContainer<? extends InputElement> listContainer : elListContainers) {
			listContainer.checkChangeAgainstTempValues();
		}
	}
	
	public void loadTempValues() {
		for (VarUsage<?> varUsage : varUsages) {
			varUsage.loadTempValue();
		}
		for (InputElementContainer<? extends InputElement> container : elContainers) {
			container.loadTempValues();
		}
		for (InputElementListContainer<? extends InputElement> listContainer : elListContainers) {
			listContainer.loadTempValues();
		}
	}
	
	/**
	 * This walk touches no VarUsages; it handles single containers first, then list containers.
	 */
	public void defragmentateLists() {
		for (InputElementContainer<? extends InputElement> container : elContainers) {
			container.defragmentateLists();
		}
		
		for (InputElementListContainer<? extends InputElement> listContainer : elListContainers) {
			listContainer.defragmentate();
		}
	}

	public void saveTempValues() {
		for (VarUsage<?> varUsage : varUsages) {
			varUsage.saveTempValue();
		}
		for (InputElementContainer<? extends InputElement> container : elContainers) {
			container.saveTempValues();
		}
		for (InputElementListContainer<? extends InputElement> listContainer : elListContainers) {
			listContainer.saveTempValues();
		}
	}

	public void setDefaultValues() {
		for (VarUsage<?> varUsage : varUsages) {
			varUsage.setDefaultValue();
		}
		for (InputElementContainer<? extends InputElement> container : elContainers) {
			container.setDefaultValues();
		}
		for (InputElementListContainer<? extends InputElement> listContainer : elListContainers) {
			listContainer.setDefaultValues();
		}
	}

	/**
	 * Maps the GUI part to the one-letter key passed to the connector. A part not listed here
	 * falls through to the RuntimeException, and a null part throws NullPointerException at the
	 * switch.
	 */
	public String getErrorMessage() {
		switch (guiInterfacePart) {
		case NEOPOP:
			return connector.get_error_message("N");
		case POPGEN:
			return connector.get_error_message("P");
		case OBSSIM:
			return connector.get_error_message("O");
		}
		throw new RuntimeException();
	}
	
	
	
	public InputElement getParent() {
		return parent;
	}
	
	public IModelConnector getConnector() {
		return connector;
	}
}
