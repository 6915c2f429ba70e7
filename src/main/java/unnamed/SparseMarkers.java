package unnamed;

/**
 * Marks a deleted slot of a sparse array until the array is compacted.
 */
public abstract class SparseMarkers {
    public static final Object DELETED = new Object();
}
