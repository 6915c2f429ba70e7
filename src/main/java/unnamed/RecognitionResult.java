package unnamed;

/**
 * One decoded utterance: the text and the language it was heard in (detected, or the one asked
 * for; null when detection found none).
 */
public final class RecognitionResult {
    public final String text;
    public final String languageCode;

    public RecognitionResult(String text, String languageCode) {
        this.text = text;
        this.languageCode = languageCode;
    }
}
