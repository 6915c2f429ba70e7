/*
 * Implements a read-only ListIterator over indexes 0 to size-1 by calling the subclass's get(int)
 * for each element. A single cursor is moved forward by next and back by previous.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A list iterator over size elements read by index; it cannot change the list.
 */
public abstract class ReadOnlyIterator implements ListIterator {
    public final int size;
    public int position;

    /**
     * Position may equal size, which starts the cursor after the last element: hasNext is then
     * false and previous returns get(size - 1).
     */
    public ReadOnlyIterator(int size, int position) {
        if (position < 0 || position > size) {
            throw new IndexOutOfBoundsException("index (" + position + ") must be in 0.." + size);
        }
        this.size = size;
        this.position = position;
    }

    public abstract Object get(int index);

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Reads, then advances. With size 3 and position 2, next returns get(2) and leaves
        // position at 3, so hasNext turns false.
        return get(this.position++);
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Moves back before reading, so next followed by previous returns the same element twice.
        return get(--this.position);
    }

    @Override
    public final int previousIndex() {
        return this.position - 1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
