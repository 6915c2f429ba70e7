/*
 * Counts from first to last by step, upward or downward by the step's sign, and returns each value
 * boxed.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class RangeIterator implements Iterator, BackendIteratorBase {
    public final int step;
    public final int end;
    public boolean hasMore;
    public int next;

    public RangeIterator(final int first, final int last, final int step) {
        super();
        this.step = step;
        this.end = last;
        int n;
        // The range is empty when first lies past last in the step's direction, for example first
        // 5, last 1, step 1; then hasMore starts false.
        if (step > 0) {
            n = ((first > last) ? 1 : 0);
        } else {
            n = ((first < last) ? 1 : 0);
        }
        this.hasMore = (n == 0);
        int next;
        if (this.hasMore) {
            next = first;
        } else {
            next = last;
        }
        this.next = next;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final Object next() {
        final int next = this.next;
        // Iteration ends only when the returned value equals end, so last must be reachable from
        // first in whole steps; for 1, 7, 3 it returns 1, 4 and 7.
        if (next == this.end) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.next = this.step + next;
        }
        return next;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
