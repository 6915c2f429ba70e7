package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A Preferences toggle of the Settings dialog: builds the settings with the one flag changed
 * (kind 0 auto voice playback, 1 save history, 2 Wi-Fi-only model downloads), keeps them in the
 * dialog's holder and hands them to the settings-changed callback, which saves and applies them.
 */
public final class SettingToggleCallback implements Function1 {
    public final ValueHolder settingsHolder;
    public final Function1 onSettingsChanged;
    public final int kind;

    public SettingToggleCallback(ValueHolder settingsHolder, Function1 onSettingsChanged, int kind) {
        this.settingsHolder = settingsHolder;
        this.onSettingsChanged = onSettingsChanged;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean checked = ((Boolean) obj).booleanValue();
        TranslatorSettings current = (TranslatorSettings) this.settingsHolder.value;
        TranslatorSettings next;
        switch (this.kind) {
            case 0:
                next = TranslatorSettings.copy$default(current, checked, false, false, 0.0F, null, null, false, 126);
                break;
            case 1:
                next = TranslatorSettings.copy$default(current, false, checked, false, 0.0F, null, null, false, 125);
                break;
            default:
                next = TranslatorSettings.copy$default(current, false, false, checked, 0.0F, null, null, false, 123);
        }
        this.settingsHolder.value = next;
        this.onSettingsChanged.invoke(next);
        return Unit.INSTANCE;
    }
}
