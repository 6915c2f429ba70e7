// Stand-in for sherpa-onnx's GenerationConfig (Kotlin data class in com.k2fsa.sherpa.onnx): the
// per-call settings of OfflineTts.generateWithConfig, with the Kotlin default-arguments
// constructor the app calls.
package com.k2fsa.sherpa.onnx;

import java.util.Map;

public final class GenerationConfig {
    private float silenceScale = 0.2F;
    private float speed = 1.0F;
    private int sid = 0;
    private float[] referenceAudio;
    private int referenceSampleRate = 0;
    private String referenceText;
    private int numSteps = 5;
    private Map<String, String> extra;

    /** Kotlin's synthetic constructor: a set bit in mask keeps that parameter's default. */
    @SuppressWarnings("unchecked")
    public GenerationConfig(float silenceScale, float speed, int sid, float[] referenceAudio, int referenceSampleRate, String referenceText, int numSteps, Map extra, int mask, Object marker) {
        if ((mask & 1) == 0) this.silenceScale = silenceScale;
        if ((mask & 2) == 0) this.speed = speed;
        if ((mask & 4) == 0) this.sid = sid;
        if ((mask & 8) == 0) this.referenceAudio = referenceAudio;
        if ((mask & 16) == 0) this.referenceSampleRate = referenceSampleRate;
        if ((mask & 32) == 0) this.referenceText = referenceText;
        if ((mask & 64) == 0) this.numSteps = numSteps;
        if ((mask & 128) == 0) this.extra = extra;
    }

    public float getSilenceScale() { return silenceScale; }
    public float getSpeed() { return speed; }
    public int getSid() { return sid; }
    public int getNumSteps() { return numSteps; }
    public Map<String, String> getExtra() { return extra; }
}
