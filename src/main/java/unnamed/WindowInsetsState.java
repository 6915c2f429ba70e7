package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Window insets with the state the app set on them.
 */
public final class WindowInsetsState {
    public final WindowInsetsStateImpl impl;

    public WindowInsetsState(WindowInsetsStateImpl impl) {
        this.impl = impl;
    }

    /**
     * Wraps platform insets; with a view, the view's root insets and root view are kept too.
     */
    public static WindowInsetsState of(WindowInsets insets, View view) {
        insets.getClass();
        WindowInsetsState state = new WindowInsetsState(new WindowInsetsStateImpl(insets));
        if (view != null && view.isAttachedToWindow()) {
            WindowInsets rootInsets = view.getRootWindowInsets();
            if (rootInsets != null) {
                state.impl.setRootInsets(new WindowInsetsState(new WindowInsetsStateImpl(rootInsets)));
            }
            state.impl.setRootView(view.getRootView());
        }
        return state;
    }
}
