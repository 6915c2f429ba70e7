package unnamed;

/**
 * Something that must hear when a Head list removes an entry, e.g. an iterator over it.
 */
public abstract class Node {
    public abstract void onNodeRemoved(Link node);
}
