/*
 * Holds an item sequence and a skip count that is checked when built, and each iteration hands
 * this pair to a new MultiModeIterator.
 */
package unnamed;

import java.util.Iterator;

/**
 * The items of a sequence after the first skipCount.
 */
public final class SkippingSequence implements ItemSequence {
    public final ItemSequence sequence;
    public final int skipCount;

    public SkippingSequence(ItemSequence sequence, int skipCount) {
        // Zero is allowed; a negative count such as -1 throws before any field is set.
        if (skipCount < 0) {
            throw new IllegalArgumentException("count must be non-negative, but was " + skipCount + '.');
        }
        this.sequence = sequence;
        this.skipCount = skipCount;
    }

    @Override
    public final Iterator iterator() {
        return new MultiModeIterator(this);
    }
}
