package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import java.util.Objects;

/**
 * Sets one accessibility property of a view: through the framework from minSdk on, before that
 * as a view tag, telling accessibility services when the value changes. Kind 0 is the pane title,
 * kind 1 the heading flag.
 */
public final class ViewTagSetter {
    public final int tagKey;
    public final Class type;
    public final int contentChangeType;
    public final int minSdk;
    public final int kind;

    public ViewTagSetter(int tagKey, Class type, int contentChangeType, int minSdk, int kind) {
        this.tagKey = tagKey;
        this.type = type;
        this.contentChangeType = contentChangeType;
        this.minSdk = minSdk;
        this.kind = kind;
    }

    @SuppressLint("NewApi")
    public final void set(View view, Object value) {
        if (Build.VERSION.SDK_INT >= this.minSdk) {
            if (this.kind == 1) {
                view.setAccessibilityHeading((Boolean) value);
            } else {
                view.setAccessibilityPaneTitle((CharSequence) value);
            }
            return;
        }
        Object tag = view.getTag(this.tagKey);
        Object old = this.type.isInstance(tag) ? tag : null;
        if (!Objects.equals(old, value)) {
            View.AccessibilityDelegate delegate = ViewAccessibilityHelper.getAccessibilityDelegate(view);
            if (delegate == null) {
                view.setAccessibilityDelegate(new View.AccessibilityDelegate());
            }
            view.setTag(this.tagKey, value);
            ViewAccessibilityHelper.notifyContentChanged(view, this.contentChangeType);
        }
    }
}
