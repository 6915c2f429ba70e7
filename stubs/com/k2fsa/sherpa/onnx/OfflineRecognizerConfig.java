// Stand-in for sherpa-onnx's OfflineRecognizerConfig (Kotlin data class in
// com.k2fsa.sherpa.onnx): features, model and decoding settings of an offline recognizer.
package com.k2fsa.sherpa.onnx;

public final class OfflineRecognizerConfig {
    private FeatureConfig featConfig = new FeatureConfig(0, 0, 0.0F, 7, null);
    private OfflineModelConfig modelConfig;
    private String decodingMethod = "greedy_search";
    private int maxActivePaths = 4;

    /**
     * Kotlin's synthetic constructor over the real class's ten parameters (features, model,
     * language model, decoding method, active paths, hotwords file and score, rule FSTs and FARs,
     * blank penalty): a set bit in mask keeps that parameter's default.
     */
    public OfflineRecognizerConfig(FeatureConfig featConfig, OfflineModelConfig modelConfig, Object lmConfig, String decodingMethod, int maxActivePaths, String hotwordsFile, float hotwordsScore, String ruleFsts, String ruleFars, float blankPenalty, int mask, Object marker) {
        if ((mask & 1) == 0) this.featConfig = featConfig;
        if ((mask & 2) == 0) this.modelConfig = modelConfig;
        if ((mask & 8) == 0) this.decodingMethod = decodingMethod;
        if ((mask & 16) == 0) this.maxActivePaths = maxActivePaths;
    }

    public FeatureConfig getFeatConfig() { return featConfig; }
    public void setFeatConfig(FeatureConfig featConfig) { this.featConfig = featConfig; }
    public OfflineModelConfig getModelConfig() { return modelConfig; }
    public void setModelConfig(OfflineModelConfig modelConfig) { this.modelConfig = modelConfig; }
    public String getDecodingMethod() { return decodingMethod; }
    public void setDecodingMethod(String decodingMethod) { this.decodingMethod = decodingMethod; }
    public int getMaxActivePaths() { return maxActivePaths; }
    public void setMaxActivePaths(int maxActivePaths) { this.maxActivePaths = maxActivePaths; }
}
