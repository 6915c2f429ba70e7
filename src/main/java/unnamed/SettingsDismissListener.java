package unnamed;

import android.content.DialogInterface;

/**
 * Forgets the settings dialog's controller when that dialog is dismissed, unless a rebuilt dialog
 * has already replaced it.
 */
public final class SettingsDismissListener implements DialogInterface.OnDismissListener {
    public final TranslatorDialogs dialogs;
    public final SettingsController controller;
    public final int kind;

    public SettingsDismissListener(TranslatorDialogs dialogs, SettingsController controller, int kind) {
        this.dialogs = dialogs;
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (dialogs.settingsController == controller) {
            dialogs.settingsController = null;
        }
    }
}
