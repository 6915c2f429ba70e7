package unnamed;

/**
 * One entry of a Head list, linked both ways.
 */
public final class Link {
    public final Object key;
    public final Object value;
    public Link next;
    public Link previous;

    public Link(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
