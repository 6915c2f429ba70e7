/*
 * A Closeable whose close casts the value in connectionRef to EventStore and closes it, leaving
 * the other slots untouched.
 */
package unnamed;

import java.io.Closeable;

public final class ResourceHolder implements Closeable {
    public Slot resource;
    public ResourceConfig config;
    public Slot pending;
    public Slot connectionRef;
    public Slot owner;

    @Override
    public final void close() {
        ((EventStore) connectionRef.get()).close();
    }
}
