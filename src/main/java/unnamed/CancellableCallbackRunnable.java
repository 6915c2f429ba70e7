/*
 * Runnable that hands a stored exception to a callback, but only while the owning
 * WhisperController is not closed and its generation counter still equals the token captured at
 * construction. A controller that advances its generation or closes turns every runnable it
 * already scheduled into a no-op, so stale errors never reach the callback. All three kind
 * branches run the same check.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CancellableCallbackRunnable implements Runnable {
    public final Function1 callback;
    public final WhisperController owner;
    /**
     * Generation value captured when the runnable was made; for example a token of 3 is dropped
     * once the controller's generation has moved on to 4.
     */
    public final int token;
    public final Exception error;
    /**
     * Selects a branch in run; the branches are identical, so the value does not change the
     * behavior.
     */
    public final int kind;

    public CancellableCallbackRunnable(WhisperController controller, int i, Function1 function1, Exception exc, int i2) {
        this.kind = i2;
        this.owner = controller;
        this.token = i;
        this.callback = function1;
        this.error = exc;
    }

    // Delivers the error only if the owner is still open and the token is current
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Closed is checked before the generation, so a closed controller drops the error
                // whatever the token.
                if (!this.owner.closed.get()) {
                    int i = this.token;
                    WhisperController controller = this.owner;
                    if (i == controller.generation.get()) {
                        this.callback.invoke(this.error);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (!this.owner.closed.get()) {
                    int i2 = this.token;
                    WhisperController controller2 = this.owner;
                    if (i2 == controller2.generation.get()) {
                        this.callback.invoke(this.error);
                        return;
                    }
                    return;
                }
                return;
            default:
                if (!this.owner.closed.get()) {
                    int i3 = this.token;
                    WhisperController controller3 = this.owner;
                    if (i3 == controller3.generation.get()) {
                        this.callback.invoke(this.error);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
