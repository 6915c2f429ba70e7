package unnamed;

/** Completes a task (e51) that callers listen to. */
public final class TaskCompletionSource {
    public final e51 task = new e51();

    public final void setException(Exception exception) {
        this.task.k(exception);
    }
}
