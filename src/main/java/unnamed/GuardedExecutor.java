/*
 * Forwards commands to a delegate executor. If the delegate throws a RuntimeException, it first
 * reacts to the failure. When the owner's task is already complete, recovery is notified;
 * otherwise the exception is stored through reporter.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class GuardedExecutor implements Executor {
    public final Executor delegate;
    public final TaskListener owner;
    public final ResultBridge reporter;
    public final ContentHub recovery;

    public GuardedExecutor(Executor executor, TaskListener taskListener, ContentHub contentHub, ResultBridge resultBridge) {
        this.delegate = executor;
        this.owner = taskListener;
        this.recovery = contentHub;
        this.reporter = resultBridge;
    }

    @Override
    public final void execute(Runnable command) {
        try {
            this.delegate.execute(command);
        } catch (RuntimeException e) {
            TaskListener taskListener = this.owner;
            if (((CompletableTask) taskListener.task).isComplete()) {
                this.recovery.notifyEmpty();
            } else {
                this.reporter.setException(e);
            }
            // The exception is rethrown after handling, so the caller of execute still sees the
            // rejection.
            throw e;
        }
    }
}
