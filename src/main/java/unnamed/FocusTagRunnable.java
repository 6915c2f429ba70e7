package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Finds the view tagged with the given text inside content (a Settings row, tagged with its title)
 * and gives it accessibility focus, so the row just changed is where the reader continues (kind 6).
 */
public final class FocusTagRunnable implements Runnable {
    public final View content;
    public final String tag;
    public final int kind;

    public FocusTagRunnable(View content, String tag, int kind) {
        this.content = content;
        this.tag = tag;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View target = this.content.findViewWithTag(this.tag);
        if (target == null) {
            return;
        }
        target.requestFocus();
        target.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        target.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
    }
}
