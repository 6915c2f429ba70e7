// Stand-in for sherpa-onnx's OfflineRecognizer (here with a Whisper model). Like the real one it
// needs its model files (encoder, decoder, tokens) to exist. Instead of running Whisper it reads
// back the simple code that the OfflineTts stand-in writes text in (see SampleCode): samples
// spoken by that stand-in give their text and language back, silence and noise give empty text.
package com.k2fsa.sherpa.onnx;

import android.content.res.AssetManager;

public final class OfflineRecognizer {
    private OfflineRecognizerConfig config;
    private boolean released;

    public OfflineRecognizer(AssetManager assetManager, OfflineRecognizerConfig config) {
        check(config);
        this.config = config;
    }

    private static void check(OfflineRecognizerConfig config) {
        if (config == null || config.getModelConfig() == null || config.getModelConfig().getWhisper() == null) {
            throw new IllegalArgumentException("Please specify a model");
        }
        OfflineWhisperModelConfig whisper = config.getModelConfig().getWhisper();
        SampleCode.requireFile("whisper encoder", whisper.getEncoder());
        SampleCode.requireFile("whisper decoder", whisper.getDecoder());
        SampleCode.requireFile("tokens", config.getModelConfig().getTokens());
    }

    public void setConfig(OfflineRecognizerConfig config) {
        check(config);
        this.config = config;
    }

    public OfflineStream createStream() {
        if (released) {
            throw new IllegalStateException("OfflineRecognizer was released");
        }
        return new OfflineStream();
    }

    public void decode(OfflineStream stream) {
        String[] decoded = SampleCode.decode(stream.samples);
        String configured = config.getModelConfig().getWhisper().getLanguage();
        String lang = decoded[1].isEmpty() ? "" : (configured == null || configured.isEmpty() ? decoded[0] : configured);
        stream.result = new OfflineRecognizerResult(decoded[1], lang);
    }

    public OfflineRecognizerResult getResult(OfflineStream stream) {
        return stream.result != null ? stream.result : new OfflineRecognizerResult("", "");
    }

    public void release() {
        released = true;
    }
}
