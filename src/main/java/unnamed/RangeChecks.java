/*
 * Validates a sub-range [fromIndex, toIndex) of a sequence with the given size.
 */
package unnamed;

public abstract class RangeChecks {
    public static void checkFromToIndex(int fromIndex, int toIndex, int size) {
        // Bounds are checked before order. For example, (2, 5, 4) throws
        // IndexOutOfBoundsException, while (3, 1, 5) passes this test and fails the order test.
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        } else if (fromIndex <= toIndex) {
        } else {
            // An empty range where fromIndex equals toIndex is allowed; only fromIndex greater
            // than toIndex reaches this line.
            Preconditions.throwIllegalArgument(Checks4.badRangeMessage(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
        }
    }
}
