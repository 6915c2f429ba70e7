package unnamed;

import android.speech.tts.TextToSpeech;

/**
 * Platform TextToSpeech start-up for a SpeechController: on success the controller becomes ready,
 * gets its progress listener and the current rate and pitch. A controller shut down meanwhile stays
 * down.
 */
public final class InitListener implements TextToSpeech.OnInitListener {
    public final SpeechController controller;

    public InitListener(SpeechController controller) {
        this.controller = controller;
    }

    @Override
    public final void onInit(int status) {
        SpeechController controller = this.controller;
        TextToSpeech tts = controller.tts;
        if (status == TextToSpeech.SUCCESS && tts == null && !controller.shutdownRequested.get()) {
            // Called back before the constructor stored the engine: finish once it has.
            controller.mainHandler.post(() -> onInit(status));
            return;
        }
        if (status != TextToSpeech.SUCCESS || tts == null || controller.shutdownRequested.get()) {
            controller.initialized = false;
            return;
        }
        UtteranceListener listener = controller.listener;
        tts.setOnUtteranceProgressListener(listener != null ? listener : new UtteranceListener(controller));
        controller.initialized = true;
        controller.applyRateAndPitch(controller.voiceMode.style);
    }
}
