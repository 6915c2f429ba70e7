// Stand-in for sherpa-onnx's OfflineTtsVitsModelConfig (Kotlin data class in
// com.k2fsa.sherpa.onnx): the files and scales of a VITS/Piper voice.
package com.k2fsa.sherpa.onnx;

/**
 * Holds voice paths and scales; unlike a Kotlin data class it lacks equals, hashCode and copy, so
 * configs compare by identity.
 */
public final class OfflineTtsVitsModelConfig {
    private String model = "";
    private String tokens = "";
    private String dataDir = "";
    private float noiseScale = 0.667F;
    private float noiseScaleW = 0.8F;
    private float lengthScale = 1.0F;

    public OfflineTtsVitsModelConfig() {}

    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getTokens() { return tokens; }
    public void setTokens(String tokens) { this.tokens = tokens; }
    public String getDataDir() { return dataDir; }
    public void setDataDir(String dataDir) { this.dataDir = dataDir; }
    public float getNoiseScale() { return noiseScale; }
    public void setNoiseScale(float noiseScale) { this.noiseScale = noiseScale; }
    public float getNoiseScaleW() { return noiseScaleW; }
    public void setNoiseScaleW(float noiseScaleW) { this.noiseScaleW = noiseScaleW; }
    public float getLengthScale() { return lengthScale; }
    public void setLengthScale(float lengthScale) { this.lengthScale = lengthScale; }
}
