package unnamed;

import android.app.Dialog;

/** Closes a dialog (kind 1: the languages dialog's close button). */
public final class DialogAction implements Action {
    public final Dialog dialog;
    public final int kind;

    public DialogAction(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    public final Object invoke() {
        this.dialog.dismiss();
        return kotlin.Unit.INSTANCE;
    }
}
