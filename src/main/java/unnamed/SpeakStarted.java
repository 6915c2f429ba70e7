package unnamed;

/** Speech has started (or is about to); the request's callbacks follow. */
public final class SpeakStarted extends SpeakResult {
    public static final SpeakStarted INSTANCE = new SpeakStarted();

    private SpeakStarted() {
    }

    @Override
    public final String toString() {
        return "SpeakStarted";
    }
}
