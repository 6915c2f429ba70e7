package unnamed;

import java.util.Collection;

/**
 * Initial capacities for new collections built from existing ones (Kotlin's
 * collectionSizeOrDefault and mapCapacity).
 */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    /** The size of a collection, or 10 for any other iterable. */
    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }

    /** A HashMap capacity that holds expectedSize entries without rehashing. */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }
}
