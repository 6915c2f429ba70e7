package unnamed;

/**
 * The microphone is listening.
 */
public final class ListeningStatus extends StatusMessage {
    public ListeningStatus(String text) {
        super(text);
    }
}
