package unnamed;

import android.view.View;

/**
 * Runs an action when the button is clicked, with the button's haptic click feedback.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final View button;
    public final Action action;
    public final int kind;

    public ViewClickListener(View button, Action action, int kind) {
        this.button = button;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // 1 is HapticFeedbackConstants.VIRTUAL_KEY.
        button.performHapticFeedback(1);
        action.run();
    }
}
