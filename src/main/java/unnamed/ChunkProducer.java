package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Produces the sliding windows of windowSize consecutive elements (step 1) of a source iterator,
 * one window per call, for the ChunkIterator that consumes them. Partial windows are not produced.
 */
public final class ChunkProducer {
    public final int windowSize;
    public final Iterator source;
    public ChunkIterator scope;
    private final ArrayDeque<Object> window = new ArrayDeque<>();

    public ChunkProducer(int windowSize, Iterator source, ChunkIterator scope) {
        this.windowSize = windowSize;
        this.source = source;
        this.scope = scope;
    }

    /**
     * Returns the next full window as a new list, or null once the source is exhausted.
     */
    public final List produce() {
        while (source.hasNext()) {
            window.addLast(source.next());
            if (window.size() > windowSize) {
                window.removeFirst();
            }
            if (window.size() == windowSize) {
                return new ArrayList<>(window);
            }
        }
        return null;
    }
}
