package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A task that completes once, with a result or an exception. Complete listeners (ResultCallback)
 * run on their executor and failure listeners (ErrorCallback2) run on the completing thread;
 * listeners added after completion run at once.
 */
public final class CompletableTask extends PendingTask {
    /** Guards the state below. */
    public final Object lock = new Object();
    /** Listeners waiting for completion. */
    public final ListenerQueue listeners = new ListenerQueue();
    @Override
    public final PendingTask addSuccessListener(Executor executor, ResultCallback listener) {
        return addOnCompleteListener(executor, task -> {
            if (task.isSuccessful()) {
                listener.onResult(task);
            }
        });
    }

    @Override
    public final PendingTask addFailureListener(ErrorCallback2 listener) {
        return addOnFailureListener(listener);
    }

    /** Completes the task with a result. */
    @Override
    public final void setResult(Object result) {
        if (!tryComplete(result, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Whether the task has completed. */
    public boolean complete;
    /** The result, once completed successfully. */
    public Object result;
    /** The failure, once completed with an exception. */
    public Exception exception;

    /** Adds a listener that runs on executor once the task completes, successfully or not. */
    public final CompletableTask addOnCompleteListener(Executor executor, ResultCallback listener) {
        this.listeners.add(() -> executor.execute(() -> listener.onResult(this)));
        flushIfComplete();
        return this;
    }

    /** Adds a listener that runs once the task fails. */
    public final CompletableTask addOnFailureListener(ErrorCallback2 listener) {
        this.listeners.add(() -> {
            Exception failure = this.exception;
            if (failure != null) {
                listener.onError(failure);
            }
        });
        flushIfComplete();
        return this;
    }

    /** Whether the task has completed. */
    public final boolean isComplete() {
        synchronized (this.lock) {
            return this.complete;
        }
    }

    /** Whether the task completed with a result. */
    public final boolean isSuccessful() {
        synchronized (this.lock) {
            return this.complete && this.exception == null;
        }
    }

    public final Object getResult() {
        synchronized (this.lock) {
            if (!this.complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (this.exception != null) {
                throw new IllegalStateException(this.exception);
            }
            return this.result;
        }
    }

    public final Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    /** Completes the task with an exception. */
    public final void setException(Exception exception) {
        if (exception == null) {
            throw new NullPointerException("Exception must not be null");
        }
        if (!tryComplete(null, exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /**
     * Records the outcome under the lock unless the task is already complete, then runs the
     * waiting listeners outside it. False when an earlier outcome stands.
     */
    public final boolean tryComplete(Object result, Exception exception) {
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
        }
        this.listeners.flush(this);
        return true;
    }

    private void flushIfComplete() {
        synchronized (this.lock) {
            if (!this.complete) {
                return;
            }
        }
        this.listeners.flush(this);
    }

    /** Listeners of one task; each runs once, when flushed after the task completed. */
    public static final class ListenerQueue {
        private final List<Runnable> pending = new ArrayList<>();

        synchronized void add(Runnable listener) {
            this.pending.add(listener);
        }

        /** Runs and removes every waiting listener of task. */
        public final void flush(CompletableTask task) {
            List<Runnable> ready;
            synchronized (this) {
                ready = new ArrayList<>(this.pending);
                this.pending.clear();
            }
            for (Runnable listener : ready) {
                listener.run();
            }
        }
    }
}
