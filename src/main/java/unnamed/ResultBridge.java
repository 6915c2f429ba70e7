/*
 * Exposes a CompletableTask that callers complete through setResult, setException or
 * trySetException. The constructor that takes a source builds a TaskListener chain with this
 * bridge at its inner end. It registers that chain as a completion listener on the source's target
 * task, run on ExecutorHolder.EXECUTOR.
 */
package unnamed;

public final class ResultBridge {

    public final CompletableTask taskSource = new CompletableTask();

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
     * Unlike setException, a later call is ignored here.
     */
    public final void trySetException(Exception exception) {
        // Null is refused before completion is tried; tryComplete receives a null result together
        // with the exception.
        ArgumentChecks.checkNotNull(exception, "Exception must not be null");
        this.taskSource.tryComplete(null, exception);
    }

    public ResultBridge() {}

}
