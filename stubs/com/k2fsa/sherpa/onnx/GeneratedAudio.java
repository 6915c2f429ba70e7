// Stand-in for sherpa-onnx's GeneratedAudio: the samples (floats in -1..1) and sample rate an
// offline TTS engine produced.
package com.k2fsa.sherpa.onnx;

public final class GeneratedAudio {
    private final float[] samples;
    private final int sampleRate;

    public GeneratedAudio(float[] samples, int sampleRate) {
        this.samples = samples;
        this.sampleRate = sampleRate;
    }

    public float[] getSamples() { return samples; }
    public int getSampleRate() { return sampleRate; }
}
