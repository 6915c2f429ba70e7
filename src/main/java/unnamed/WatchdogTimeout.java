package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A timeout that calls onTimedOut from a watchdog thread when a timed section runs too long.
 */
public abstract class WatchdogTimeout extends Timeout {
    private static final Timer WATCHDOG = new Timer("Okio Watchdog", true);
    private TimerTask pending;
    private volatile boolean timedOut;

    public abstract void onTimedOut();

    /**
     * Starts the clock; does nothing when neither a timeout nor a deadline is set.
     */
    public final synchronized void enter() {
        long delayNanos = this.timeoutNanos;
        if (this.hasDeadline) {
            long untilDeadline = this.deadlineNanoTime - System.nanoTime();
            delayNanos = delayNanos == 0 ? untilDeadline : Math.min(delayNanos, untilDeadline);
        }
        if (delayNanos == 0 && !this.hasDeadline) {
            return;
        }
        this.timedOut = false;
        this.pending = new TimerTask() {
            @Override
            public void run() {
                WatchdogTimeout.this.timedOut = true;
                onTimedOut();
            }
        };
        WATCHDOG.schedule(this.pending, Math.max(0L, delayNanos / 1000000L));
    }

    /**
     * Stops the clock; true when the timeout fired meanwhile.
     */
    public final synchronized boolean exit() {
        if (this.pending == null) {
            return false;
        }
        this.pending.cancel();
        this.pending = null;
        return this.timedOut;
    }
}
