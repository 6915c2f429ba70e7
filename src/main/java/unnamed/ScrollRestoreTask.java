package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Runs after the languages dialog was rebuilt: scrolls back to where the user was and, when a tag
 * is given (e.g. "model:ro"), moves the focus to the view with that tag, so the button just used
 * stays in view.
 */
public final class ScrollRestoreTask implements Runnable {
    public final ScrollView scroller;
    public final int scrollY;
    public final String tag;
    public final LinearLayout root;
    public final int kind;

    public ScrollRestoreTask(ScrollView scroller, int scrollY, String tag, LinearLayout root, int kind) {
        this.scroller = scroller;
        this.scrollY = scrollY;
        this.tag = tag;
        this.root = root;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.scroller.scrollTo(0, this.scrollY);
        if (this.tag == null) {
            return;
        }
        View target = this.root.findViewWithTag(this.tag);
        if (target != null) {
            target.requestFocus();
            target.sendAccessibilityEvent(8);
        }
    }
}
