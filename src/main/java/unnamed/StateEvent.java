package unnamed;

/**
 * A change in a capture's state, delivered to the speech callback on the main thread. Kinds: 5
 * capture started (listening), 2 and 6 speech began (energy and VAD capture), 3 and 0 speech ended
 * and is being decoded, 4 and 1 speech ended too short to decode, which is reported as an empty
 * final result.
 */
public final class StateEvent implements Message2 {
    public final SpeechListener callback;
    public final int kind;

    public StateEvent(SpeechListener callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 5:
                callback.updateProgress();
                break;
            case 2:
            case 6:
                callback.onBeginningOfSpeech();
                break;
            case 0:
            case 3:
                callback.onEndOfSpeech();
                break;
            default:
                callback.onFinalText("", null);
                break;
        }
        return null;
    }
}
