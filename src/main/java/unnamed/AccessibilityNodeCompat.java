package unnamed;

import android.app.Notification;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityNodeCompat {
    /**
     * Returns the int checked state, not a boolean.
     */
    public static int isChecked(AccessibilityNodeInfo info) {
        return info.getChecked();
    }

    public static void setChecked(AccessibilityNodeInfo info,
                                       int checkedState) {
        info.setChecked(checkedState);
    }

    public static int getExpandedState(AccessibilityNodeInfo info) {
        return info.getExpandedState();
    }

    public static CharSequence getSupplementalDescription(AccessibilityNodeInfo info) {
        return info.getSupplementalDescription();
    }

    public static boolean isFieldRequired(AccessibilityNodeInfo info) {
        return info.isFieldRequired();
    }

    public static void clearShortCriticalText(Notification.Builder builder) {
        // Passing null clears any previously set short critical text.
        builder.setShortCriticalText(null);
    }
}
