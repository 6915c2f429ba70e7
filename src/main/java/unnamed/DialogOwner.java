package unnamed;

import android.app.Dialog;

/**
 * The dialog a listener belongs to.
 */
public final class DialogOwner {
    public final Dialog dialog;

    public DialogOwner(Dialog dialog) {
        this.dialog = dialog;
    }
}
