package unnamed;

/**
 * The main screen's microphone session: tapping the mic applies it to start listening, and applying
 * it again while it is active stops listening so the heard text is processed.
 */
public final class StartListeningState extends SessionMode {
    public static final StartListeningState INSTANCE = new StartListeningState();

    private StartListeningState() {
    }

    @Override
    public final String toString() {
        return "StartListening";
    }
}
