package unnamed;

/**
 * Options of a walk or a filtered sequence: the start file and order of a file walk, or the
 * sequence and predicate of a filter.
 */
public final class Options {
    public final Object start;
    public final Object order;
    public final Object sequence;
    public final Object predicate;

    public Options(Object start, Object order, Object sequence, Object predicate) {
        this.start = start;
        this.order = order;
        this.sequence = sequence;
        this.predicate = predicate;
    }
}
