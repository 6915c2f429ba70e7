/*
 * Wraps one token refresh as a Callable. It asks the client for a new token, returns whether that
 * worked and adds RPC_ERROR to the trace when it fails.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Refreshes the installation token (kind 22), recording a failure in the trace.
 */
public final class IndexedTask implements Callable<Boolean> {
    public final InstallationClient client;
    public final CallTrace trace;
    public final int kind;

    public IndexedTask(InstallationClient client, CallTrace trace, int kind) {
        this.client = client;
        this.trace = trace;
        this.kind = kind;
    }

    @Override
    public final Boolean call() {
        // Returns false only when no installation id has been registered yet.
        boolean refreshed = this.client.refresh();
        if (!refreshed) {
            this.trace.addError(CallError.RPC_ERROR);
        }
        return refreshed;
    }
}
