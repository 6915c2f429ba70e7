// Stand-in for sherpa-onnx's OfflineModelConfig (Kotlin data class in com.k2fsa.sherpa.onnx): the
// model of an offline recognizer. Only the Whisper model is held; the other model kinds the real
// class has are taken by the constructor and dropped, as nothing here uses them.
package com.k2fsa.sherpa.onnx;

public final class OfflineModelConfig {
    private OfflineWhisperModelConfig whisper;
    private String tokens = "";
    private int numThreads = 1;
    private boolean debug = false;
    private String provider = "cpu";

    /**
     * Kotlin's synthetic constructor over the 25 parameters of the real class (model kinds, then
     * tokens, threads, debug, provider and model-type strings): a set bit in mask keeps that
     * parameter's default.
     */
    public OfflineModelConfig(Object transducer, Object paraformer, OfflineWhisperModelConfig whisper, Object fireRedAsr, Object moonshine, Object nemo, Object senseVoice, Object dolphin, Object zipformerCtc, Object wenetCtc, Object omnilingual, Object medAsr, Object funAsrNano, Object canary, Object teleSpeech, Object tdnn, Object nemoCtc, String tokens, int numThreads, boolean debug, String provider, String modelType, String modelingUnit, String bpeVocab, String reserved, int mask, Object marker) {
        if ((mask & (1 << 2)) == 0) this.whisper = whisper;
        if ((mask & (1 << 17)) == 0) this.tokens = tokens;
        if ((mask & (1 << 18)) == 0) this.numThreads = numThreads;
        if ((mask & (1 << 19)) == 0) this.debug = debug;
        if ((mask & (1 << 20)) == 0) this.provider = provider;
    }

    public OfflineWhisperModelConfig getWhisper() { return whisper; }
    public void setWhisper(OfflineWhisperModelConfig whisper) { this.whisper = whisper; }
    public String getTokens() { return tokens; }
    public void setTokens(String tokens) { this.tokens = tokens; }
    public int getNumThreads() { return numThreads; }
    public void setNumThreads(int numThreads) { this.numThreads = numThreads; }
    public boolean getDebug() { return debug; }
    public void setDebug(boolean debug) { this.debug = debug; }
    public String getProvider() { return provider; }
    public void setProvider(String provider) { this.provider = provider; }
}
