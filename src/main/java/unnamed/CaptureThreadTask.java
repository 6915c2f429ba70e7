package unnamed;

import android.media.AudioRecord;

import com.k2fsa.sherpa.onnx.Vad;

import java.io.File;

/**
 * The body of a capture thread: finds the end of speech with the Silero VAD when its verified
 * model file is there (falling back to the signal energy when it is missing or cannot be loaded),
 * then releases the recorder and its effects.
 */
public final class CaptureThreadTask implements Runnable {
    public final WhisperController controller;
    public final int session;
    public final int generation;
    public final AudioRecord record;
    public final Language language;
    public final boolean detectLanguage;
    public final String tag;
    public final SpeechListener callback;
    public final CaptureEffects effects;

    public CaptureThreadTask(WhisperController controller, int session, int generation, AudioRecord record, Language language, boolean detectLanguage, String tag, SpeechListener callback, CaptureEffects effects) {
        this.controller = controller;
        this.session = session;
        this.generation = generation;
        this.record = record;
        this.language = language;
        this.detectLanguage = detectLanguage;
        this.tag = tag;
        this.callback = callback;
        this.effects = effects;
    }

    @Override
    public final void run() {
        WhisperController owner = controller;
        // The settings are read once, so a mode change during the capture applies to the next one.
        RecognizerSettings captureSettings = owner.settings;
        try {
            Vad vad = null;
            File vadFile = owner.modelManager.verifiedVadFile();
            if (vadFile != null) {
                try {
                    vad = WhisperController.createVad(vadFile);
                } catch (Throwable ignored) {
                    vad = null;
                }
            }
            if (vad != null) {
                owner.runVadCapture(session, generation, record, language, detectLanguage, tag, callback, vad, captureSettings);
            } else {
                owner.runEnergyCapture(session, generation, record, language, detectLanguage, tag, callback, captureSettings);
            }
        } finally {
            owner.releaseCapture(record, effects);
        }
    }
}
