package unnamed;

import java.util.ArrayDeque;

/** A client's connection and the calls queued until it is connected. */
public final class ApiConnection {
    public final ApiClient client;
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();

    public ApiConnection(ApiClient client) {
        this.client = client;
    }

    /** Runs the queued calls in order, each once. */
    public final void runPending() {
        Runnable call;
        while ((call = this.pending.poll()) != null) {
            call.run();
        }
    }
}
