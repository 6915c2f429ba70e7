package unnamed;

import android.view.View;

/**
 * Holds the platform accessibility delegate a view gets.
 */
public final class DelegateHolder {
    public final View.AccessibilityDelegate delegate;

    public DelegateHolder(View.AccessibilityDelegate delegate) {
        this.delegate = delegate;
    }
}
