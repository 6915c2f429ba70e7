package unnamed;

import android.app.Dialog;
import android.provider.Settings;

import kotlin.jvm.functions.Function1;

/**
 * The Floating bubble toggle: keeps the new state in the dialog's settings and hands it to the
 * activity (setFloatingBubbleEnabled), which starts or stops the bubble. Turning it on without
 * the overlay permission closes the dialog, since the activity then opens the permission screen.
 */
public final class FloatingBubbleToggle implements Function1 {
    public final ValueHolder settingsHolder;
    public final UiActionDispatcher dispatch;
    public final Dialog dialog;

    public FloatingBubbleToggle(ValueHolder settingsHolder, UiActionDispatcher dispatch, Dialog dialog) {
        this.settingsHolder = settingsHolder;
        this.dispatch = dispatch;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean enabled = ((Boolean) obj).booleanValue();
        TranslatorSettings current = (TranslatorSettings) this.settingsHolder.value;
        this.settingsHolder.value = TranslatorSettings.copy$default(current, false, false, false, 0.0F, null, null, enabled, 63);
        if (enabled && !Settings.canDrawOverlays(this.dialog.getContext())) {
            this.dialog.dismiss();
        }
        this.dispatch.invoke(Boolean.valueOf(enabled));
        return Unit.INSTANCE;
    }
}
