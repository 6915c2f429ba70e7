package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Keeps an open Settings dialog in step with a bubble state set from outside the dialog (the
 * bubble stopped, or the overlay permission refused): invoke with the new Boolean state updates
 * the dialog's settings and its Floating bubble switch. kind 1 is the Settings dialog.
 */
public final class SettingsController implements Function1 {
    public final ValueHolder settingsHolder;
    public final ValueHolder bubbleSwitchHolder;
    public final int kind;

    public SettingsController(ValueHolder settingsHolder, ValueHolder bubbleSwitchHolder, int kind) {
        this.settingsHolder = settingsHolder;
        this.bubbleSwitchHolder = bubbleSwitchHolder;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean enabled = ((Boolean) obj).booleanValue();
        TranslatorSettings current = (TranslatorSettings) this.settingsHolder.value;
        if (current != null) {
            this.settingsHolder.value = TranslatorSettings.copy$default(current, false, false, false, 0.0F, null, null, enabled, 63);
        }
        TriStateSwitch bubbleSwitch = (TriStateSwitch) this.bubbleSwitchHolder.value;
        if (bubbleSwitch != null && bubbleSwitch.isChecked() != enabled) {
            bubbleSwitch.setChecked(enabled);
        }
        return Unit.INSTANCE;
    }
}
