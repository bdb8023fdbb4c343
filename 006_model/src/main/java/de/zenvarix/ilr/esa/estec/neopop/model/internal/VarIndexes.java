package de.zenvarix.ilr.esa.estec.neopop.model.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection class for {@link VarIndex}es.
 */
public class VarIndexes {

    private List<VarIndex> indexes;

    /**
     * Creates a new, empty VarIndexes object.
     */
    public VarIndexes() {
        indexes = new ArrayList<VarIndex>();
    }

    /**
     * Copy constructor. The list is copied; the contained {@link VarIndex}
     * objects are shared with the other object.
     *
     * @param other
     *            The other {@link VarIndexes} object to create a copy of.
     */
    public VarIndexes(final VarIndexes other) {
        // Shallow copy: adding entries to either object leaves the other alone, but
        // decrementLastIndex or newLastIndex on an entry both share changes it for both.
        indexes = new ArrayList<VarIndex>(other.indexes);
    }

    /**
     * @return the number of indexes in this {@link VarIndexes} object.
     */
    public int getIndexCount() {
        return indexes.size();
    }

    /**
     * Adds the given index to this {@link VarIndexes} object at the given
     * position.
     *
     * @param indexIndex
     *            The list position.
     * @param index
     *            The index.
     * @return <code>this</code> for method chaining.
     */
    public VarIndexes add(final int indexIndex, final int index) {
        // indexIndex must be between 0 and the current count; otherwise ArrayList throws
        // IndexOutOfBoundsException.
        indexes.add(indexIndex, new VarIndex(index));
        return this;
    }

    /**
     * Adds the given index to this {@link VarIndexes} object at the next
     * position in the list of indexes.
     *
     * @param index
     *            The index.
     * @return <code>this</code> for method chaining.
     */
    public VarIndexes add(final int index) {
        indexes.add(new VarIndex(index));
        return this;
    }

    /**
     * @return the list of indexes.
     */
    public List<VarIndex> getIndexes() {
        // Returns the live list, so changes made through it change this object.
        return indexes;
    }

    @Override
    public String toString() {
        return indexes.toString();
    }

    /**
     * Decrements the current last index's value.
     */
    public void decrementLastIndex() {
        // Throws IndexOutOfBoundsException when there are no indexes; the same holds for
        // newLastIndex.
        indexes.get(indexes.size() - 1).decrement();
    }

    /**
     * Sets the given value to be the current last index's value.
     *
     * @param newLastIndex
     *            the new value.
     */
    public void newLastIndex(final int newLastIndex) {
        indexes.get(indexes.size() - 1).setValue(newLastIndex);
    }

}
