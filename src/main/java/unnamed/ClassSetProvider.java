package unnamed;

import java.util.Set;

/**
 * The components registered for one class.
 */
public final class ClassSetProvider {
    public final Class type;
    public final Set components;

    public ClassSetProvider(Class type, Set components) {
        this.type = type;
        this.components = components;
    }
}
