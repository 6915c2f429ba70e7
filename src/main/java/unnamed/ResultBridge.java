package unnamed;

public final class ResultBridge {

    public final CompletableTask taskSource = new CompletableTask();

    /**
     * Attaches a listener to source's target on ExecutorHolder.EXECUTOR. The listener wraps a
     * second one that refers back to this bridge.
     */
    public ResultBridge(TaskListener source) {
        TaskListener newSource = new TaskListener(9, this);

        TaskListener secondTask = new TaskListener(2, newSource);

        ((CompletableTask) source.target).addOnCompleteListener(ExecutorHolder.EXECUTOR, secondTask);
    }

    public final void setException(Exception exception) {

        this.taskSource.setException(exception);
    }

    public final void setResult(Object object) {

        this.taskSource.setResult(object);
    }

    /**
     * Unlike setException, a later call is ignored here. The state is set under task.lock, and task.listeners
     * is notified after the lock is released.
     */
    public final void trySetException(Exception exception) {
        CompletableTask task = this.taskSource;
        ArgumentChecks.checkNotNull(exception, "Exception must not be null");
        // Only the first completion is recorded
        synchronized (task.lock) {
            if (task.complete) {
                return;
            }
            task.complete = true;
            task.exception = exception;
        }
        task.listeners.flush(task);
    }

    public ResultBridge() {}

}
