package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * The cleaner thread: cleans each PhantomCleanable as it is enqueued, until none is registered.
 */
public final class CleanerLoop implements Runnable {
    public final ReferenceQueue queue;
    public final Set references;
    public final int kind;

    public CleanerLoop(ReferenceQueue queue, Set references, int kind) {
        this.queue = queue;
        this.references = references;
        this.kind = kind;
    }

    @Override
    public final void run() {
        while (!this.references.isEmpty()) {
            try {
                Object reference = this.queue.remove();
                if (reference instanceof PhantomCleanable) {
                    ((PhantomCleanable) reference).clean();
                }
            } catch (InterruptedException e) {
                // Keep cleaning: the loop ends only when nothing is left to clean.
            }
        }
    }
}
