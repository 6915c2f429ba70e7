package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Building lists and reading their indices (Kotlin's listOf, setOf, indices, lastIndex), and the
 * error for an index that overflowed while counting.
 */
public final class Arithmetic {
    private Arithmetic() {
    }

    /** A fixed-size list over the given items; no items give the empty list. */
    public static List listOf(Object[] items) {
        return items.length > 0 ? Arrays.asList(items) : EmptyList.INSTANCE;
    }

    /** A list holding just item. */
    public static List listOf(Object item) {
        return Collections.singletonList(item);
    }

    /** A set holding just item. */
    public static Set setOf(Object item) {
        return Collections.singleton(item);
    }

    /** The indices 0 to size − 1 of the collection, in ascending order, as Integers. */
    public static List circularOrder(Collection items) {
        int size = items.size();
        ArrayList indices = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            indices.add(Integer.valueOf(i));
        }
        return indices;
    }

    /** The index of the last item: size − 1, so −1 for an empty list. */
    public static int lastIndex(List items) {
        return items.size() - 1;
    }

    /** A read-only view of a list that has been filled in place. */
    public static List build(List items) {
        return Collections.unmodifiableList(items);
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
