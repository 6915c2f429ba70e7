/*
 * Creates transport backends on demand by name and caches them. On a cache miss, getBackend asks
 * the factory lookup for the name and builds a CreationContext from the context object's Context
 * and its two Clocks. It stores the new backend so later calls for the same name return the same
 * instance.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
    public final HashMap backendCache;
    public final CaptureSession factoryRegistry;
    public final ObserverRegistry backendContext;

    public BackendRegistry(Context context, ObserverRegistry backendContext) {
        CaptureSession factoryRegistry = new CaptureSession(9, context);
        this.backendCache = new HashMap();
        this.factoryRegistry = factoryRegistry;
        this.backendContext = backendContext;
    }

    public final TransportBackend getBackend(String name) {
        // Locking on this keeps the check and the put together, so two threads can't build two
        // backends for one name. Unknown names are not cached and return null on every call.
        synchronized (this) {
            if (!this.backendCache.containsKey(name)) {
                CctBackendFactory factory = factoryRegistry.findFactory(name);
                if (factory == null) {
                    return null;
                }
                ObserverRegistry ctx = this.backendContext;
                CreationContext creationContext =
                        new CreationContext(
                                (Context) ctx.third,
                                (Clock) ctx.first,
                                (Clock) ctx.second,
                                name);
                TransportBackend backend = factory.create(creationContext);
                this.backendCache.put(name, backend);
                return backend;
            }
            return (TransportBackend) this.backendCache.get(name);
        }
    }
}
