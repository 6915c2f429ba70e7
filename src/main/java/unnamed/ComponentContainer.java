package unnamed;

import java.util.Set;

/**
 * Looks up components by the class they are registered under.
 */
public interface ComponentContainer {
    Object get(Class type);

    Set getAll(Class type);

    /**
     * Every component of the container.
     */
    Set getAll();

    Provider getProvider(Class type);
}
