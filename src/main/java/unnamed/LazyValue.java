package unnamed;

import java.io.Serializable;

/**
 * A value built on first use by its initializer and kept from then on (Kotlin's synchronized
 * Lazy). Colours, controllers and other late parts of an activity or service are held this way.
 * The initializer runs at most once, while holding this holder's monitor; later calls return the
 * same value.
 */
public final class LazyValue implements Serializable {
    private static final Object UNINITIALIZED = new Object();

    private Function0 initializer;
    private volatile Object value = UNINITIALIZED;

    public LazyValue(Function0 initializer) {
        this.initializer = initializer;
    }

    public final Object get() {
        Object current = value;
        if (current != UNINITIALIZED) {
            return current;
        }
        synchronized (this) {
            current = value;
            if (current == UNINITIALIZED) {
                current = initializer.invoke();
                value = current;
                // The initializer is dropped once the value is known, so whatever it holds can go.
                initializer = null;
            }
            return current;
        }
    }

    public final Object getValue() {
        return get();
    }

    private boolean isInitialized() {
        return value != UNINITIALIZED;
    }

    @Override
    public final String toString() {
        return isInitialized() ? String.valueOf(get()) : "Lazy value not initialized yet.";
    }
}
