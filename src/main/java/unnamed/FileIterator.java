package unnamed;

import java.io.File;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator that computes its next file on demand. state: 0 not computed, 1 ready, 2 done.
 */
public abstract class FileIterator implements Iterator, BackendIteratorBase {
    public int state;
    public File nextValue;

    /**
     * Computes the next value and sets state to 1, or sets state to 2 when there is none.
     */
    public abstract void advance();

    @Override
    public final boolean hasNext() {
        if (this.state == 0) {
            advance();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.state = 0;
        return this.nextValue;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
