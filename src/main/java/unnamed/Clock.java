package unnamed;

/**
 * A source of time. Implementers override the one reading they give; now() returns it.
 */
public interface Clock {
    default long getTime() {
        return now();
    }

    default long now() {
        return elapsedRealtimeMillis();
    }

    default long elapsedRealtimeMillis() {
        return currentTimeMillis();
    }

    default long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
