package unnamed;

import android.view.View;

/**
 * Runs an action on a click. The kind tells the places apart (0 and 1 the bubble panel's icon
 * buttons and language cards, 2 to 7 the activity's buttons and rows); all run their action the
 * same way.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Action action;

    public ClickListener(int kind, Action action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        action.invoke();
    }
}
