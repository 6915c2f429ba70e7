package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Iterates the windows that its producer makes, asking for each one only when it is needed.
 */
public final class ChunkIterator implements Iterator {
    public ChunkProducer producer;
    private List pending;
    private boolean ready;

    @Override
    public final boolean hasNext() {
        if (!ready) {
            pending = producer.produce();
            ready = true;
        }
        return pending != null;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        ready = false;
        return pending;
    }
}
