// Stand-in for sherpa-onnx's OfflineTtsConfig (Kotlin data class in com.k2fsa.sherpa.onnx): the
// model and text settings of an offline TTS engine.
package com.k2fsa.sherpa.onnx;

public final class OfflineTtsConfig {
    private OfflineTtsModelConfig model = new OfflineTtsModelConfig();
    private String ruleFsts = "";
    private int maxNumSentences = 1;
    private float silenceScale = 0.2F;

    public OfflineTtsConfig() {}

    public OfflineTtsModelConfig getModel() { return model; }
    public void setModel(OfflineTtsModelConfig model) { this.model = model; }
    public String getRuleFsts() { return ruleFsts; }
    public void setRuleFsts(String ruleFsts) { this.ruleFsts = ruleFsts; }
    public int getMaxNumSentences() { return maxNumSentences; }
    public void setMaxNumSentences(int maxNumSentences) { this.maxNumSentences = maxNumSentences; }
    public float getSilenceScale() { return silenceScale; }
    public void setSilenceScale(float silenceScale) { this.silenceScale = silenceScale; }
}
