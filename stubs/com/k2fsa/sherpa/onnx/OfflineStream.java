// Stand-in for sherpa-onnx's OfflineStream: holds the audio of one utterance for an offline
// recognizer to decode.
package com.k2fsa.sherpa.onnx;

import java.util.Arrays;

public final class OfflineStream {
    float[] samples = new float[0];
    int sampleRate;
    OfflineRecognizerResult result;
    private boolean released;

    OfflineStream() {}

    public void acceptWaveform(float[] samples, int sampleRate) {
        if (released) {
            throw new IllegalStateException("OfflineStream was released");
        }
        float[] all = Arrays.copyOf(this.samples, this.samples.length + samples.length);
        System.arraycopy(samples, 0, all, this.samples.length, samples.length);
        this.samples = all;
        this.sampleRate = sampleRate;
    }

    public void release() {
        released = true;
        samples = new float[0];
    }
}
