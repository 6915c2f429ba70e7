// Stand-in for sherpa-onnx's SileroVadModelConfig (Kotlin data class in com.k2fsa.sherpa.onnx):
// the Silero VAD settings, with the Kotlin default-arguments constructor the app calls.
package com.k2fsa.sherpa.onnx;

/**
 * Holds Silero VAD settings. The mask constructor copies each argument whose mask bit is clear.
 * For example, mask 33 (bits 1 and 32) keeps the default empty model and the 5-second
 * maxSpeechDuration.
 */
public final class SileroVadModelConfig {
    private String model = "";
    private float threshold = 0.5F;
    private float minSilenceDuration = 0.25F;
    private float minSpeechDuration = 0.25F;
    private int windowSize = 512;
    private float maxSpeechDuration = 5.0F;

    public SileroVadModelConfig() {}

    /** Kotlin's synthetic constructor: a set bit in mask keeps that parameter's default. */
    public SileroVadModelConfig(String model, float threshold, float minSilenceDuration, float minSpeechDuration, int windowSize, float maxSpeechDuration, int mask, Object marker) {
        if ((mask & 1) == 0) this.model = model;
        if ((mask & 2) == 0) this.threshold = threshold;
        if ((mask & 4) == 0) this.minSilenceDuration = minSilenceDuration;
        if ((mask & 8) == 0) this.minSpeechDuration = minSpeechDuration;
        if ((mask & 16) == 0) this.windowSize = windowSize;
        if ((mask & 32) == 0) this.maxSpeechDuration = maxSpeechDuration;
    }

    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public float getThreshold() { return threshold; }
    public void setThreshold(float threshold) { this.threshold = threshold; }
    public float getMinSilenceDuration() { return minSilenceDuration; }
    public void setMinSilenceDuration(float minSilenceDuration) { this.minSilenceDuration = minSilenceDuration; }
    public float getMinSpeechDuration() { return minSpeechDuration; }
    public void setMinSpeechDuration(float minSpeechDuration) { this.minSpeechDuration = minSpeechDuration; }
    public int getWindowSize() { return windowSize; }
    public void setWindowSize(int windowSize) { this.windowSize = windowSize; }
    public float getMaxSpeechDuration() { return maxSpeechDuration; }
    public void setMaxSpeechDuration(float maxSpeechDuration) { this.maxSpeechDuration = maxSpeechDuration; }
}
