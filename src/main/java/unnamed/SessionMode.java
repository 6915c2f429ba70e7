package unnamed;

/**
 * What the microphone is being used for: the main screen's listening (StartListeningState), the
 * studio's (StopListeningState) or a conversation turn (ConversationState).
 */
public abstract class SessionMode {
    public SessionMode() {
    }
}
