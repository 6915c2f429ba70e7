package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Tells accessibility services the on/off state of a button: kind 0 a toggle (checked or not, e.g.
 * a favourite star), kind 1 a choice among several (selected or not).
 */
public final class SelectedStateDelegate extends View.AccessibilityDelegate {
    public final int kind;
    public final boolean selected;

    public SelectedStateDelegate(int kind, boolean selected) {
        this.kind = kind;
        this.selected = selected;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (this.kind == 0) {
            info.setCheckable(true);
            info.setChecked(this.selected);
        } else {
            info.setSelected(this.selected);
        }
    }
}
