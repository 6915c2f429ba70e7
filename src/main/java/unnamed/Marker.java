package unnamed;

/**
 * Marks the constructor that builds a CommonFactory for a generated component.
 */
public final class Marker {
}
