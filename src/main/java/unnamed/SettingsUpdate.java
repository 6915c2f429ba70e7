package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Applies a settings change to the settings stored now: each field the update changed against the
 * settings it was made from wins, every other field keeps the stored value, so a change made
 * elsewhere in the meantime is not undone. kind 3 is the only merge the app makes.
 */
public final class SettingsUpdate implements Function1 {
    public final TranslatorSettings update;
    public final TranslatorSettings base;
    public final int kind;

    public SettingsUpdate(TranslatorSettings update, TranslatorSettings base, int kind) {
        this.update = update;
        this.base = base;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        TranslatorSettings stored = (TranslatorSettings) obj;
        TranslatorSettings u = this.update;
        TranslatorSettings b = this.base;
        return new TranslatorSettings(
                u.autoSpeak != b.autoSpeak ? u.autoSpeak : stored.autoSpeak,
                u.saveHistory != b.saveHistory ? u.saveHistory : stored.saveHistory,
                u.wifiOnlyModelDownloads != b.wifiOnlyModelDownloads ? u.wifiOnlyModelDownloads : stored.wifiOnlyModelDownloads,
                Float.compare(u.speechRate, b.speechRate) != 0 ? u.speechRate : stored.speechRate,
                !u.romanianVoiceProfileId.equals(b.romanianVoiceProfileId) ? u.romanianVoiceProfileId : stored.romanianVoiceProfileId,
                !u.supertonicVoiceProfileId.equals(b.supertonicVoiceProfileId) ? u.supertonicVoiceProfileId : stored.supertonicVoiceProfileId,
                u.floatingBubbleEnabled != b.floatingBubbleEnabled ? u.floatingBubbleEnabled : stored.floatingBubbleEnabled);
    }
}
