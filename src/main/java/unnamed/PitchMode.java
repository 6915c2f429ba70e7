package unnamed;

import com.fenleren.worldvoicetranslate.R;

/**
 * Voice profile of the Romanian Piper voice, also used for the platform voice. The stored value is
 * the profile id ("natural" by default). pitchFactor resamples the local voice and is the platform
 * pitch; rateFactor scales the speech rate. Ordinal 0 adds no effect; the others shape the sound
 * in LocalVoiceEngine.
 */
public enum PitchMode {
    Natural("natural", 1.0F, 1.0F, "voice_profile_natural"),
    Clear("clear", 0.96F, 1.03F, "voice_profile_clear"),
    Feminine("feminine", 1.04F, 1.18F, "voice_profile_feminine"),
    Deep("deep", 0.94F, 0.88F, "voice_profile_deep"),
    Bright("bright", 1.03F, 1.07F, "voice_profile_bright");

    /** Companion holder; the lookup lives on the enum itself. */
    public static final Lookup INSTANCE = new Lookup();

    public final String value;
    public final float rateFactor;
    public final float pitchFactor;
    /** String resources for the profile name and its description in Settings. */
    public final int labelRes;
    public final int subtitleRes;

    PitchMode(String value, float rateFactor, float pitchFactor, String resName) {
        this.value = value;
        this.rateFactor = rateFactor;
        this.pitchFactor = pitchFactor;
        this.labelRes = stringRes(resName, R.string.settings_mihai_voice_profile);
        this.subtitleRes = stringRes(resName + "_subtitle", R.string.settings_mihai_voice_section_subtitle);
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

    /**
     * Looks a string resource up by name, so profile texts added to the resources are picked up;
     * a name that is not there gives the fallback.
     */
    public static int stringRes(String name, int fallback) {
        try {
            return R.string.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return fallback;
        }
    }

    public static final class Lookup {
        public PitchMode findByValue(String value) {
            return PitchMode.findByValue(value);
        }
    }
}
