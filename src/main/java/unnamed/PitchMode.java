package unnamed;

import com.fenleren.worldvoicetranslate.R;

/**
 * Voice profile of the Romanian Piper voice, also used for the platform voice. The stored value is
 * the profile id ("natural" by default). pitchFactor resamples the local voice and is the platform
 * pitch; rateFactor scales the speech rate. Ordinal 0 adds no effect; the others shape the sound
 * in LocalVoiceEngine.
 */
public enum PitchMode {
    Natural("natural", 1.0F, 1.0F, R.string.voice_profile_natural, R.string.voice_profile_natural_subtitle),
    Clear("clear", 0.96F, 1.03F, R.string.voice_profile_clear, R.string.voice_profile_clear_subtitle),
    Feminine("feminine", 1.04F, 1.18F, R.string.voice_profile_feminine, R.string.voice_profile_feminine_subtitle),
    Deep("deep", 0.94F, 0.88F, R.string.voice_profile_deep, R.string.voice_profile_deep_subtitle),
    Bright("bright", 1.03F, 1.07F, R.string.voice_profile_bright, R.string.voice_profile_bright_subtitle);

    /** Companion holder; the lookup lives on the enum itself. */
    public static final Lookup INSTANCE = new Lookup();

    public final String value;
    public final float rateFactor;
    public final float pitchFactor;
    /** String resources for the profile name and its description in Settings. */
    public final int labelRes;
    public final int subtitleRes;

    PitchMode(String value, float rateFactor, float pitchFactor, int labelRes, int subtitleRes) {
        this.value = value;
        this.rateFactor = rateFactor;
        this.pitchFactor = pitchFactor;
        this.labelRes = labelRes;
        this.subtitleRes = subtitleRes;
    }

    /** Unknown or null values fall back to Natural. */
    public static PitchMode findByValue(String value) {
        for (PitchMode mode : values()) {
            if (mode.value.equals(value)) {
                return mode;
            }
        }
        return Natural;
    }

    /** The profile after this one, wrapping round after the last. */
    public final PitchMode next() {
        PitchMode[] all = values();
        return all[(ordinal() + 1) % all.length];
    }

    public static final class Lookup {
        public PitchMode findByValue(String value) {
            return PitchMode.findByValue(value);
        }
    }
}
