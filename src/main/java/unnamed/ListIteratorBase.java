package unnamed;

/**
 * Base of the read-only list iterators: they cannot remove.
 */
public abstract class ListIteratorBase implements BackendIteratorBase {
    public final int mode;

    public ListIteratorBase(int mode) {
        this.mode = mode;
    }

    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
