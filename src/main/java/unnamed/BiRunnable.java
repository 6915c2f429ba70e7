package unnamed;

import com.google.mlkit.nl.translate.internal.TranslateJni;

/**
 * Runs one action on two values. Kind 4 hands a completed task to its callback; kind 13
 * releases a translator handle and then completes the bridge.
 */
public final class BiRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public BiRunnable(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 13) {
            ((TranslateJni) this.first).release();
            ((ResultBridge) this.second).setResult(null);
        } else {
            ((ResultCallback) this.first).onResult((CompletableTask) this.second);
        }
    }
}
