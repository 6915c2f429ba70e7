package unnamed;

/** Completes a task (CompletableTask) that callers listen to. */
public final class TaskCompletionSource {
    public final CompletableTask task = new CompletableTask();

    public final void setException(Exception exception) {
        this.task.setException(exception);
    }
}
