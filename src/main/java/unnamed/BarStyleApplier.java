package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Applies the edge-to-edge bar styles to the activity's window, reading dark mode from the root
 * view's resources each time it runs (at start and on every configuration change).
 */
public final class BarStyleApplier implements Runnable {
    public final EdgeToEdgeBase controller;
    public final IndexedCallback statusBarStyle;
    public final IndexedCallback navigationBarStyle;
    public final Activity activity;
    public final View root;

    public BarStyleApplier(EdgeToEdgeBase controller, IndexedCallback statusBarStyle, IndexedCallback navigationBarStyle, Activity activity, View root) {
        this.controller = controller;
        this.statusBarStyle = statusBarStyle;
        this.navigationBarStyle = navigationBarStyle;
        this.activity = activity;
        this.root = root;
    }

    @Override
    public final void run() {
        boolean statusBarDark = Boolean.TRUE.equals(this.statusBarStyle.callback.invoke(this.root.getResources()));
        boolean navigationBarDark = Boolean.TRUE.equals(this.navigationBarStyle.callback.invoke(this.root.getResources()));
        this.controller.styleWindow(this.statusBarStyle, this.navigationBarStyle, this.activity.getWindow(), this.root, statusBarDark, navigationBarDark);
    }
}
