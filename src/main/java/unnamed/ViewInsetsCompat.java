package unnamed;

import android.view.View;

/** Window-insets helpers for views. */
public final class ViewInsetsCompat {
    private ViewInsetsCompat() {
    }

    /** Lets listener handle the window insets view receives; null removes it. */
    public static void setOnApplyWindowInsetsListener(View view, ApplyInsetsListener listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((target, insets) ->
                listener.onApplyWindowInsets(target, WindowInsetsState.of(insets, target)).impl.platformInsets);
        view.requestApplyInsets();
    }
}
