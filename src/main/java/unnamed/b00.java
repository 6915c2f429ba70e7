package unnamed;

import android.view.View;

/** Window-insets helpers for views. */
public final class b00 {
    private b00() {
    }

    /** Lets listener handle the window insets view receives; null removes it. */
    public static void b(View view, ApplyInsetsListener listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((target, insets) ->
                listener.onApplyWindowInsets(target, WindowInsetsState.of(insets, target)).impl.platformInsets);
        view.requestApplyInsets();
    }
}
