/*
 * Routes TextToSpeech progress events into a shared SpeechController, reading and clearing its
 * lock-guarded utteranceId and pendingCallback fields. onStart passes the pending start callback
 * to the controller's main handler. Every end event (done, either error form, or stop) is first
 * offered to finishWithError, and finishIfCurrent runs only when that call returns false.
 */
package unnamed;

import android.speech.tts.UtteranceProgressListener;

/**
 * Platform TextToSpeech progress for a SpeechController. Start of speech posts the request's start
 * callback; the end (done or error) posts its end callback. An utterance that is a WAV export
 * finishes the export instead. Events of superseded utterances are ignored.
 */
public final class UtteranceListener extends UtteranceProgressListener {
    public final SpeechController controller;

    public UtteranceListener(SpeechController controller) {
        this.controller = controller;
    }

    @Override
    public final void onStart(String utteranceId) {
        SpeechController controller = this.controller;
        Action callback = null;
        // The id check and the taking of the callback share one lock hold, and the field is
        // cleared, so each pending callback is claimed at most once and only by the current
        // utterance.
        synchronized (controller.lock) {
            if (utteranceId != null && utteranceId.equals(controller.utteranceId)) {
                callback = controller.pendingCallback;
                controller.pendingCallback = null;
            }
        }
        // The post happens after the lock is released, so the callback runs on the main handler's
        // thread rather than the synthesis thread.
        if (callback != null) {
            controller.mainHandler.post(new DispatchRunnable(1, callback));
        }
    }

    @Override
    public final void onDone(String utteranceId) {
        if (!this.controller.finishWithError(utteranceId, true, null)) {
            SpeechController.finishIfCurrent(this.controller, utteranceId, true);
        }
    }

    @Override
    @Deprecated
    public final void onError(String utteranceId) {
        if (!this.controller.finishWithError(utteranceId, false, new IllegalStateException("Speech synthesis failed"))) {
            SpeechController.finishIfCurrent(this.controller, utteranceId, true);
        }
    }

    @Override
    public final void onError(String utteranceId, int errorCode) {
        if (!this.controller.finishWithError(utteranceId, false, new IllegalStateException("Speech synthesis failed: " + errorCode))) {
            SpeechController.finishIfCurrent(this.controller, utteranceId, true);
        }
    }

    @Override
    public final void onStop(String utteranceId, boolean interrupted) {
        // Stop passes false as the last argument to finishIfCurrent, where done and both error
        // forms pass true.
        if (!this.controller.finishWithError(utteranceId, false, new IllegalStateException("Speech synthesis stopped"))) {
            SpeechController.finishIfCurrent(this.controller, utteranceId, false);
        }
    }
}
