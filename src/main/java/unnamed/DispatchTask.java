package unnamed;

/**
 * Passes the result's text and confidence to a {@link SpeechListener}.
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
        UnitResult done = UnitResult.INSTANCE;
        RecognitionResult request = this.request;
        SpeechListener dispatcher = this.dispatcher;
        // Forwards text and confidence unchanged, then returns UnitResult.INSTANCE.
        switch (variant) {
            case 0:
                dispatcher.onResult(request.text, request.confidence);
                return done;
            default:
                dispatcher.onResult(request.text, request.confidence);
                return done;
        }
    }
}
