/*
 * Watches the microphone for user speech so that spoken output can be interrupted, using a Silero
 * VAD model through sherpa-onnx. startBargeIn stops any earlier session and increments the
 * generation counter. It then opens a 16 kHz mono recorder with capture effects attached and
 * starts a worker thread. That thread runs BargeInCaptureTask with the new generation id, the
 * recorder, the effects, the model file and the callback. stopBargeIn increments the generation
 * again, stops and releases the recorder and effects, and interrupts the worker. The recorder, vad
 * and captureThread fields describe the active session and are null when nothing is running.
 */
package unnamed;

import android.content.Context;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import com.k2fsa.sherpa.onnx.SileroVadModelConfig;
import com.k2fsa.sherpa.onnx.Vad;
import com.k2fsa.sherpa.onnx.VadModelConfig;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public final class LiveBargeInController {
    public final AsrModelManager settings;
    public final AudioFocusManager audioFactory;
    public final Handler mainHandler;
    /**
     * Incremented by every start and every stop, so each session gets an id larger than any before
     * it.
     */
    public final AtomicInteger generation;
    public volatile Thread captureThread;

    /**
     * Holds the capture effects attached to the active recorder.
     */
    public volatile CaptureEffects vad;
    public volatile AudioRecord recorder;

    public LiveBargeInController(Context context, AsrModelManager settings, AudioFocusManager audioFactory) {
        settings.getClass();
        audioFactory.getClass();
        this.settings = settings;
        this.audioFactory = audioFactory;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.generation = new AtomicInteger(0);
    }

    public static Vad createVad(File modelFile, float threshold) {
        VadModelConfig vadModelConfig = new VadModelConfig(null, null, 0, 0, null, false, 63, null);
        SileroVadModelConfig sileroVadModelConfig = new SileroVadModelConfig(null, 0.0f, 0.0f, 0.0f, 0, 0.0f, 63, null);
        String absolutePath = modelFile.getAbsolutePath();
        absolutePath.getClass();
        sileroVadModelConfig.setModel(absolutePath);
        sileroVadModelConfig.setThreshold(threshold);
        // At 16000 Hz, the 512-sample window covers 32 ms. Speech must last at least 0.12 s to
        // count and is cut at 3 s, and 0.22 s of silence ends a segment.
        sileroVadModelConfig.setMinSilenceDuration(0.22f);
        sileroVadModelConfig.setMinSpeechDuration(0.12f);
        sileroVadModelConfig.setWindowSize(512);
        sileroVadModelConfig.setMaxSpeechDuration(3.0f);
        vadModelConfig.setSileroVadModelConfig(sileroVadModelConfig);
        vadModelConfig.setSampleRate(16000);
        vadModelConfig.setNumThreads(1);
        vadModelConfig.setProvider("cpu");
        vadModelConfig.setDebug(false);
        return new Vad(null, vadModelConfig);
    }

    public final void startBargeIn(Action onBargin) {

        File vadFile = this.settings.verifiedVadFile();
        if (vadFile != null) {
            // Stopping first leaves at most one capture session running. The increment that
            // follows makes this start's id the newest.
            this.stopBargeIn();
            final int generationId = this.generation.incrementAndGet();

            // 16 and 2 are the Android constants for mono input and 16-bit PCM. A zero or negative
            // result means the device cannot record at this rate, so nothing starts.
            final int minBufferSize = AudioRecord.getMinBufferSize(16000, 16, 2);
            if (minBufferSize > 0) {
                // The last argument is at least 12288 bytes, which is 384 ms of 16-bit mono audio
                // at 16 kHz. For example, a minimum of 3840 gives 12288.
                AudioRecord record = this.audioFactory.createAudioRecord(AudioSource.BARGE_IN, minBufferSize, Math.max(minBufferSize, 12288));
                if (record != null) {

                    CaptureEffects vadRef = AudioFocusManager.attachEffects(record, true);
                    // Without effects the recorder is released at once and barge-in stays off.
                    if (vadRef == null) {
                        try {
                            record.release();
                        } catch (final Throwable ignored) {
                        }
                        return;
                    }

                    try {
                        record.startRecording();
                        // The fields are set only after recording has started, so stopBargeIn
                        // never stops a recorder that failed to start.
                        this.recorder = record;
                        this.vad = vadRef;
                        Thread thread = new Thread(new BargeInCaptureTask(this, generationId, record, vadRef, vadFile, onBargin, 0));
                        thread.setName("wvt-live-barge-in");
                        thread.start();
                        this.captureThread = thread;
                    } catch (final Exception ignore) {
                        try {
                            vadRef.release();
                        } catch (Throwable ignored) {
                        }
                        try {
                            record.release();
                        } catch (Throwable ignored) {
                        }
                        // A field is cleared only if it still points at this attempt's objects.
                        if (this.vad == vadRef) {
                            this.vad = null;
                        }
                        if (this.recorder == record) {
                            this.recorder = null;
                        }
                    }
                }
            }
        }
    }

    public final void stopBargeIn() {
        this.generation.incrementAndGet();
        final AudioRecord record = this.recorder;
        // Clearing the fields before releasing means a second stop finds nothing left to release.
        this.recorder = null;

        CaptureEffects session = this.vad;

        this.vad = null;
        if (record != null) {
            try {
                // Each step swallows its own failure, so a failed stop still lets the effects and
                // the recorder be released.
                record.stop();
            } catch (final Throwable reason) {
            }
        }

        if (session != null) {
            try {
                session.release();
            } catch (final Throwable reason2) {
            }
        }

        if (record != null) {
            try {
                record.release();
            } catch (final Throwable reason3) {
            }
        }

        Thread recordingThread = this.captureThread;
        if (recordingThread != null) {
            // The worker is interrupted but not joined, so it may still be finishing when this
            // returns.
            recordingThread.interrupt();
        }
        this.captureThread = null;
    }
}
