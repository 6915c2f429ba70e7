package unnamed;

import com.fenleren.worldvoicetranslate.R;

/**
 * Speaker style of the Supertonic voice, stored by id ("m1" by default). speakerId is the style
 * index passed to the engine; style is the profile the platform voice uses for the other
 * languages.
 */
public enum VoiceStyle {
    M1("m1", 0, PitchMode.Natural, R.string.voice_style_m1, R.string.voice_style_m1_subtitle),
    M2("m2", 1, PitchMode.Clear, R.string.voice_style_m2, R.string.voice_style_m2_subtitle),
    M3("m3", 2, PitchMode.Deep, R.string.voice_style_m3, R.string.voice_style_m3_subtitle),
    M4("m4", 3, PitchMode.Bright, R.string.voice_style_m4, R.string.voice_style_m4_subtitle),
    F1("f1", 4, PitchMode.Feminine, R.string.voice_style_f1, R.string.voice_style_f1_subtitle);

    public static final VoiceProfileRegistry REGISTRY = new VoiceProfileRegistry(0);

    public final String id;
    public final int speakerId;
    public final PitchMode style;
    public final int labelRes;
    public final int subtitleRes;

    VoiceStyle(String id, int speakerId, PitchMode style, int labelRes, int subtitleRes) {
        this.id = id;
        this.speakerId = speakerId;
        this.style = style;
        this.labelRes = labelRes;
        this.subtitleRes = subtitleRes;
    }

    /** The style after this one, wrapping round after the last. */
    public final VoiceStyle next() {
        VoiceStyle[] all = values();
        return all[(ordinal() + 1) % all.length];
    }
}
