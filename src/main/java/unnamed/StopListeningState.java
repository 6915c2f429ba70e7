package unnamed;

/**
 * The studio's microphone session; the studio runs its own recognition, so applying this state
 * starts nothing on the main screen.
 */
public final class StopListeningState extends SessionMode {
    public static final StopListeningState INSTANCE = new StopListeningState();

    private StopListeningState() {
    }

    @Override
    public final String toString() {
        return "StopListening";
    }
}
