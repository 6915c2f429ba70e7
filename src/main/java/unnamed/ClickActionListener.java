package unnamed;

import android.view.View;

/**
 * Runs an action when the view is clicked. kind only tells the call sites apart; every kind runs
 * the action the same way.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int kind;
    public final Action action;

    public ClickActionListener(int kind, Action action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        action.run();
    }
}
