package unnamed;

/**
 * Passes the result's text and language code to a {@link SpeechListener}.
 */
public final class DispatchTask implements Action {
    /**
     * Every variant value takes the same path; the switch only picks between identical branches.
     */
    public final int variant;
    public final SpeechListener dispatcher;
    public final RecognitionResult request;

    public DispatchTask(SpeechListener dispatcher, RecognitionResult request, int variant) {
        this.variant = variant;
        this.dispatcher = dispatcher;
        this.request = request;
    }

    @Override
    public final Object run() {
        int variant = this.variant;
        Unit done = Unit.INSTANCE;
        RecognitionResult request = this.request;
        SpeechListener dispatcher = this.dispatcher;
        // Forwards text and language code unchanged, then returns Unit.INSTANCE.
        switch (variant) {
            case 0:
                dispatcher.onResult(request.text, request.languageCode);
                return done;
            default:
                dispatcher.onResult(request.text, request.languageCode);
                return done;
        }
    }
}
