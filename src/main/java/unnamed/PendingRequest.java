package unnamed;

/**
 * The newest partial-decode request of a capture, with the session, generation and cancel count it
 * was made under (WhisperController.isRequestValid compares them).
 */
public final class PendingRequest {
    public final int session;
    public final int generation;
    public final int cancelCount;
    public final Language language;
    public final boolean detectLanguage;
    public final float[] audio;
    public final SpeechListener callback;

    public PendingRequest(int session, int generation, int cancelCount, Language language, boolean detectLanguage, float[] audio, SpeechListener callback) {
        this.session = session;
        this.generation = generation;
        this.cancelCount = cancelCount;
        this.language = language;
        this.detectLanguage = detectLanguage;
        this.audio = audio;
        this.callback = callback;
    }
}
