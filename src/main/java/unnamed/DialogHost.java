package unnamed;

import android.content.DialogInterface;

/** Hosts a dialog and is told when it is dismissed. */
public final class DialogHost {
    public DialogInterface.OnDismissListener dismissListener;
}
