package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A task that completes once, with a result or an exception. Complete listeners (ResultCallback)
 * run on their executor and failure listeners (ErrorCallback2) run on the completing thread;
 * listeners added after completion run at once.
 */
public final class e51 extends PendingTask {
    /** Guards the state below. */
    public final Object a = new Object();
    /** Listeners waiting for completion. */
    public final ListenerQueue b = new ListenerQueue();
    @Override
    public final PendingTask addSuccessListener(Executor executor, ResultCallback listener) {
        return d(executor, task -> {
            if (task.isSuccessful()) {
                listener.onResult(task);
            }
        });
    }

    @Override
    public final PendingTask addFailureListener(ErrorCallback2 listener) {
        return b(listener);
    }

    @Override
    public final void setResult(Object result) {
        l(result);
    }

    /** Whether the task has completed. */
    public boolean c;
    /** The result, once completed successfully. */
    public Object e;
    /** The failure, once completed with an exception. */
    public Exception f;

    /** Adds a listener that runs on executor once the task completes, successfully or not. */
    public final e51 d(Executor executor, ResultCallback listener) {
        this.b.add(() -> executor.execute(() -> listener.onResult(this)));
        flushIfComplete();
        return this;
    }

    /** Adds a listener that runs once the task fails. */
    public final e51 b(ErrorCallback2 listener) {
        this.b.add(() -> {
            Exception failure = this.f;
            if (failure != null) {
                listener.onError(failure);
            }
        });
        flushIfComplete();
        return this;
    }

    /** Whether the task has completed. */
    public final boolean i() {
        synchronized (this.a) {
            return this.c;
        }
    }

    /** Whether the task completed with a result. */
    public final boolean isSuccessful() {
        synchronized (this.a) {
            return this.c && this.f == null;
        }
    }

    public final Object getResult() {
        synchronized (this.a) {
            if (!this.c) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (this.f != null) {
                throw new IllegalStateException(this.f);
            }
            return this.e;
        }
    }

    public final Exception getException() {
        synchronized (this.a) {
            return this.f;
        }
    }

    /** Completes the task with an exception. */
    public final void k(Exception exception) {
        if (exception == null) {
            throw new NullPointerException("Exception must not be null");
        }
        synchronized (this.a) {
            if (this.c) {
                throw new IllegalStateException("Task is already complete");
            }
            this.c = true;
            this.f = exception;
        }
        this.b.d(this);
    }

    /** Completes the task with a result. */
    public final void l(Object result) {
        synchronized (this.a) {
            if (this.c) {
                throw new IllegalStateException("Task is already complete");
            }
            this.c = true;
            this.e = result;
        }
        this.b.d(this);
    }

    private void flushIfComplete() {
        synchronized (this.a) {
            if (!this.c) {
                return;
            }
        }
        this.b.d(this);
    }

    /** Listeners of one task; each runs once, when flushed after the task completed. */
    public static final class ListenerQueue {
        private final List<Runnable> pending = new ArrayList<>();

        synchronized void add(Runnable listener) {
            this.pending.add(listener);
        }

        /** Runs and removes every waiting listener of task. */
        public final void d(e51 task) {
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
