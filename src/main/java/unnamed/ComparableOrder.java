/*
 * Compares values through their own compareTo, either in natural order (order 0) or reversed (any
 * other order value). Two shared instances cover both directions, and reversed() swaps between
 * them instead of wrapping this comparator.
 */
package unnamed;

import java.util.Comparator;

/** Natural-order and reverse-order comparators for {@link Comparable} values. */
public final class ComparableOrder<T> implements Comparator<T> {
    public static final ComparableOrder<Object> ASCENDING = new ComparableOrder<>(0);
    public static final ComparableOrder<Object> DESCENDING = new ComparableOrder<>(1);

    public final int order;

    public ComparableOrder(int order) {
        this.order = order;
    }

    @Override
    public int compare(T left, T right) {
        // Case 0 returns left.compareTo(right); otherwise the arguments swap, so comparing 1 with
        // 2 is negative when ascending and positive when descending. The getClass calls make a
        // null argument throw before compareTo runs.
        switch (this.order) {
            case 0:
                Comparable<T> l = (Comparable<T>)left;
                T r = right;
                l.getClass();
                r.getClass();
                return l.compareTo((T)r);
            default:
                l = (Comparable<T>)left;
                r = right;
                l.getClass();
                r.getClass();
                return ((Comparable<T>) r).compareTo((T) l);
        }
    }

    @Override
    public Comparator<T> reversed() {
        switch (this.order) {
            case 0:
                return (Comparator<T>) DESCENDING;
            default:
                return (Comparator<T>) ASCENDING;
        }
    }
}
