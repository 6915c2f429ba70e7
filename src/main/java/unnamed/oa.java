package unnamed;

/** A source of back-navigation events (e.g. a back gesture) that a processor (f2) can hold. */
public final class oa {
}
