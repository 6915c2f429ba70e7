package unnamed;

/**
 * Whether a directory comes before its contents or after them.
 */
public enum TraversalOrder {
    TOP_DOWN,
    BOTTOM_UP
}
