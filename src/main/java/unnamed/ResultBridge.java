package unnamed;

public final class ResultBridge {

    public final e51 taskSource = new e51();

    /**
     * Attaches a listener to source's target on ExecutorHolder.EXECUTOR. The listener wraps a
     * second one that refers back to this bridge.
     */
    public ResultBridge(TaskListener source) {
        TaskListener newSource = new TaskListener(9, this);

        TaskListener secondTask = new TaskListener(2, newSource);

        ((e51) source.target).d(ExecutorHolder.EXECUTOR, secondTask);
    }

    public final void setException(Exception exception) {

        this.taskSource.k(exception);
    }

    public final void setResult(Object object) {

        this.taskSource.l(object);
    }

    /**
     * Unlike setException, a later call is ignored here. The state is set under task.a, and task.b
     * is notified after the lock is released.
     */
    public final void trySetException(Exception exception) {
        e51 task = this.taskSource;
        ArgumentChecks.checkNotNull(exception, "Exception must not be null");
        // Only the first completion is recorded
        synchronized (task.a) {
            if (task.c) {
                return;
            }
            task.c = true;
            task.f = exception;
        }
        task.b.d(task);
    }

    public ResultBridge() {}

}
