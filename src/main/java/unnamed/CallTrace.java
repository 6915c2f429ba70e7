/*
 * Measures elapsed realtime between start and stop, and keeps the errors added, in the order they
 * came, in the nested Errors list.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Times one call and collects the errors it met.
 */
public final class CallTrace {
    /**
     * The recorded errors.
     */
    public static final class Errors {
        public final List<CallError> list = new ArrayList<>();

        public final void record(CallError error) {
            this.list.add(error);
        }
    }

    public final Errors errors = new Errors();
    public long startMillis;
    /**
     * Stays -1 until stop runs. Because elapsedRealtime counts from boot, calling stop before
     * start yields the time since boot.
     */
    public long durationMillis = -1;

    public final void start() {
        this.startMillis = SystemClock.elapsedRealtime();
    }

    public final void stop() {
        this.durationMillis = SystemClock.elapsedRealtime() - this.startMillis;
    }

    public final void addError(CallError error) {
        this.errors.record(error);
    }
}
