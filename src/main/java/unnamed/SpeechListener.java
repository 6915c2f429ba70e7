package unnamed;

/**
 * Receives the events of one speech recognition run: progress, partial and final text, segment
 * text and errors.
 */
public interface SpeechListener {
    /** The recognizer is ready and waiting for audio. */
    void updateProgress();

    void onBeginningOfSpeech();

    void onEndOfSpeech();

    /** Final results; language is the recognized language tag when the recognizer reports one. */
    void onFinalText(String text, String language);

    /** Partial results; language is the recognized language tag when the recognizer reports one. */
    void onInterimText(String text, String language);

    /** Text of a segment that is final (segmented sessions). */
    void resetTranscript(String text);

    /** A partial hypothesis without language information. */
    void showPartialText(String text);

    /** A final hypothesis without language information. */
    void finishWithText(String text);

    void onRecognitionError(String message, int errorCode);

    void onEndOfSegmentedSession();

    /** Same as onFinalText, for callers that deliver a finished recognition result. */
    default void onResult(String text, String language) {
        onFinalText(text, language);
    }
}
