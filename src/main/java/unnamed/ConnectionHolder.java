package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * Shared state of a service's connections: the context they bind with, the binder helper, the
 * handler that times out a pending bind after timeoutMillis, and the lock their callbacks hold.
 */
public final class ConnectionHolder {
    public final Context context;
    public final ComponentFactory factory;
    public final Handler handler;
    public final long timeoutMillis;
    public final Object lock = new Object();

    public ConnectionHolder(Context context, ComponentFactory factory, Handler handler, long timeoutMillis) {
        this.context = context;
        this.factory = factory;
        this.handler = handler;
        this.timeoutMillis = timeoutMillis;
    }
}
