/*
 * Holds an optional absolute deadline in System.nanoTime units and a separate timeout in
 * nanoseconds. Each setter returns this, so calls can be chained. throwIfReached checks
 * interruption first and then the deadline, throwing InterruptedIOException for either one.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class IoTimeout {
    public static final NoTimeout NONE = new NoTimeout();
    public long deadlineNanoTime;
    public boolean hasDeadline;
    public long timeoutNanos;

    public IoTimeout clearDeadline() {
        this.hasDeadline = false;
        return this;
    }

    public IoTimeout clearTimeout() {
        this.timeoutNanos = 0L;
        return this;
    }

    public long deadlineNanoTime() {
        if (this.hasDeadline) {
            return this.deadlineNanoTime;
        }
        // Reading the deadline when none is set is routed to Preconditions.throwIllegalState. The
        // 0 return is reached only if that call returns.
        Preconditions.throwIllegalState("No deadline");
        return 0L;
    }

    public IoTimeout deadline(long deadlineNanoTime) {
        this.hasDeadline = true;
        this.deadlineNanoTime = deadlineNanoTime;
        return this;
    }

    public boolean hasDeadline() {
        return this.hasDeadline;
    }

    public void throwIfReached() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("interrupted");
        }
        // The sign of the difference is compared, not the raw values, which stays correct across
        // nanoTime wraparound. For example, deadline 1000 and now 1200 gives -200, so the deadline
        // is reached.
        if (this.hasDeadline && this.deadlineNanoTime - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }

    public IoTimeout timeout(long j) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        timeUnit.getClass();
        // The value is in milliseconds, so 5 becomes 5,000,000 nanoseconds. Zero is accepted, and
        // it is the same value clearTimeout stores. A negative value goes to Preconditions
        // instead.
        if (j >= 0) {
            this.timeoutNanos = timeUnit.toNanos(j);
            return this;
        }
        Preconditions.throwIllegalArgumentLong(j, "timeout < 0: ");
        return null;
    }
}
