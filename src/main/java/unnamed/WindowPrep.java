/*
 * Makes the window's content lay out behind the system bars, with setDecorFitsSystemWindows from
 * API 30 and layout flags before that.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Lets the window's content draw behind the system bars.
 */
public abstract class WindowPrep {
    public static void apply(Window window) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(false);
        } else {
            View decorView = window.getDecorView();
            // OR-ing keeps any flags already set on the decor view.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }
}
