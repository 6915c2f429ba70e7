package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Edge-to-edge set-up for API 35 and later: the same transparent bars as SystemBarStyler, the
 * status bar without a contrast scrim, the navigation bar with the system's own scrim, and content
 * drawn under the display cutout on every edge.
 */
public final class EdgeToEdgeApi35 extends EdgeToEdgeBase {
    @Override
    public void styleWindow(IndexedCallback statusBarStyle, IndexedCallback navigationBarStyle, Window window, View contentView, boolean isRtl, boolean isDarkMode) {
        new SystemBarStyler().styleWindow(statusBarStyle, navigationBarStyle, window, contentView, isRtl, isDarkMode);
        if (Build.VERSION.SDK_INT >= 29) {
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(true);
        }
    }

    /** Lets the window draw into the display cutout area. */
    public void a(Window window) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            window.setAttributes(attributes);
        }
    }
}
