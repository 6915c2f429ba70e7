/*
 * Implements the dialog dismiss callback for the DialogOwner it keeps in a final field.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final DialogOwner owner;

    public DismissListener(DialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface it) {
    }
}
