package unnamed;

/**
 * A timeout that never expires: it ignores deadlines and timeouts set on it.
 */
public final class NoTimeout extends IoTimeout {
    @Override
    public final IoTimeout deadline(long deadlineNanoTime) {
        return this;
    }

    @Override
    public final IoTimeout timeout(long timeoutMillis) {
        return this;
    }

    @Override
    public final void throwIfReached() {
    }
}
