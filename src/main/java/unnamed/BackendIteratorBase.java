package unnamed;

/**
 * Marks the read-only iterators and iterables of this code.
 */
public interface BackendIteratorBase {
}
