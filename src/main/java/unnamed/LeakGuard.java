package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches one closeable resource: closed turns true when it is closed properly.
 */
public final class LeakGuard {
    public final String name;
    public final AtomicBoolean closed = new AtomicBoolean();

    public LeakGuard(String name) {
        this.name = name;
    }
}
