/*
 * Builds the complete index list used to address a variable. Indexes from a VarIndexes come first,
 * then any extra ints, and the list is padded with -1 entries until it holds at least two.
 * nonDefaultIndexCount counts the real entries, and both add and newLastIndex depend on it.
 */
package de.zenvarix.ilr.esa.estec.neopop.model;

import de.zenvarix.ilr.esa.estec.neopop.model.internal.VarIndex;
import de.zenvarix.ilr.esa.estec.neopop.model.internal.VarIndexes;

import java.util.ArrayList;
import java.util.List;

public class CompleteVarIndexes {
	
	private List<VarIndex> indexes = new ArrayList<VarIndex>();
	/**
	 * Counts the entries that are not padding. add writes at this position, and newLastIndex
	 * writes at the position before it.
	 */
	private int nonDefaultIndexCount = 0;
	
	public CompleteVarIndexes(VarIndexes indexes, int... additionalIndexes) {
		
		if (indexes != null) {
			for (VarIndex index : indexes.getIndexes()) {
				this.indexes.add(index);
				this.nonDefaultIndexCount++;
			}
		}
		
		if (additionalIndexes != null)
			for (int additionalIndex : additionalIndexes) {
				this.indexes.add(new VarIndex(additionalIndex));
				this.nonDefaultIndexCount++;
			}
		
		// pad with default (-1) indexes so that at least two indexes exist
		while(this.indexes.size() < 2)
			this.indexes.add(new VarIndex(-1));
	}

	public CompleteVarIndexes(int... additionalIndexes) {
		this((VarIndexes) null, additionalIndexes);
	}
	
	/**
	 * The copy has its own VarIndex objects, so add or newLastIndex on the copy leaves the original
	 * alone.
	 */
	public CompleteVarIndexes(CompleteVarIndexes other) {
		for (VarIndex index : other.indexes)
			this.indexes.add(new VarIndex(index.getValue()));
		this.nonDefaultIndexCount = other.nonDefaultIndexCount;
	}
	
	/**
	 * Overwrites the next padding slot rather than appending. With one real index and a size of
	 * two, add(7) sets position 1 and raises the count to 2. A further add with no padding left
	 * throws IndexOutOfBoundsException from List.get.
	 */
	public CompleteVarIndexes add(int index) {
		this.indexes.get(this.nonDefaultIndexCount++).setValue(index);
		return this;
	}
	
	public String toString() {
		return this.indexes.toString();
	}
	
	/**
	 * Positions 0 and 1 exist after any constructor because of the padding, and a padding entry
	 * returns -1.
	 */
	public int get(int indexIndex) {
		return this.indexes.get(indexIndex).getValue();
	}
	
	/**
	 * Replaces the last real index. With a count of zero it reads position -1, which throws
	 * IndexOutOfBoundsException.
	 */
	public void newLastIndex(int newLastIndex) {
		indexes.get(this.nonDefaultIndexCount - 1).setValue(newLastIndex);
	}

}
