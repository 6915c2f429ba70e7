/*
 * Closeable LifecycleListener whose close() is bound through @OnEvent to the ON_DESTROY lifecycle
 * event.
 */
package unnamed;

import java.io.Closeable;

public interface ClosableLifecycle extends Closeable, LifecycleListener {
    @Override // java.io.Closeable, java.lang.AutoCloseable
    @OnEvent(LifecycleEvent.ON_DESTROY)
    void close();
}
