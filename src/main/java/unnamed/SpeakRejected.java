package unnamed;

/**
 * Nothing is spoken: the controller is shut down or not ready, the text is blank or too long, or
 * the request was superseded or refused by the engine. No callback follows.
 */
public final class SpeakRejected extends SpeakResult {
    public static final SpeakRejected INSTANCE = new SpeakRejected();

    private SpeakRejected() {
    }

    @Override
    public final String toString() {
        return "SpeakRejected";
    }
}
