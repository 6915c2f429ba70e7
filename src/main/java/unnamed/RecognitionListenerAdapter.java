/*
 * Wraps one SpeechListener for one recognition run. Each platform callback first asks the manager
 * whether generation is still the current session, and only then forwards the event. Result
 * bundles are reduced to a single best string by the manager, and the detected language is read
 * from the same bundle. Audio level, raw buffer and generic event callbacks are ignored.
 */
package unnamed;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * Forwards the platform recognizer's callbacks to a SpeechListener. Callbacks that arrive after
 * the manager has moved on to another session (sessionId no longer equals this listener's
 * generation) are dropped.
 */
public final class RecognitionListenerAdapter implements RecognitionListener {
    public final SpeechListener listener;
    public final long generation;
    public final SpeechRecognitionManager manager;

    public RecognitionListenerAdapter(SpeechListener listener, long generation, SpeechRecognitionManager manager) {
        this.listener = listener;
        this.generation = generation;
        this.manager = manager;
    }

    /**
     * Delegates to the manager, so the comparison lives in SpeechRecognitionManager and every
     * forwarding method depends on it.
     */
    private boolean isCurrent() {
        return SpeechRecognitionManager.access$isCurrentSession(generation, manager);
    }

    /**
     * A null bundle gives a null language instead of throwing, and a bundle without the key also
     * gives null.
     */
    private static String languageOf(Bundle results) {
        return results != null ? results.getString(SpeechRecognizer.DETECTED_LANGUAGE) : null;
    }

    @Override
    public final void onReadyForSpeech(Bundle params) {
        if (isCurrent()) {
            listener.updateProgress();
        }
    }

    @Override
    public final void onBeginningOfSpeech() {
        if (isCurrent()) {
            listener.onBeginningOfSpeech();
        }
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
    }

    @Override
    public final void onBufferReceived(byte[] buffer) {
    }

    @Override
    public final void onEndOfSpeech() {
        if (isCurrent()) {
            listener.onEndOfSpeech();
        }
    }

    @Override
    public final void onError(int error) {
        if (isCurrent()) {
            // The listener gets both the manager's text for the error code and the raw code
            // itself.
            listener.onRecognitionError(SpeechRecognitionManager.errorMessage(manager, error), error);
        }
    }

    @Override
    public final void onResults(Bundle results) {
        if (isCurrent()) {
            listener.onFinalText(SpeechRecognitionManager.access$extractBestResult(manager, results), languageOf(results));
        }
    }

    @Override
    public final void onPartialResults(Bundle partialResults) {
        if (isCurrent()) {
            listener.onInterimText(SpeechRecognitionManager.access$extractBestResult(manager, partialResults), languageOf(partialResults));
        }
    }

    @Override
    public final void onSegmentResults(Bundle segmentResults) {
        if (isCurrent()) {
            // Each segment's best text goes to resetTranscript as a fresh transcript, not as a
            // final result.
            listener.resetTranscript(SpeechRecognitionManager.access$extractBestResult(manager, segmentResults));
        }
    }

    @Override
    public final void onEndOfSegmentedSession() {
        if (isCurrent()) {
            listener.onEndOfSegmentedSession();
        }
    }

    @Override
    public final void onEvent(int eventType, Bundle params) {
    }
}
