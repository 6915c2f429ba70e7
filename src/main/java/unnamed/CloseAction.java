package unnamed;

import android.app.Dialog;

/**
 * A dialog's close button: dismisses the dialog (kind 0 the conversation dialog, 2 the studio).
 */
public final class CloseAction implements Runnable {
    public final Dialog dialog;
    public final int kind;

    public CloseAction(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
