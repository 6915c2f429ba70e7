package unnamed;

/**
 * A read-only collection whose items are read by index.
 */
public interface IndexedCollection {
    int getSize();

    Object get(int index);
}
