package unnamed;

/** Reports the outcome of a sign-in to its callback. */
public final class SignInHandler {
    /** Receives the sign-in outcome. */
    public interface StatusCallback {
        void onResult(ConnectionStatus status);
    }

    public final StatusCallback callback;

    public SignInHandler(StatusCallback callback) {
        this.callback = callback;
    }
}
