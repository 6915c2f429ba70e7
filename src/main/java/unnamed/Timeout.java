package unnamed;

/**
 * A per-operation timeout plus an optional deadline: {@link IoTimeout}'s state and checks, under
 * the names its callers use, each returning this Timeout.
 */
public class Timeout extends IoTimeout {
    @Override
    public Timeout clearDeadline() {
        super.clearDeadline();
        return this;
    }

    @Override
    public Timeout clearTimeout() {
        super.clearTimeout();
        return this;
    }

    public Timeout deadlineNanoTime(long deadlineNanoTime) {
        deadline(deadlineNanoTime);
        return this;
    }

    /**
     * Sets the timeout in milliseconds; 0 means none.
     */
    public Timeout g(long timeoutMillis) {
        timeout(timeoutMillis);
        return this;
    }
}
