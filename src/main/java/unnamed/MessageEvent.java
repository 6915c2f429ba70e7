package unnamed;

/**
 * A capture's failure, delivered to the speech callback on the main thread. The code follows
 * SpeechRecognizer's error codes: 6 no speech before the timeout, 3 an audio (microphone or
 * decoding) error.
 */
public final class MessageEvent implements Message2 {
    public final SpeechListener callback;
    public final String message;
    public final int code;

    public MessageEvent(SpeechListener callback, String message, int code) {
        this.callback = callback;
        this.message = message;
        this.code = code;
    }

    @Override
    public final Object get() {
        callback.onRecognitionError(message, code);
        return null;
    }
}
