package unnamed;

import java.util.Set;

/**
 * The scheduler and the listeners it tells about scheduled work.
 */
public final class Scheduler {
    public final Set listeners;

    public Scheduler(Set listeners) {
        this.listeners = listeners;
    }
}
