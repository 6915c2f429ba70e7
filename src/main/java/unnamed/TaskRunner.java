package unnamed;

import java.util.concurrent.Callable;

/** Runs a Callable and completes the bridge's task with its result or its exception. */
public final class TaskRunner implements Runnable {
    public final Callable callable;
    public final ResultBridge bridge;
    public final int kind;

    public TaskRunner(Callable callable, ResultBridge bridge, int kind) {
        this.callable = callable;
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Object result;
        try {
            result = this.callable.call();
        } catch (Exception e) {
            this.bridge.setException(e);
            return;
        }
        this.bridge.setResult(result);
    }
}
