package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Sets the light-bar flags of the decor view (API 23 for the status bar, 26 for the navigation
 * bar).
 */
public final class BarControllerLegacy extends BarController {
    public BarControllerLegacy(Window window) {
        super(window);
    }

    /**
     * Reads, changes and writes back the whole flag set, so only the named bit moves; for example,
     * flags 0x2010 with flag 0x10 cleared become 0x2000.
     */
    private void setFlag(int flag, boolean set) {
        View decorView = this.window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(set ? flags | flag : flags & ~flag);
    }

    @Override
    public final void setStatusBarFlag(boolean lightBars) {
        // Below API 23 this does nothing, as the light status bar flag does not exist there.
        if (Build.VERSION.SDK_INT >= 23) {
            setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, lightBars);
        }
    }

    @Override
    public final void setNavigationBarFlag(boolean lightBars) {
        // Below API 26 this does nothing, as the light navigation bar flag does not exist there.
        if (Build.VERSION.SDK_INT >= 26) {
            setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, lightBars);
        }
    }
}
