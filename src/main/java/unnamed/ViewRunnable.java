package unnamed;

import android.view.View;

/**
 * An end action of a view animation. Kind 1 settles a popped view back to its normal size.
 */
public final class ViewRunnable implements Runnable {
    public final int kind;
    public final View view;

    public ViewRunnable(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(160L).start();
    }
}
