package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * A hidden view in the window's decor that re-applies the edge-to-edge bar styles when the
 * configuration (e.g. dark mode) changes.
 */
public final class EdgeToEdgeMarkerView extends View {
    public final Runnable applier;

    public EdgeToEdgeMarkerView(Runnable applier, Context context) {
        super(context);
        this.applier = applier;
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.applier.run();
    }
}
