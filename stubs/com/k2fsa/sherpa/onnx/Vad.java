// Stand-in for sherpa-onnx's Vad (voice activity detection with the Silero model). It needs the
// model file to exist, like the real one, and finds speech by the energy of each window: a
// window's speech probability is its RMS over 0.02, capped at 1, compared with the threshold.
package com.k2fsa.sherpa.onnx;

import android.content.res.AssetManager;

import java.util.ArrayDeque;
import java.util.Arrays;

public final class Vad {
    private final VadModelConfig config;
    private final ArrayDeque<float[]> segments = new ArrayDeque<>();
    private float[] pending = new float[0];
    private float[] speech = new float[0];
    private int speechLength;
    private int speechWindows;
    private int silenceWindows;
    private boolean triggered;
    private boolean released;

    /**
     * The assetManager argument is ignored in this stub, and the model is always looked up as a
     * file; the real Vad loads the model from the app's assets when an AssetManager is given and
     * from the file system only when it is null.
     */
    public Vad(AssetManager assetManager, VadModelConfig config) {
        SampleCode.requireFile("silero vad model", config.getSileroVadModelConfig().getModel());
        this.config = config;
    }

    public void acceptWaveform(float[] samples) {
        if (released) {
            throw new IllegalStateException("Vad was released");
        }
        SileroVadModelConfig silero = config.getSileroVadModelConfig();
        int window = Math.max(1, silero.getWindowSize());
        float rate = config.getSampleRate();
        int minSpeech = (int) Math.ceil(silero.getMinSpeechDuration() * rate / window);
        int minSilence = (int) Math.ceil(silero.getMinSilenceDuration() * rate / window);
        int maxSpeech = (int) (silero.getMaxSpeechDuration() * rate);
        float[] all = Arrays.copyOf(pending, pending.length + samples.length);
        System.arraycopy(samples, 0, all, pending.length, samples.length);
        int offset = 0;
        while (all.length - offset >= window) {
            float[] frame = Arrays.copyOfRange(all, offset, offset + window);
            offset += window;
            double sum = 0.0;
            for (float f : frame) {
                sum += f * f;
            }
            float probability = (float) Math.min(1.0, Math.sqrt(sum / window) / 0.02);
            boolean voiced = probability > silero.getThreshold();
            if (voiced) {
                speechWindows++;
                silenceWindows = 0;
            } else {
                silenceWindows++;
                if (!triggered) {
                    speechWindows = 0;
                    speechLength = 0;
                }
            }
            if (!triggered && (voiced || speechLength > 0)) {
                append(frame);
            }
            if (!triggered && speechWindows >= minSpeech && voiced) {
                triggered = true;
            } else if (triggered) {
                append(frame);
                if (silenceWindows >= minSilence || speechLength >= maxSpeech) {
                    segments.addLast(Arrays.copyOf(speech, speechLength));
                    triggered = false;
                    speechLength = 0;
                    speechWindows = 0;
                }
            }
        }
        pending = Arrays.copyOfRange(all, offset, all.length);
    }

    private void append(float[] frame) {
        if (speechLength + frame.length > speech.length) {
            speech = Arrays.copyOf(speech, Math.max(speech.length * 2, speechLength + frame.length));
        }
        System.arraycopy(frame, 0, speech, speechLength, frame.length);
        speechLength += frame.length;
    }

    public boolean isSpeechDetected() {
        return triggered;
    }

    public boolean empty() {
        return segments.isEmpty();
    }

    public void pop() {
        segments.pollFirst();
    }

    public void reset() {
        segments.clear();
        pending = new float[0];
        speechLength = 0;
        speechWindows = 0;
        silenceWindows = 0;
        triggered = false;
    }

    public void release() {
        released = true;
        segments.clear();
    }
}
