/*
 * Walks an array from index 0 to its end, handing out each element once under the standard
 * Iterator contract.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates over an array's elements in order. */
public final class EntryIterator implements Iterator {
    private final Object[] entries;
    /**
     * Next position to return; starts at 0 and equals entries.length once every element is handed
     * out.
     */
    private int index;

    public EntryIterator(Object[] entries) {
        this.entries = entries;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.entries.length;
    }

    @Override
    public final Object next() {
        if (this.index >= this.entries.length) {
            throw new NoSuchElementException();
        }
        return this.entries[this.index++];
    }
}
