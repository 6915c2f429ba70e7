package unnamed;

import java.util.concurrent.Executor;

/** A task's public side: listeners for its outcome, and completing it with a result. */
public abstract class PendingTask {
    /** Runs listener on executor if the task completes with a result. */
    public abstract PendingTask addSuccessListener(Executor executor, ResultCallback listener);

    /** Runs listener if the task fails. */
    public abstract PendingTask addFailureListener(ErrorCallback2 listener);

    public abstract void setResult(Object result);
}
