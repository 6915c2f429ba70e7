package unnamed;

import android.app.Dialog;

/**
 * Closes a dialog (the close button of the history and settings dialogs).
 */
public final class DialogDismissCallback implements Action {
    public final Dialog dialog;
    public final int kind;

    public DialogDismissCallback(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final Object run() {
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
