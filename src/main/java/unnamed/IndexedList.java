package unnamed;

import java.util.AbstractList;

/**
 * A read-only list; its list iterators are IndexedListIterators.
 */
public abstract class IndexedList extends AbstractList {
    @Override
    public java.util.ListIterator listIterator(int index) {
        return new IndexedListIterator(this, index);
    }
}
