// Stand-in for sherpa-onnx's OfflineTtsModelConfig (Kotlin data class in com.k2fsa.sherpa.onnx):
// the voice model of an offline TTS engine (VITS or Supertonic here) and its run settings.
package com.k2fsa.sherpa.onnx;

public final class OfflineTtsModelConfig {
    private OfflineTtsVitsModelConfig vits = new OfflineTtsVitsModelConfig();
    private OfflineTtsSupertonicModelConfig supertonic = new OfflineTtsSupertonicModelConfig();
    private int numThreads = 1;
    private boolean debug = false;
    private String provider = "cpu";

    public OfflineTtsModelConfig() {}

    public OfflineTtsVitsModelConfig getVits() { return vits; }
    public void setVits(OfflineTtsVitsModelConfig vits) { this.vits = vits; }
    public OfflineTtsSupertonicModelConfig getSupertonic() { return supertonic; }
    public void setSupertonic(OfflineTtsSupertonicModelConfig supertonic) { this.supertonic = supertonic; }
    public int getNumThreads() { return numThreads; }
    public void setNumThreads(int numThreads) { this.numThreads = numThreads; }
    public boolean getDebug() { return debug; }
    public void setDebug(boolean debug) { this.debug = debug; }
    public String getProvider() { return provider; }
    public void setProvider(String provider) { this.provider = provider; }
}
