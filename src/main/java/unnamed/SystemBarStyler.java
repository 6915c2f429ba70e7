/*
 * Makes the window's status and navigation bars transparent, then sets their appearance flags
 * through a controller chosen by SDK level. The two IndexedCallback arguments are only
 * null-checked here; isRtl and isDarkMode decide the two flags.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.List;

public final class SystemBarStyler extends EdgeToEdgeBase {
    @Override
    public void styleWindow(
            final IndexedCallback detectDarkMode,
            IndexedCallback nightMode,
            Window window,
            View contentView,
            boolean isRtl,
            boolean isDarkMode
    ) {
        // Each getClass call throws if its argument is null, before the window is touched.
        detectDarkMode.getClass();
        nightMode.getClass();
        window.getClass();
        contentView.getClass();
        WindowPrep.apply(window);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        ViewGroup layoutBinding = contentView instanceof ViewGroup ? (ViewGroup) contentView : null;
        if (layoutBinding != null) {
            for (int index = 0; index < layoutBinding.getChildCount(); index++) {
                View child = layoutBinding.getChildAt(index);
                if (child == null) {
                    // A null child inside the getChildCount range is treated as out of bounds.
                    throw new IndexOutOfBoundsException();
                }
                Object tag = child.getTag();
                if ((tag instanceof List)
                        && ((List) tag).size() == 4
                        && ((List) tag).get(0) instanceof ViewTagEntry) {
                    for (Object entry : (Iterable) tag) {
                    }
                    break;
                }
            }
        }
        ConnectionUtils.prepareWindow(window);
        int sdkInt = Build.VERSION.SDK_INT;
        // API 35 and up, API 30 to 34, and older levels each get their own controller class.
        BarController controller = sdkInt >= 35 ? new BarControllerApi35(window)
                : sdkInt >= 30 ? new BarControllerApi30(window) : new BarControllerLegacy(window);
        // Each flag is set to the inverse of its argument. For example, isRtl false sets the
        // status bar flag to true, and isDarkMode true sets the navigation bar flag to false.
        controller.setStatusBarFlag(!isRtl);
        controller.setNavigationBarFlag(!isDarkMode);
    }
}
