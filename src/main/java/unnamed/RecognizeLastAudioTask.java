package unnamed;

import com.fenleren.worldvoicetranslate.R;

import kotlin.jvm.functions.Function1;

/**
 * Recovers a turn heard in a language outside the pair: the last utterance is decoded again in
 * the speaker's language (keepSame) and, when that gives nothing, in the other language of the
 * pair (swapLanguage). The first non-blank text goes to onSuccess as a final result tagged with
 * the language it was decoded in; blank in both, or a failure, goes to onFailure. Delivery is
 * on the main thread, only while the controller is open and the generation current.
 */
public final class RecognizeLastAudioTask implements Runnable {
    public final WhisperController controller;
    public final Language keepSame;
    public final float[] audio;
    public final int generation;
    public final Language swapLanguage;
    public final Language source;
    public final Language target;
    public final SpeechListener onSuccess;
    public final Function1 onFailure;

    public RecognizeLastAudioTask(WhisperController controller, Language keepSame, float[] audio, int generation, Language swapLanguage, Language source, Language target, SpeechListener onSuccess, Function1 onFailure) {
        this.controller = controller;
        this.keepSame = keepSame;
        this.audio = audio;
        this.generation = generation;
        this.swapLanguage = swapLanguage;
        this.source = source;
        this.target = target;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void run() {
        WhisperController owner = controller;
        try {
            RecognitionResult result = owner.decodeSamples(keepSame, false, audio, generation);
            if (TextUtil.isBlank(result.text)) {
                result = owner.decodeSamples(swapLanguage, false, audio, generation);
            }
            if (TextUtil.isBlank(result.text)) {
                throw new IllegalStateException(owner.appContext.getString(R.string.speech_error_no_speech_detected));
            }
            // Delivered as a final result, unless the controller closed or moved on.
            owner.mainHandler.post(new RetryLastAudioTask.ValueTask(owner, generation, heard -> {
                onSuccess.onFinalText(((RecognitionResult) heard).text, ((RecognitionResult) heard).languageCode);
                return null;
            }, result));
        } catch (Exception e) {
            owner.mainHandler.post(new CancellableCallbackRunnable(owner, generation, onFailure, e, 2));
        }
    }
}
