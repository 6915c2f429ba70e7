/*
 * Function1 that runs a stored Action and returns Unit; its argument is used only as a null check,
 * and only in kind 0. The constructor sets the kind: the one that takes a MainActivity sets kind
 * 0, which expects an Exception and throws on null; the other sets kind 1, which casts its
 * argument to Void.
 */
package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

import kotlin.jvm.functions.Function1;

public final class ErrorCallback3 implements Function1 {
    public final int kind;
    public final Action callback;

    public ErrorCallback3(Action callback) {
        this.kind = 1;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {

        switch (this.kind) {
            case 0:
                Exception it = (Exception) obj;
                int mp4SessionDurationMs = MainActivity.DEFAULT_MAX_RETRIES;
                it.getClass();
                this.callback.run();
                return Unit.INSTANCE;
            default:
                Void ignored = (Void) obj;
                Action currentCallback = this.callback;
                currentCallback.run();
                return Unit.INSTANCE;
        }
    }

    public ErrorCallback3(MainActivity activity, Action callback) {
        this.kind = 0;
        this.callback = callback;
    }
}
