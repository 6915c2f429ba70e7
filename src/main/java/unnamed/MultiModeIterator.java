/*
 * Read-only iterator over one of three sources chosen by the constructor: an IndexedCollection
 * read by index, an Object array read by index, or the iterator of a SkippingSequence's sequence.
 * In the two indexed modes position is the next index. In the sequence mode it counts leading
 * elements still to skip, and the skipping happens lazily in the first hasNext or next call.
 * remove always throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class MultiModeIterator implements Iterator, BackendIteratorBase {
    public final int mode;
    public final Object source;

    /**
     * Modes 0 and 1 use this as the next index; mode 2 uses it as the remaining skip count, which
     * falls to 0 once the skipping is done.
     */
    public int position;

    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0:
                return position < ((IndexedCollection) source).getSize();
            case 1:
                return position < ((Object[]) source).length;
            default: {
                // Skips the remaining leading elements before answering
                Iterator it = (Iterator) source;
                // Skipping stops early if the sequence runs out, so hasNext then answers false;
                // for example skipCount 5 over three elements leaves nothing.
                while (position > 0 && it.hasNext()) {
                    it.next();
                    position--;
                }
                return it.hasNext();
            }
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0:
                // Checks hasNext first so an exhausted collection throws NoSuchElementException,
                // as the Iterator contract requires, rather than an index error.
                if(!hasNext()) {
                    throw new NoSuchElementException();
                }
                else {
                    return ((IndexedCollection) source).get(position++);
                }
            case 1:
                try {
                    return ((Object[]) source)[position++];
                } catch (ArrayIndexOutOfBoundsException aioob) {
                    // Rolls the index back after an out-of-range read, so repeated calls on an
                    // exhausted iterator keep throwing from the same state.
                    position--;
                    throw new NoSuchElementException(aioob.getMessage());
                }
            default: {
                Iterator it = (Iterator) source;
                // Repeats the lazy skip in case next is called without hasNext; with skipCount 2
                // over [a, b, c], the first call consumes a and b and returns c.
                while (position > 0 && it.hasNext()) {
                    it.next();
                    position--;
                }
                // If fewer elements remain than were skipped, this call throws the underlying
                // iterator's NoSuchElementException.
                return it.next();
            }
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public MultiModeIterator(IndexedCollection collection) {
        mode = 0;
        this.source = collection;
    }

    public MultiModeIterator(Object[] array) {
        this.mode = 1;
        this.source = array;
    }

    public MultiModeIterator(SkippingSequence p) {
        this.mode = 2;
        this.source = p.sequence.iterator();
        // The skip count is stored now and applied only on first use.
        position = p.skipCount;
    }
}
