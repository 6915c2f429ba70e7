package unnamed;

import android.media.AudioRecord;

import com.k2fsa.sherpa.onnx.Vad;

import java.io.File;

/**
 * The body of the barge-in thread: reads the microphone (with echo cancellation, so the spoken
 * translation is not heard as the user) in 32 ms windows through the Silero VAD, and when speech
 * is detected posts onBargeIn once to the main thread. It ends at the first detection, a read
 * error, or as soon as a stop or a newer start moves the controller's generation on.
 */
public final class BargeInCaptureTask implements Runnable {
    /** Silero's probability threshold: stricter than for capture, as playback may leak through. */
    public static final float THRESHOLD = 0.6F;

    public final LiveBargeInController controller;
    public final int generationId;
    public final AudioRecord record;
    public final CaptureEffects effects;
    public final File vadFile;
    public final Action onBargeIn;
    public final int kind;

    public BargeInCaptureTask(LiveBargeInController controller, int generationId, AudioRecord record, CaptureEffects effects, File vadFile, Action onBargeIn, int kind) {
        this.controller = controller;
        this.generationId = generationId;
        this.record = record;
        this.effects = effects;
        this.vadFile = vadFile;
        this.onBargeIn = onBargeIn;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LiveBargeInController owner = controller;
        Vad vad = null;
        try {
            vad = LiveBargeInController.createVad(vadFile, THRESHOLD);
            short[] chunk = new short[512];
            while (owner.generation.get() == generationId && !Thread.currentThread().isInterrupted()) {
                int read = record.read(chunk, 0, chunk.length);
                if (read < 0) {
                    return;
                }
                if (read == 0) {
                    try {
                        Thread.sleep(8L);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    continue;
                }
                float[] samples = new float[read];
                for (int index = 0; index < read; index++) {
                    samples[index] = chunk[index] / 32768.0F;
                }
                vad.acceptWaveform(samples);
                if (vad.isSpeechDetected()) {
                    if (owner.generation.get() == generationId) {
                        owner.mainHandler.post(new Detected(owner, generationId, onBargeIn));
                    }
                    return;
                }
            }
        } catch (Throwable ignored) {
            // Barge-in is best effort: a capture that fails just does not interrupt.
        } finally {
            if (vad != null) {
                try {
                    vad.release();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /** Runs the barge-in action on the main thread if the capture is still the current one. */
    public static final class Detected implements Runnable {
        public final LiveBargeInController owner;
        public final int generationId;
        public final Action action;

        public Detected(LiveBargeInController owner, int generationId, Action action) {
            this.owner = owner;
            this.generationId = generationId;
            this.action = action;
        }

        @Override
        public final void run() {
            if (owner.generation.get() == generationId) {
                action.invoke();
            }
        }
    }
}
