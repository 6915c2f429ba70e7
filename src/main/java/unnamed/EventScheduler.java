package unnamed;

import android.util.Log;

import java.util.concurrent.Callable;

/**
 * Merged small tasks. Kind 23 logs an error event of a language pair; kind 24 registers an
 * installation id; any other kind supplies the value it holds.
 */
public final class EventScheduler implements Callable<Boolean> {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public EventScheduler(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    public final void logError(ErrorCode errorCode, EventKind eventKind) {
        Log.w("MLKitEvents", eventKind + " failed with " + errorCode + " for " + this.third);
    }

    @Override
    public final Boolean call() {
        boolean registered = ((InstallationClient) this.first).register((InstallationId) this.second);
        if (!registered) {
            ((CallTrace) this.third).addError(CallError.RPC_ERROR);
        }
        return registered;
    }

    public final Object get() {
        return this.first instanceof ValueSource ? ((ValueSource) this.first).get() : this.first;
    }
}
