package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Hands the value of one holder to the callback in another; posted to the main thread. kind 9 is
 * the finished WAV export going to its result handler.
 */
public final class PairRunnable implements Runnable {
    public final ValueHolder callbackHolder;
    public final ValueHolder valueHolder;
    public final int kind;

    public PairRunnable(ValueHolder callbackHolder, ValueHolder valueHolder, int kind) {
        this.callbackHolder = callbackHolder;
        this.valueHolder = valueHolder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((Function1) this.callbackHolder.value).invoke(this.valueHolder.value);
    }
}
