/*
 * Immutable set of seven user settings for the translator. The no-argument constructor supplies
 * the defaults. copy$default makes a changed copy, and a mask tells it which arguments to ignore.
 * equals, hashCode and toString cover all seven fields in declaration order.
 */
package unnamed;

public final class TranslatorSettings {
    public final boolean autoSpeak;
    public final boolean saveHistory;
    public final boolean wifiOnlyModelDownloads;
    public final float speechRate;
    public final String romanianVoiceProfileId;
    public final String supertonicVoiceProfileId;
    public final boolean floatingBubbleEnabled;

    /**
     * Both voice profile ids must be non-null, while the other fields are primitives.
     */
    public TranslatorSettings(boolean z, boolean z2, boolean z3, float f, String str, String str2, boolean z4) {
        str.getClass();
        str2.getClass();
        this.autoSpeak = z;
        this.saveHistory = z2;
        this.wifiOnlyModelDownloads = z3;
        this.speechRate = f;
        this.romanianVoiceProfileId = str;
        this.supertonicVoiceProfileId = str2;
        this.floatingBubbleEnabled = z4;
    }

    /**
     * The defaults are auto-speak on, history off, Wi-Fi-only downloads off, rate 1.0, profiles
     * "natural" and "m1", and bubble off.
     */
    public TranslatorSettings() {
        this(true, false, false, 1.0f, "natural", "m1", false);
    }

    /**
     * Each set bit in the mask keeps the current field instead of the passed argument. The bits
     * are 1 autoSpeak, 2 saveHistory, 4 wifiOnlyModelDownloads, 8 speechRate, 16
     * romanianVoiceProfileId, 32 supertonicVoiceProfileId and 64 floatingBubbleEnabled. For
     * example, mask 119 (127 minus 8) with f = 1.5 changes only speechRate.
     */
    public static TranslatorSettings copy$default(TranslatorSettings translatorSettings, boolean z, boolean z2, boolean z3, float f, String str, String str2, boolean z4, int i) {
        boolean z5 = translatorSettings.autoSpeak;
        if ((i & 1) != 0) {
            z = z5;
        }
        boolean z6 = translatorSettings.saveHistory;
        if ((i & 2) != 0) {
            z2 = z6;
        }
        boolean z7 = translatorSettings.wifiOnlyModelDownloads;
        if ((i & 4) != 0) {
            z3 = z7;
        }
        float f2 = translatorSettings.speechRate;
        if ((i & 8) != 0) {
            f = f2;
        }
        String str3 = translatorSettings.romanianVoiceProfileId;
        if ((i & 16) != 0) {
            str = str3;
        }
        String str4 = translatorSettings.supertonicVoiceProfileId;
        if ((i & 32) != 0) {
            str2 = str4;
        }
        boolean z8 = translatorSettings.floatingBubbleEnabled;
        if ((i & 64) != 0) {
            z4 = z8;
        }
        // These checks run after defaults are filled in. A masked-out string argument may be null,
        // but the resulting value may not.
        str.getClass();
        str2.getClass();
        return new TranslatorSettings(z, z2, z3, f, str, str2, z4);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TranslatorSettings)) {
            return false;
        }
        TranslatorSettings translatorSettings = (TranslatorSettings) obj;
        if (this.autoSpeak != translatorSettings.autoSpeak) {
            return false;
        }
        if (this.saveHistory != translatorSettings.saveHistory) {
            return false;
        }
        if (this.wifiOnlyModelDownloads != translatorSettings.wifiOnlyModelDownloads) {
            return false;
        }
        // Float.compare is used rather than ==, so NaN equals NaN, while 0.0f and -0.0f count as
        // different. This matches how the float is hashed.
        if (Float.compare(this.speechRate, translatorSettings.speechRate) != 0) {
            return false;
        }
        if (!ArrayUtils.equalsNullSafe(this.romanianVoiceProfileId, translatorSettings.romanianVoiceProfileId)) {
            return false;
        }
        if (!ArrayUtils.equalsNullSafe(this.supertonicVoiceProfileId, translatorSettings.supertonicVoiceProfileId)) {
            return false;
        }
        if (this.floatingBubbleEnabled != translatorSettings.floatingBubbleEnabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash follows the usual 31-multiplier chain. The float and both strings are folded in
        // through Checks4.mixFloat and mixString, with floatingBubbleEnabled added last without a
        // further multiply.
        int i = Boolean.hashCode(this.autoSpeak) * 31;
        int i2 = (Boolean.hashCode(this.saveHistory) + i) * 31;
        int c = Checks4.mixString(Checks4.mixString(Checks4.mixFloat((Boolean.hashCode(this.wifiOnlyModelDownloads) + i2) * 31, 31, this.speechRate), 31, this.romanianVoiceProfileId), 31, this.supertonicVoiceProfileId);
        return Boolean.hashCode(this.floatingBubbleEnabled) + c;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TranslatorSettings(autoSpeak=");
        sb.append(this.autoSpeak);
        sb.append(", saveHistory=");
        sb.append(this.saveHistory);
        sb.append(", wifiOnlyModelDownloads=");
        sb.append(this.wifiOnlyModelDownloads);
        sb.append(", speechRate=");
        sb.append(this.speechRate);
        sb.append(", romanianVoiceProfileId=");
        sb.append(this.romanianVoiceProfileId);
        sb.append(", supertonicVoiceProfileId=");
        sb.append(this.supertonicVoiceProfileId);
        sb.append(", floatingBubbleEnabled=");
        sb.append(this.floatingBubbleEnabled);
        sb.append(")");
        return sb.toString();
    }
}
