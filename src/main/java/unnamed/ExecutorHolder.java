package unnamed;

import java.util.concurrent.Executor;

/** Shared executors for task listeners. */
public final class ExecutorHolder {
    /** Runs each command at once on the calling thread. */
    public static final Executor EXECUTOR = Runnable::run;

    private ExecutorHolder() {
    }
}
