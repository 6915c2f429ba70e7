package unnamed;

import java.io.File;

/** Text ready for a local voice: the voice, its installed folder, the cleaned text and the language code. */
public final class SynthesisRequest {
    public final VoiceEngine engine;
    public final File modelDir;
    public final String text;
    public final String lang;

    public SynthesisRequest(VoiceEngine engine, File modelDir, String text, String lang) {
        this.engine = engine;
        this.modelDir = modelDir;
        this.text = text;
        this.lang = lang;
    }
}
