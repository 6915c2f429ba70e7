package unnamed;

import com.fenleren.worldvoicetranslate.R;

/**
 * Speaker style of the Supertonic voice, stored by id ("m1" by default). speakerId is the style
 * index passed to the engine; style is the profile the platform voice uses for the other
 * languages.
 */
public enum VoiceStyle {
    M1("m1", 0, PitchMode.Natural),
    M2("m2", 1, PitchMode.Clear),
    M3("m3", 2, PitchMode.Deep),
    M4("m4", 3, PitchMode.Bright),
    F1("f1", 4, PitchMode.Feminine);

    public static final VoiceProfileRegistry REGISTRY = new VoiceProfileRegistry(0);

    public final String id;
    public final int speakerId;
    public final PitchMode style;
    public final int labelRes;
    public final int subtitleRes;

    VoiceStyle(String id, int speakerId, PitchMode style) {
        this.id = id;
        this.speakerId = speakerId;
        this.style = style;
        this.labelRes = PitchMode.stringRes("voice_style_" + id, R.string.settings_supertonic_voice_profile);
        this.subtitleRes = PitchMode.stringRes("voice_style_" + id + "_subtitle", R.string.settings_supertonic_voice_section_subtitle);
    }

    /** The style after this one, wrapping round after the last. */
    public final VoiceStyle next() {
        VoiceStyle[] all = values();
        return all[(ordinal() + 1) % all.length];
    }
}
