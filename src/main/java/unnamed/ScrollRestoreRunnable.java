package unnamed;

import android.widget.ScrollView;

/** Scrolls the rebuilt Settings dialog back to where the previous one was (kind 4). */
public final class ScrollRestoreRunnable implements Runnable {
    public final ValueHolder scrollHolder;
    public final int scrollY;
    public final int kind;

    public ScrollRestoreRunnable(ValueHolder scrollHolder, int scrollY, int kind) {
        this.scrollHolder = scrollHolder;
        this.scrollY = scrollY;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ScrollView scroll = (ScrollView) this.scrollHolder.value;
        if (scroll != null) {
            scroll.scrollTo(0, this.scrollY);
        }
    }
}
