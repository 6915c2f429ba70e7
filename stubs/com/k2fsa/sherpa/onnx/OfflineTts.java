// Stand-in for sherpa-onnx's OfflineTts (offline text-to-speech, here a VITS/Piper or a Supertonic
// voice). Like the real one it needs its model files to exist. Instead of a voice it writes the
// text into samples in a simple code (see SampleCode) that the OfflineRecognizer stand-in reads
// back. The language goes into the code too: a VITS voice's comes from its model file's name
// (ro_RO-... gives "ro"), a Supertonic call's from its "lang" extra.
package com.k2fsa.sherpa.onnx;

import android.content.res.AssetManager;

import java.io.File;
import java.util.Locale;
import java.util.Map;

public final class OfflineTts {
    private static long nextHandle = 1L;

    /** The native handle of the real class; non-zero while the engine lives. */
    private long ptr;
    private final OfflineTtsConfig config;
    private final boolean supertonic;

    public OfflineTts(AssetManager assetManager, OfflineTtsConfig config) {
        OfflineTtsModelConfig model = config.getModel();
        OfflineTtsSupertonicModelConfig st = model.getSupertonic();
        supertonic = st != null && !st.getTtsJson().isEmpty();
        if (supertonic) {
            SampleCode.requireFile("duration predictor", st.getDurationPredictor());
            SampleCode.requireFile("text encoder", st.getTextEncoder());
            SampleCode.requireFile("vector estimator", st.getVectorEstimator());
            SampleCode.requireFile("vocoder", st.getVocoder());
            SampleCode.requireFile("tts json", st.getTtsJson());
            SampleCode.requireFile("unicode indexer", st.getUnicodeIndexer());
            SampleCode.requireFile("voice style", st.getVoiceStyle());
        } else {
            OfflineTtsVitsModelConfig vits = model.getVits();
            SampleCode.requireFile("vits model", vits.getModel());
            SampleCode.requireFile("tokens", vits.getTokens());
            if (!vits.getDataDir().isEmpty()) {
                SampleCode.requireFile("data dir", vits.getDataDir());
            }
        }
        this.config = config;
        synchronized (OfflineTts.class) {
            ptr = nextHandle++;
        }
    }

    private int sampleRate() {
        return supertonic ? 44100 : 22050;
    }

    public GeneratedAudio generate(String text, int sid, float speed) {
        checkOpen();
        String name = new File(config.getModel().getVits().getModel()).getName();
        int cut = name.indexOf('_');
        String lang = supertonic || cut <= 0 ? "" : name.substring(0, cut).toLowerCase(Locale.ROOT);
        return new GeneratedAudio(SampleCode.encode(lang, text, sampleRate(), speed), sampleRate());
    }

    public GeneratedAudio generateWithConfig(String text, GenerationConfig generationConfig) {
        checkOpen();
        Map<String, String> extra = generationConfig.getExtra();
        String lang = extra != null && extra.get("lang") != null ? extra.get("lang") : "";
        return new GeneratedAudio(SampleCode.encode(lang, text, sampleRate(), generationConfig.getSpeed()), sampleRate());
    }

    private void checkOpen() {
        if (ptr == 0L) {
            throw new IllegalStateException("OfflineTts was released");
        }
    }

    public void release() {
        ptr = 0L;
    }
}
