package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays a window out edge to edge with system bars styled for the app's theme. This base serves
 * API levels before 28; subclasses serve the later ones.
 */
public class EdgeToEdgeBase {
    /**
     * Lets the content draw behind the bars, gives each bar its scrim (the dark one when the bar
     * is dark) and dark icons on light bars.
     */
    public void styleWindow(IndexedCallback statusBarStyle, IndexedCallback navigationBarStyle, Window window, View contentView, boolean statusBarIsDark, boolean navigationBarIsDark) {
        WindowPrep.apply(window);
        window.setStatusBarColor(statusBarIsDark ? statusBarStyle.secondValue : statusBarStyle.firstValue);
        window.setNavigationBarColor(navigationBarIsDark ? navigationBarStyle.secondValue : navigationBarStyle.firstValue);
        BarControllerLegacy controller = new BarControllerLegacy(window);
        controller.setStatusBarFlag(!statusBarIsDark);
        controller.setNavigationBarFlag(!navigationBarIsDark);
    }

    /**
     * Lets the window use the display cutout area: on its short edges from API 28, always from
     * API 30; nothing before.
     */
    public void a(Window window) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 28) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = sdk >= 30 ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
    }
}
