/*
 * Runs a wrapped Runnable in one of three ways, picked by kind. Kind 0 logs failures. Kind 1
 * serialises nested runs on a thread through the per-thread deque in TaskQueues.LOCAL. Any other
 * kind installs a new deque for the thread and then runs the task. So a kind-1 run relies on a
 * deque already being installed on its thread.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

public final class TransportRunnable implements Runnable {
    public final int kind;
    public final Runnable task;

    public TransportRunnable(Runnable runnable, int i) {
        this.kind = i;
        this.task = runnable;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Runnable runnable = this.task;
        switch (i) {
            case 0:
                // Run and log any failure instead of propagating it.
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    // Only Exception is caught. Errors still propagate, and the log tag is
                    // "TransportRuntime.Executor".
                    Log.e("TransportRuntime.".concat("Executor"), "Background execution failure.", e);
                    return;
                }
            case 1:
                // Queue on this thread; only the outermost call drains the queue.
                ThreadLocal threadLocal = TaskQueues.LOCAL;
                Deque deque = (Deque) threadLocal.get();
                // The deque has to be installed already, as the default branch does. It is not
                // created here.
                Guards.requireNonNull(deque);
                deque.add(runnable);
                // If the task being drained posts another kind-1 task, the deque size becomes 2
                // and the inner call returns at once. The outer loop runs the new task after the
                // current one finishes, which keeps the stack flat.
                if (deque.size() > 1) {
                    return;
                }
                try {
                    do {
                        runnable.run();
                        deque.removeFirst();
                        runnable = (Runnable) deque.peekFirst();
                    } while (runnable != null);
                } finally {
                    // Clearing in finally means a thrown task does not leave stale entries behind.
                    // Stale entries would make later calls on this thread return without running.
                    deque.clear();
                }
                return;
            default:
                // Install a fresh queue for this thread before running.
                ((ThreadLocal) TaskQueues.LOCAL).set(new ArrayDeque());
                runnable.run();
                return;
        }
    }
}
