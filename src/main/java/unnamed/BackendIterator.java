/*
 * Lazy filtering iterator over the ItemSequence held by an Options source; it yields only the
 * items for which the source's predicate returns true. state is -1 while the next match is
 * unknown, 1 while current holds a match, and 0 once the sequence is exhausted. hasNext and next
 * call computeNext only from state -1, so repeated hasNext calls don't skip items.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

public final class BackendIterator implements Iterator, BackendIteratorBase {
    public Object current;
    public final Options source;
    public final Iterator iterator;
    public int state;

    public BackendIterator(Options ewCollectionConverter) {
        this.source = ewCollectionConverter;
        this.iterator = ((ItemSequence) ewCollectionConverter.sequence).iterator();
        this.state = -1;
    }

    public final void computeNext() {
        while (this.iterator.hasNext()) {
            Object next = this.iterator.next();
            if (((Boolean) ((Function1) this.source.predicate).invoke(next)).booleanValue()) {
                this.current = next;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.state == -1) {
            computeNext();
        }
        return this.state == 1;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.state == -1) {
            computeNext();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object next = this.current;
        this.current = null;
        // Clearing current and resetting state to -1 makes the next hasNext or next call resume
        // the search where the underlying iterator stopped.
        this.state = -1;
        return next;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
