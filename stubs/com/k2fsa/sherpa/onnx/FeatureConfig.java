// Stand-in for sherpa-onnx's FeatureConfig (Kotlin data class in com.k2fsa.sherpa.onnx): the
// feature-extraction settings of a recognizer, with the Kotlin default-arguments constructor.
package com.k2fsa.sherpa.onnx;

public final class FeatureConfig {
    private int sampleRate = 16000;
    private int featureDim = 80;
    private float dither = 0.0F;

    /** Kotlin's synthetic constructor: a set bit in mask keeps that parameter's default. */
    public FeatureConfig(int sampleRate, int featureDim, float dither, int mask, Object marker) {
        if ((mask & 1) == 0) this.sampleRate = sampleRate;
        if ((mask & 2) == 0) this.featureDim = featureDim;
        if ((mask & 4) == 0) this.dither = dither;
    }

    public int getSampleRate() { return sampleRate; }
    public void setSampleRate(int sampleRate) { this.sampleRate = sampleRate; }
    public int getFeatureDim() { return featureDim; }
    public void setFeatureDim(int featureDim) { this.featureDim = featureDim; }
    public float getDither() { return dither; }
    public void setDither(float dither) { this.dither = dither; }
}
