package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * View accessibility calls added in API 28.
 */
@SuppressLint("NewApi")
public abstract class ViewCompatApi28 {
    public static CharSequence getAccessibilityPaneTitle(View view) {
        return view.getAccessibilityPaneTitle();
    }
}
