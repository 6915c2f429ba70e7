/*
 * Walks a KeyMap's keys by position up to the map's current size. remove deletes the entry just
 * returned and steps the index back, because removeAt shifts later entries down one slot.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the keys of a KeyMap; remove() removes the last key returned.
 */
public final class KeyIterator implements Iterator {
    public final KeyMap map;
    public int index;
    public boolean canRemove;

    public KeyIterator(KeyMap map) {
        this.map = map;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.map.size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Allows exactly one remove per call to next; a second remove throws
        // IllegalStateException.
        this.canRemove = true;
        return this.map.keys[this.index++];
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException();
        }
        this.index--;
        this.map.removeAt(this.index);
        this.canRemove = false;
    }
}
