package unnamed;

import android.view.View;

/**
 * Swallows taps on the language panel itself, so they do not reach the dimmed overlay behind it,
 * which closes the panel.
 */
public final class PanelClickSink implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
