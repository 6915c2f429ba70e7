package unnamed;

import android.os.SystemClock;

/**
 * Merged small factories. Kind 14 is the uptime clock and supplies itself.
 */
public class ValueFactory implements Clock {
    public final int kind;

    public ValueFactory() {
        this.kind = 0;
    }

    public ValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public long elapsedRealtimeMillis() {
        return SystemClock.elapsedRealtime();
    }

    public Object get() {
        return this;
    }
}
