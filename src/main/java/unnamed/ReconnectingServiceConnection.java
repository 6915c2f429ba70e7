/*
 * Binds to a service and fans its connect and disconnect callbacks out to every ServiceConnection
 * stored in pendingConnections. bind starts the binding and, on success, schedules a timeout
 * message on the holder's handler. The connect and disconnect callbacks cancel that message and
 * update the binder and state under holder.lock. connectionState is 2 when idle or disconnected, 3
 * while binding and 1 once connected.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * A {@link ServiceConnection} that forwards connection events to the registered connections and
 * posts a timeout message to the {@link ConnectionHolder}'s handler while binding.
 */
public final class ReconnectingServiceConnection implements ServiceConnection {
    public boolean bound;
    public IBinder binder;
    public ComponentName componentName;
    public final ConnectionHolder holder;
    public final IntentSource listener;
    /**
     * Only the values are used here: each one receives the forwarded callbacks.
     */
    public final HashMap pendingConnections;
    public int connectionState;

    public ReconnectingServiceConnection(ConnectionHolder holder, IntentSource listener) {
        this.holder = holder;
        this.listener = listener;
        this.pendingConnections = new HashMap<>();
        this.connectionState = 2;
    }

    public final void bind(String action, Executor factory) {
        // Marks binding in progress before the bind call, so a state check made during the attempt
        // sees 3.
        this.connectionState = 3;
        StrictMode.VmPolicy originalPolicy = StrictMode.getVmPolicy();
        // On API 31 and up, the VM policy is relaxed to permit unsafe intent launch for the
        // duration of the bind. The finally block restores the original policy whether binding
        // succeeds, fails or throws.
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.VmPolicy.Builder builder =
                    new StrictMode.VmPolicy.Builder(originalPolicy).permitUnsafeIntentLaunch();
            StrictMode.setVmPolicy(builder.build());
        }

        try {
            this.bound = this.holder.factory.bindServiceSafely(this.holder.context, action, this.listener.createIntent(this.holder.context), this, factory);
            if (this.bound) {
                // The timeout message uses what=1 and carries the listener as obj. This exact pair
                // is what onServiceConnected and onServiceDisconnected pass to removeMessages.
                Message msg = this.holder.handler.obtainMessage(1, this.listener);
                this.holder.handler.sendMessageDelayed(msg, this.holder.timeoutMillis);
            } else {
                // A failed bind returns the state to idle. It still unbinds, with
                // IllegalArgumentException swallowed for the case where nothing was registered.
                this.connectionState = 2;

                try {
                    this.holder.factory.unbindQuietly(this.holder.context, this);
                } catch (IllegalArgumentException ignored) {
                }
            }
        } finally {
            StrictMode.setVmPolicy(originalPolicy);
        }
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        // A dead binding goes through the same path as a disconnect: the timeout is cancelled, the
        // binder is cleared and listeners are notified.
        this.onServiceDisconnected(name);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The lock guards binder, componentName, connectionState and the iteration over
        // pendingConnections against concurrent callers.
        synchronized (holder.lock) {
            holder.handler.removeMessages(1, listener);
            this.binder = service;
            this.componentName = name;
            for (ServiceConnection connection : (Collection<ServiceConnection>) pendingConnections.values()) {
                connection.onServiceConnected(name, service);
            }
            // The state becomes connected only after every pending connection has been notified.
            connectionState = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (holder.lock) {
            holder.handler.removeMessages(1, listener);
            binder = null;
            componentName = name;
            for (ServiceConnection connection : (Collection<ServiceConnection>) pendingConnections.values()) {
                connection.onServiceDisconnected(name);
            }
            // componentName is kept after a disconnect. Only the binder is cleared.
            connectionState = 2;
        }
    }
}
