package unnamed;

import java.util.concurrent.Callable;
import java.util.logging.Logger;

/**
 * Schedules events: looks up the backend for each event and hands the decorated event to the
 * store inside the guard's critical section.
 */
public final class DefaultScheduler {
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime");

    /**
     * Runs a section of work while holding the store's lock.
     */
    public static final class Guard {
        public final synchronized Object runCriticalSection(Object section) {
            try {
                if (section instanceof Callable) {
                    return ((Callable) section).call();
                }
                if (section instanceof Runnable) {
                    ((Runnable) section).run();
                }
                return null;
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public final BackendRegistry backendRegistry;
    public final Guard guard;

    public DefaultScheduler(BackendRegistry backendRegistry, Guard guard) {
        this.backendRegistry = backendRegistry;
        this.guard = guard;
    }
}
