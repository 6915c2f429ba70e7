// Stand-in for sherpa-onnx's OfflineWhisperModelConfig (Kotlin data class in
// com.k2fsa.sherpa.onnx): the Whisper encoder/decoder files and decoding options.
package com.k2fsa.sherpa.onnx;

/**
 * Holds Whisper settings, built only through Kotlin's default-arguments constructor; unlike a
 * Kotlin data class it lacks equals, hashCode and copy, so two configs with equal fields still
 * compare unequal.
 */
public final class OfflineWhisperModelConfig {
    private String encoder = "";
    private String decoder = "";
    private String language = "en";
    private String task = "transcribe";
    private int tailPaddings = 1000;
    private boolean enableTokenTimestamps = false;
    private boolean enableSegmentTimestamps = false;

    /** Kotlin's synthetic constructor: a set bit in mask keeps that parameter's default. */
    public OfflineWhisperModelConfig(String encoder, String decoder, String language, String task, int tailPaddings, boolean enableTokenTimestamps, boolean enableSegmentTimestamps, int mask, Object marker) {
        if ((mask & 1) == 0) this.encoder = encoder;
        if ((mask & 2) == 0) this.decoder = decoder;
        if ((mask & 4) == 0) this.language = language;
        if ((mask & 8) == 0) this.task = task;
        if ((mask & 16) == 0) this.tailPaddings = tailPaddings;
        if ((mask & 32) == 0) this.enableTokenTimestamps = enableTokenTimestamps;
        if ((mask & 64) == 0) this.enableSegmentTimestamps = enableSegmentTimestamps;
    }

    public String getEncoder() { return encoder; }
    public void setEncoder(String encoder) { this.encoder = encoder; }
    public String getDecoder() { return decoder; }
    public void setDecoder(String decoder) { this.decoder = decoder; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public String getTask() { return task; }
    public void setTask(String task) { this.task = task; }
    public int getTailPaddings() { return tailPaddings; }
    public void setTailPaddings(int tailPaddings) { this.tailPaddings = tailPaddings; }
    public boolean getEnableTokenTimestamps() { return enableTokenTimestamps; }
    public void setEnableTokenTimestamps(boolean enable) { this.enableTokenTimestamps = enable; }
    public boolean getEnableSegmentTimestamps() { return enableSegmentTimestamps; }
    public void setEnableSegmentTimestamps(boolean enable) { this.enableSegmentTimestamps = enable; }
}
