package unnamed;

/**
 * Marks the default-value holders that are listeners.
 */
public interface Listener3 {
}
