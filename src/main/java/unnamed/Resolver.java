package unnamed;

/**
 * Resolves a name to the object registered for it.
 */
public interface Resolver {
    Object resolve(String name);
}
