package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Something with a lifecycle, e.g. an activity.
 */
public interface LifecycleProvider {
    /**
     * A lifecycle: its observers and the last event it went through.
     */
    final class Lifecycle {
        public final List observers = new ArrayList();
        public LifecycleEvent lastEvent;

        /**
         * Adds an observer.
         */
        public final void d(Object observer) {
            this.observers.add(observer);
        }

        public final void handleLifecycleEvent(LifecycleEvent event) {
            this.lastEvent = event;
        }
    }

    Lifecycle getLifecycle();
}
