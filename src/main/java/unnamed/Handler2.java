/*
 * Adapts an Android Handler to Executor.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs each command on the handler's thread.
 */
public final class Handler2 implements Executor {
    public final Handler handler;

    public Handler2(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable command) {
        // post returns false once the handler's looper is quitting, and the command would then be
        // lost, so callers get RejectedExecutionException instead.
        if (!handler.post(command)) {
            throw new java.util.concurrent.RejectedExecutionException(handler + " is shutting down");
        }
    }
}
