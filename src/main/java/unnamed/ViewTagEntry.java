package unnamed;

/**
 * Marks the list a view keeps in its tag for the edge-to-edge set-up.
 */
public final class ViewTagEntry {
}
