/*
 * A stateless ListIterator that sits before an empty list. Both hasNext and hasPrevious are false,
 * next and previous throw NoSuchElementException, and set, add and remove throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * The shared iterator over no elements.
 */
public final class NoElementsIterator implements ListIterator {
    /**
     * One instance serves every caller because it holds no state.
     */
    public static final NoElementsIterator INSTANCE = new NoElementsIterator();

    /**
     * The private constructor keeps INSTANCE the only object of this class.
     */
    private NoElementsIterator() {
    }

    @Override
    public final boolean hasNext() {
        return false;
    }

    @Override
    public final Object next() {
        throw new NoSuchElementException();
    }

    @Override
    public final boolean hasPrevious() {
        return false;
    }

    @Override
    public final Object previous() {
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        // At the start of a list nextIndex is 0 and previousIndex is -1; with no elements, start
        // and end are the same place.
        return 0;
    }

    @Override
    public final int previousIndex() {
        return -1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
