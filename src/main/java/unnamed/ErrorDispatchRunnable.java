package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Hands an error to its callback (a Function1 taking the Throwable); posted to the main thread.
 * kind tells the senders apart: 3 and 4 the offline ASR install, 8 the voice installs.
 */
public final class ErrorDispatchRunnable implements Runnable {
    public final Function1 callback;
    public final Throwable error;
    public final int kind;

    public ErrorDispatchRunnable(Function1 callback, Throwable error, int kind) {
        this.callback = callback;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.callback.invoke(this.error);
    }
}
