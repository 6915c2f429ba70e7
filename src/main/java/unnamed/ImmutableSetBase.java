/*
 * Base for immutable sets backed by an array. Subclasses supply the array, offset, element count
 * and copy routine. asList() builds its list view through createAsList() on first use and reuses
 * it after that. add and remove are final and always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractSet;

/**
 * An immutable set backed by an array; asList() views the same elements as a list.
 */
public abstract class ImmutableSetBase extends AbstractSet {
    public final int kind;
    private FixedList asList;

    public ImmutableSetBase(int kind) {
        this.kind = kind;
    }

    public abstract int copyIntoArray(Object[] target);

    public abstract int elementCount();

    public abstract int offset();

    public abstract Object[] internalArray();

    public abstract ReadOnlyIterator listIteratorAtStart();

    public abstract FixedList createAsList();

    public final FixedList asList() {
        FixedList list = this.asList;
        // A null field means no view has been made yet, so createAsList runs only until one has
        // been stored.
        if (list == null) {
            list = createAsList();
            this.asList = list;
        }
        return list;
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object element) {
        throw new UnsupportedOperationException();
    }
}
