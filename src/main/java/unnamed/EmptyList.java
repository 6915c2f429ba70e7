/*
 * A single shared empty List that throws for every index, reports size 0, and follows the List
 * contract for equals and hashCode.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/**
 * The shared read-only empty list. It equals every other empty list.
 */
public final class EmptyList extends AbstractList implements RandomAccess, Serializable {
    public static final EmptyList INSTANCE = new EmptyList();

    private EmptyList() {
    }

    @Override
    public final Object get(int index) {
        // Every index, including 0, is out of range.
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public final int size() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        // Compares by content as List requires, so it equals any other empty List, such as a new
        // ArrayList, and returns false for null.
        return other instanceof List && ((List) other).isEmpty();
    }

    @Override
    public final int hashCode() {
        // 1 is the List hash of an empty list, which keeps it consistent with equals.
        return 1;
    }

    @Override
    public final String toString() {
        return "[]";
    }
}
