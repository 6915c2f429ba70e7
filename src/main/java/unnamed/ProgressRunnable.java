package unnamed;

import kotlin.jvm.functions.Function1;

/** Hands a progress percent to its listener; posted to the main thread. kind tells the senders apart. */
public final class ProgressRunnable implements Runnable {
    public final Function1 listener;
    public final int progress;
    public final int kind;

    public ProgressRunnable(Function1 listener, int progress, int kind) {
        this.listener = listener;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.listener.invoke(Integer.valueOf(this.progress));
    }
}
