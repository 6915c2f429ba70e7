package unnamed;

import com.k2fsa.sherpa.onnx.OfflineRecognizer;

/**
 * Work on a controller's decode thread. Kind 0 releases the recognizer (after shutdown, or before
 * its model files are deleted), under the recognizer lock so no decode is using it. Kind 1 decodes
 * the newest pending partial request and posts its text as a partial result.
 */
public final class DecodeTask implements Runnable {
    public final WhisperController controller;
    public final int kind;

    public DecodeTask(WhisperController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WhisperController owner = controller;
        if (kind == 0) {
            releaseRecognizer(owner);
            return;
        }
        PendingRequest request;
        synchronized (owner.requestLock) {
            request = owner.pendingRequest;
            owner.pendingRequest = null;
            owner.pendingScheduled = false;
        }
        if (request == null || !owner.isRequestValid(request)) {
            return;
        }
        try {
            RecognitionResult result = owner.decodeSamples(request.language, request.detectLanguage, request.audio, request.generation);
            // Checked again: a final result or a stop may have come while decoding.
            if (owner.isRequestValid(request) && !TextUtil.isBlank(result.text)) {
                owner.partialText = result.text;
                owner.postResult(request.session, new ResultEvent(request.callback, result, 2));
            }
        } catch (Exception ignored) {
            // A failed partial is dropped; the final decode reports errors.
        }
    }

    private static void releaseRecognizer(WhisperController owner) {
        synchronized (owner.recognizerLock) {
            OfflineRecognizer recognizer = owner.recognizer;
            owner.recognizer = null;
            if (recognizer != null) {
                try {
                    recognizer.release();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
