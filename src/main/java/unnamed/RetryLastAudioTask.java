package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Decodes the last utterance again in one given language (no detection) to verify what was said.
 * The text goes to onSuccess, a failure to onFailure, both on the main thread and only while the
 * controller is open and the generation current.
 */
public final class RetryLastAudioTask implements Runnable {
    public final WhisperController controller;
    public final Language language;
    public final float[] audio;
    public final int generation;
    public final Function1 onSuccess;
    public final Function1 onFailure;

    public RetryLastAudioTask(WhisperController controller, Language language, float[] audio, int generation, Function1 onSuccess, Function1 onFailure) {
        this.controller = controller;
        this.language = language;
        this.audio = audio;
        this.generation = generation;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void run() {
        WhisperController owner = controller;
        try {
            RecognitionResult result = owner.decodeSamples(language, false, audio, generation);
            owner.mainHandler.post(new ValueTask(owner, generation, onSuccess, result.text));
        } catch (Exception e) {
            owner.mainHandler.post(new CancellableCallbackRunnable(owner, generation, onFailure, e, 0));
        }
    }

    /** Posted delivery of a value, dropped if the controller closed or moved to a newer generation. */
    public static final class ValueTask implements Runnable {
        public final WhisperController owner;
        public final int token;
        public final Function1 callback;
        public final Object value;

        public ValueTask(WhisperController owner, int token, Function1 callback, Object value) {
            this.owner = owner;
            this.token = token;
            this.callback = callback;
            this.value = value;
        }

        @Override
        public final void run() {
            if (!owner.closed.get() && token == owner.generation.get()) {
                callback.invoke(value);
            }
        }
    }
}
