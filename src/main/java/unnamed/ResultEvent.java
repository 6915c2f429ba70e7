package unnamed;

/**
 * A decoded text, delivered to the speech callback on the main thread with the language it was
 * heard in: kinds 0 and 1 are final results (VAD and energy capture), passed on as
 * {@link DispatchTask} does, 2 a partial result.
 */
public final class ResultEvent implements Message2 {
    public final SpeechListener callback;
    public final RecognitionResult result;
    public final int kind;

    public ResultEvent(SpeechListener callback, RecognitionResult result, int kind) {
        this.callback = callback;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        if (kind == 2) {
            callback.onInterimText(result.text, result.languageCode);
        } else {
            new DispatchTask(callback, result, kind).run();
        }
        return null;
    }
}
