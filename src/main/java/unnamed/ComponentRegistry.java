/*
 * Keeps one lazily built instance per class in a process-wide singleton; get creates it
 * reflectively on first request and caches it.
 */
package unnamed;

import java.util.HashMap;

/**
 * One shared instance per component class, created on first request with the class's no-argument
 * constructor.
 */
public final class ComponentRegistry {
    private static ComponentRegistry instance;
    private final HashMap<Class, Object> components = new HashMap<>();

    private ComponentRegistry() {
    }

    public static synchronized ComponentRegistry getInstance() {
        if (instance == null) {
            instance = new ComponentRegistry();
        }
        return instance;
    }

    public final synchronized Object get(Class type) {
        Object component = this.components.get(type);
        if (component == null) {
            try {
                // Because get is synchronized, concurrent first requests build only one instance;
                // a failed construction throws IllegalStateException and caches nothing.
                component = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create component " + type.getName(), e);
            }
            this.components.put(type, component);
        }
        return component;
    }
}
