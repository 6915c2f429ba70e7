/*
 * Background step that prepares a speech recognizer for a language and reports the outcome on the
 * controller's main handler. When releaseFocus is set, it first calls ensureVadModel and ignores
 * any failure there. It then builds the recognizer under the controller's recognizer lock, but
 * only if the controller is still open and this request's id matches the current generation.
 * Success and failure are posted as separate runnables carrying the request id.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

public final class WhisperPrepareTask implements Runnable {
    public final boolean releaseFocus;
    public final WhisperController translator;
    public final int requestId;
    public final Language session;
    public final Action successCallback;
    public final Function1 errorCallback;

    public WhisperPrepareTask(boolean releaseFocus, WhisperController translator, int requestId, Language session, Action successCallback, Function1 errorCallback) {
        this.releaseFocus = releaseFocus;
        this.translator = translator;
        this.requestId = requestId;
        this.session = session;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }


    @Override
    public final void run() {
        boolean releaseFocus = this.releaseFocus;
        WhisperController translator = this.translator;
        int requestId = this.requestId;
        Language session = this.session;
        Action successCallback = this.successCallback;
        Function1 errorCallback = this.errorCallback;
        if (releaseFocus) {
            try {
                AsrModelManager modelManager = translator.modelManager;
                AtomicBoolean downloadRunning = AsrModelManager.downloadRunning;
                // Any failure here is swallowed, so recognizer preparation still runs.
                modelManager.ensureVadModel(false);
            } catch (Throwable ignored) {
            }
        }

        try {

            Object lock = translator.recognizerLock;
            // Holding the lock makes the staleness check and getRecognizer one step for every
            // other holder of the same lock.
            synchronized (lock) {
                // A closed controller or a newer generation makes this request stale; throwing
                // routes it to the error callback.
                if (!translator.closed.get() && requestId == translator.generation.get()) {
                    translator.getRecognizer(session, false);
                } else {
                    throw new IllegalStateException("Whisper preparation was cancelled");
                }
            }

            translator.mainHandler.post(new SuccessTask(translator, requestId, successCallback, 1));
        } catch (Exception e) {
            // Every exception, including the cancellation above, reaches errorCallback through a
            // runnable posted to the main handler.
            translator.mainHandler.post(new CancellableCallbackRunnable(translator, requestId, errorCallback, e, 1));
        }

    }
}
