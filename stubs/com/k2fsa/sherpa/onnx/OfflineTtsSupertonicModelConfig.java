// Stand-in for sherpa-onnx's OfflineTtsSupertonicModelConfig (Kotlin data class in
// com.k2fsa.sherpa.onnx): the files of a Supertonic voice.
package com.k2fsa.sherpa.onnx;

/**
 * Holds seven voice file paths, each empty until set; unlike a Kotlin data class it has no equals,
 * hashCode or copy, so configs compare by identity.
 */
public final class OfflineTtsSupertonicModelConfig {
    private String durationPredictor = "";
    private String textEncoder = "";
    private String vectorEstimator = "";
    private String vocoder = "";
    private String ttsJson = "";
    private String unicodeIndexer = "";
    private String voiceStyle = "";

    public OfflineTtsSupertonicModelConfig() {}

    public String getDurationPredictor() { return durationPredictor; }
    public void setDurationPredictor(String path) { this.durationPredictor = path; }
    public String getTextEncoder() { return textEncoder; }
    public void setTextEncoder(String path) { this.textEncoder = path; }
    public String getVectorEstimator() { return vectorEstimator; }
    public void setVectorEstimator(String path) { this.vectorEstimator = path; }
    public String getVocoder() { return vocoder; }
    public void setVocoder(String path) { this.vocoder = path; }
    public String getTtsJson() { return ttsJson; }
    public void setTtsJson(String path) { this.ttsJson = path; }
    public String getUnicodeIndexer() { return unicodeIndexer; }
    public void setUnicodeIndexer(String path) { this.unicodeIndexer = path; }
    public String getVoiceStyle() { return voiceStyle; }
    public void setVoiceStyle(String path) { this.voiceStyle = path; }
}
