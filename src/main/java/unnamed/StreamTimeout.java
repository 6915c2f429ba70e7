package unnamed;

import java.io.InterruptedIOException;
import java.io.UncheckedIOException;

/**
 * Timeout of a stream: a per-operation timeout and an optional deadline.
 */
public class StreamTimeout {
    /**
     * A timeout that never expires.
     */
    public static final StreamTimeout NONE = new StreamTimeout();
    public long timeoutNanos;
    public boolean hasDeadline;
    public long deadlineNanoTime;
    public long enteredAt;
    public boolean entered;

    /**
     * Clears the deadline.
     */
    public StreamTimeout clearDeadline() {
        this.hasDeadline = false;
        return this;
    }

    /**
     * Clears the timeout.
     */
    public StreamTimeout clearTimeout() {
        this.timeoutNanos = 0L;
        return this;
    }

    /**
     * Enters the timed section: starts the clock for the timeout.
     */
    public void enter() {
        this.entered = true;
        this.enteredAt = System.nanoTime();
    }

    /**
     * Leaves the timed section and fails when the timeout or the deadline passed meanwhile.
     */
    public void exit() {
        if (!this.entered) {
            return;
        }
        this.entered = false;
        long now = System.nanoTime();
        boolean timedOut = (this.timeoutNanos != 0L && now - this.enteredAt > this.timeoutNanos)
                || (this.hasDeadline && this.deadlineNanoTime - now <= 0L);
        if (timedOut) {
            throw new UncheckedIOException(new InterruptedIOException("timeout"));
        }
    }
}
