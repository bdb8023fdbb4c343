/*
 * Keeps an ordered list of child input elements of one parent, up to maxElements, each built by
 * the InputElementCreator with a running one-based index. The constructor registers the container
 * in the parent's elListContainers. add and remove copy the list and fire an indexed property
 * change on the parent's pcs under the given property name. Outside synchronisation they also move
 * an optional count Var held in the parent's connector. synchElementsWithFortran rebuilds the list
 * from that count, or from maxElements, and defragmentation renumbers the elements' last index to
 * 1..n.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.internal.Var;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InputElementListContainer<T extends InputElement>{
	private final int maxElements;
	/**
	 * Index given to the next created element; it only grows, so indexes freed by remove stay
	 * unused until doDefragmentate resets it.
	 */
	private int nextFortranIndex = 1;
	protected List<T> list = new ArrayList<T>();
	private InputElement parent;
	private Logger logger;
	private InputElementCreator<T> elCreator;
	private boolean synchronising;
	private String property;
	/**
	 * When null no count is kept, and synchElementsWithFortran creates maxElements elements.
	 */
	private Var<Integer> numberOfElementsVar = null;

	public InputElementListContainer(InputElement parent, int maxElements, InputElementCreator<T> elCreator, String property){
		this.maxElements = maxElements;
		this.parent = parent;
		this.elCreator = elCreator;
		this.property = property;
		this.logger = LoggerFactory.getLogger(getClass().getName());
		this.parent.elListContainers.add(this);
	}
	
	public InputElementListContainer(InputElement parent, int maxElements, InputElementCreator<T> elCreator, String property, Var<Integer> numberOfElementsVar){
		this(parent, maxElements, elCreator, property);
		this.numberOfElementsVar = numberOfElementsVar;
	}
	
	public List<T> get(){
		return list;
	}

	public synchronized T add(){
		logger.trace("add()");
		logger.debug("Adding element to list \"{}\" of {}", property, parent);
		// A full list makes add return null without creating anything.
		if(list.size()==maxElements){
			logger.error("Cannot create new element: Maximum={} reached", maxElements);
			return null;
		}
		// Example: maxElements 3, elements created as 1, 2, 3, then element 2 removed; size is 2
		// but the index is 4, so doDefragmentate renumbers to 1, 2 and the next element gets 3.
		if(nextFortranIndex>maxElements){
			doDefragmentate();
		}
		// Copy taken before the change so the event carries the old list as its old value.
		List<T> oldList = new ArrayList<T>(list);
		T newEl = elCreator.create(nextFortranIndex++);
		// While synchronising, defaults and the count are skipped so the rebuild neither
		// overwrites values nor changes the count it is reading.
		if(!synchronising){
			logger.debug("Setting default values for new element");
			newEl.setDefaultValues();
			if(numberOfElementsVar!=null){
			// Raises the stored count by one at the parent's indexes in the parent's connector.
			numberOfElementsVar.set(parent.connector, new CompleteVarIndexes(parent.indexes), numberOfElementsVar.get(parent.connector, new CompleteVarIndexes(parent.indexes))+1);
			}
		}
		list.add(newEl);
		// The new element is always last, so its position is size-1.
		parent.pcs.fireIndexedPropertyChange(property, list.size()-1, oldList, list);
		return newEl;
	}

	public boolean remove(T value){
		logger.trace("remove(value={})",value);
		List<T> old = new ArrayList<T>(list);
		// Position taken before removal; it is -1 for an element not in the list, and the event is
		// still fired then.
		int index = list.indexOf(value);
		logger.debug("Removing element from list \"{}\" of {}", property, parent);
		boolean removed= list.remove(value);
		if(!synchronising && removed && numberOfElementsVar!=null){
			numberOfElementsVar.set(parent.connector, new CompleteVarIndexes(parent.indexes), numberOfElementsVar.get(parent.connector, new CompleteVarIndexes(parent.indexes))-1);
		}
		parent.pcs.fireIndexedPropertyChange(property, index, old, list);
		return removed;
	}

	public void synchElementsWithFortran(){
		logger.trace("synchElementsWithFortran()");
		synchronising = true;
		List<T> old = new ArrayList<T>(list);
		// Iterates over a copy because remove changes list.
		for (T el : old) {
			remove(el);
		}
		nextFortranIndex = 1;
		// Read after the list is emptied, so the count is not changed by those removals.
		int howMany = numberOfElementsVar!=null ? numberOfElementsVar.get(parent.connector, new CompleteVarIndexes(parent.indexes)) : maxElements;
		for(int i=0; i<howMany;++i){
			add().synchIndexedPropertiesWithFortran();
		}
		synchronising = false;
	}

	protected void doDefragmentate(){
		logger.debug("Defragmentating");
		nextFortranIndex=1;
		for (T el : list) {
			// Compares the last component of the element's indexes with its position in the list,
			// renumbering only on mismatch.
			if(el.indexes.getIndexes().get(el.indexes.getIndexes().size()-1).getValue() != nextFortranIndex){
				el.newLastIndex(nextFortranIndex);
			}
			nextFortranIndex++;
		}
	}


	public void loadTempValues(){
		for (InputElement el : list) {
			el.loadTempValues();
		}
	}

	public void saveTempValues(){
		for (InputElement el : list) {
			el.saveTempValues();
		}
}

	public void setDefaultValues(){
		for (InputElement el : list) {
			el.setDefaultValues();
		}
	}

	/**
	 * Renumbers this list first, then each element's own nested lists.
	 */
	public void defragmentate(){
		doDefragmentate();
		for (T el : list) {
			el.defragmentateLists();
		}
	}
	
	public void checkChangeAgainstTempValues(){
		for (T el : list) {
			el.checkChangeAgainstTempValuesAndCheckDependencies();
		}		
	}
}
