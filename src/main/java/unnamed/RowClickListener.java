package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Click on a Settings row. A row with a switch is ignored while the switch is disabled; otherwise
 * the row's action runs (for a toggle row: clicking its switch).
 */
public final class RowClickListener implements View.OnClickListener {
    public final TriStateSwitch toggle;
    public final View row;
    public final Action onClick;

    public RowClickListener(TriStateSwitch toggle, View row, Action onClick) {
        this.toggle = toggle;
        this.row = row;
        this.onClick = onClick;
    }

    @Override
    public final void onClick(View view) {
        if (this.toggle != null && !this.toggle.isEnabled()) {
            return;
        }
        if (this.toggle == null) {
            this.row.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (this.onClick != null) {
            this.onClick.run();
        }
    }
}
