// Stand-in for sherpa-onnx's VadModelConfig (Kotlin data class in com.k2fsa.sherpa.onnx): the VAD
// model settings, with the Kotlin default-arguments constructor the app calls.
package com.k2fsa.sherpa.onnx;

public final class VadModelConfig {
    private SileroVadModelConfig sileroVadModelConfig = new SileroVadModelConfig();
    /**
     * This stub holds the TEN VAD settings as a plain Object with no getter or setter, whereas the
     * real data class types them as TenVadModelConfig and exposes them as a property.
     */
    private Object tenVadModelConfig;
    private int sampleRate = 16000;
    private int numThreads = 1;
    private String provider = "cpu";
    private boolean debug = false;

    public VadModelConfig() {}

    /** Kotlin's synthetic constructor: a set bit in mask keeps that parameter's default. */
    public VadModelConfig(SileroVadModelConfig sileroVadModelConfig, Object tenVadModelConfig, int sampleRate, int numThreads, String provider, boolean debug, int mask, Object marker) {
        if ((mask & 1) == 0) this.sileroVadModelConfig = sileroVadModelConfig;
        if ((mask & 2) == 0) this.tenVadModelConfig = tenVadModelConfig;
        if ((mask & 4) == 0) this.sampleRate = sampleRate;
        if ((mask & 8) == 0) this.numThreads = numThreads;
        if ((mask & 16) == 0) this.provider = provider;
        if ((mask & 32) == 0) this.debug = debug;
    }

    public SileroVadModelConfig getSileroVadModelConfig() { return sileroVadModelConfig; }
    public void setSileroVadModelConfig(SileroVadModelConfig config) { this.sileroVadModelConfig = config; }
    public int getSampleRate() { return sampleRate; }
    public void setSampleRate(int sampleRate) { this.sampleRate = sampleRate; }
    public int getNumThreads() { return numThreads; }
    public void setNumThreads(int numThreads) { this.numThreads = numThreads; }
    public String getProvider() { return provider; }
    public void setProvider(String provider) { this.provider = provider; }
    public boolean getDebug() { return debug; }
    public void setDebug(boolean debug) { this.debug = debug; }
}
