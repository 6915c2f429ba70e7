package unnamed;

/**
 * Posted success of a controller request: runs the callback only if the controller is still open
 * and the request's generation is still current.
 */
public final class SuccessTask implements Runnable {
    public final WhisperController owner;
    public final int token;
    public final Action callback;
    public final int kind;

    public SuccessTask(WhisperController owner, int token, Action callback, int kind) {
        this.owner = owner;
        this.token = token;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!owner.closed.get() && token == owner.generation.get()) {
            callback.invoke();
        }
    }
}
