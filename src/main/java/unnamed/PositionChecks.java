package unnamed;

/**
 * Index checks of read-only lists.
 */
public abstract class PositionChecks {
    /**
     * index may be anywhere from 0 to size, both included.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }
}
