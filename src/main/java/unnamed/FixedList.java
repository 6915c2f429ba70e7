/*
 * Wraps an array as a read-only list of its first size elements. The array is held by reference,
 * so each read goes straight to it.
 */
package unnamed;

import java.util.AbstractList;

/**
 * An unmodifiable list over the first size elements of an array.
 */
public final class FixedList extends AbstractList {
    public final Object[] array;
    public final int size;

    public FixedList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    /**
     * Takes size first, the reverse of the constructor's order.
     */
    public static FixedList ofArray(int size, Object[] array) {
        return new FixedList(array, size);
    }

    @Override
    public final Object get(int index) {
        // Bounds come from size, not from the array length, so slots at or past size stay hidden
        // even when the array is longer.
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be less than size (" + this.size + ")");
        }
        return this.array[index];
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final ReadOnlyIterator listIterator(int index) {
        return new ReadOnlyIterator(this.size, index) {
            @Override
            public Object get(int i) {
                return FixedList.this.array[i];
            }
        };
    }
}
