package unnamed;

import java.util.Collections;
import java.util.Set;

/** Every component a container holds, as one read-only set. */
public final class ComponentSet {
    public final Set components;

    public ComponentSet(Set components) {
        this.components = Collections.unmodifiableSet(components);
    }
}
