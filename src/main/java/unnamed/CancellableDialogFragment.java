/*
 * Dialog fragment that shows a supplied Dialog when one is set. Without one, it falls back to an
 * empty AlertDialog built from the host activity. Cancel events go to an optional listener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class CancellableDialogFragment extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    public CancellableDialogFragment() {
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            // With no supplied dialog, showsDialog is turned off. The fallback AlertDialog is
            // created only once and reused on later calls, and a null activity fails the check
            // before it is built.
            setShowsDialog(false);
            if (this.alertDialog == null) {
                Activity activity = getActivity();
                Checks2.checkNotNull(activity);
                this.alertDialog = new AlertDialog.Builder(activity).create();
            }
            return this.alertDialog;
        }
        return dialog;
    }

    public CancellableDialogFragment(int ignored) {
    }
}
