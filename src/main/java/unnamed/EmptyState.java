package unnamed;

/**
 * The state of a view that saved nothing.
 */
public final class EmptyState extends BaseSavedState {
}
