/*
 * Keeps a weak map from each watched view to its last seen visibility. On every global layout it
 * rechecks each view and reports only the ones whose visibility flipped. It adds itself to a
 * view's tree observer on attach and removes itself on detach.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Watches the views that have a pane title and tells accessibility services when one appears
 * (change type 16) or disappears (32).
 */
public final class PaneStateListener implements ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {
    public final WeakHashMap<View, Boolean> paneStates = new WeakHashMap<>();

    @Override
    public final void onGlobalLayout() {
        for (Map.Entry<View, Boolean> entry : this.paneStates.entrySet()) {
            View view = entry.getKey();
            boolean wasVisible = entry.getValue();
            // A view counts as visible only if it is shown and its window is visible.
            boolean visible = view.isShown() && view.getWindowVisibility() == View.VISIBLE;
            if (wasVisible != visible) {
                ViewAccessibilityHelper.notifyContentChanged(view, visible ? 16 : 32);
                // Storing the new state makes the next layout report nothing until the view flips
                // again.
                entry.setValue(visible);
            }
        }
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
