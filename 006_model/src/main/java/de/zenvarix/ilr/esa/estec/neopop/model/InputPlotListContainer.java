package de.zenvarix.ilr.esa.estec.neopop.model;

/**
 * Fixed-size list: elements are never removed, so their indexes stay 1..n and need no renumbering.
 */
public class InputPlotListContainer<T extends InputElement> extends InputElementListContainer<T>{

	/** Put all created objects permanent into the lists */
	public InputPlotListContainer(InputElement parent, int numberOfElements, InputElementCreator<T> elCreator, String property) {
		super(parent, numberOfElements, elCreator, property);
		for(int i=0;i<numberOfElements;++i)
			add();
	}
	
	@Override
	public void synchElementsWithFortran(){
		// Elements are kept; only their indexed properties are reloaded.
		for (T el : list) {
			el.synchIndexedPropertiesWithFortran();
		}
	}
	
	/** cannot remove*/
	@Override
	public boolean remove(T value){
		return false;
	}
	
	/** no fragmentation to do */
	@Override
	protected void doDefragmentate(){
		return;
	}
	

}
