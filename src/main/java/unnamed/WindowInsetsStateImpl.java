package unnamed;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * The state behind WindowInsetsState: the platform insets and what was set on top of them.
 */
public final class WindowInsetsStateImpl {
    public final WindowInsets platformInsets;
    public WindowInsetsState rootInsets;
    public View rootView;
    public EdgeInsets[] overriddenInsets;
    public EdgeInsets stableInsets;

    public WindowInsetsStateImpl(WindowInsets platformInsets) {
        this.platformInsets = platformInsets;
    }

    public final void setRootInsets(WindowInsetsState rootInsets) {
        this.rootInsets = rootInsets;
    }

    public final void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public final void setOverriddenInsets(EdgeInsets[] overriddenInsets) {
        this.overriddenInsets = overriddenInsets;
    }

    public final void setStableInsets(EdgeInsets stableInsets) {
        this.stableInsets = stableInsets;
    }

    /**
     * The insets of the types in typeMask (1 status bars, 2 navigation bars, 4 caption bar, 8 ime,
     * 16 system gestures, 32 mandatory system gestures, 64 tappable element, 128 display cutout,
     * 512 system overlays), as the union of their edges.
     */
    public final EdgeInsets getInsets(int typeMask) {
        if (Build.VERSION.SDK_INT >= 30) {
            int platformTypes = 0;
            if ((typeMask & 1) != 0) {
                platformTypes |= WindowInsets.Type.statusBars();
            }
            if ((typeMask & 2) != 0) {
                platformTypes |= WindowInsets.Type.navigationBars();
            }
            if ((typeMask & 4) != 0) {
                platformTypes |= WindowInsets.Type.captionBar();
            }
            if ((typeMask & 8) != 0) {
                platformTypes |= WindowInsets.Type.ime();
            }
            if ((typeMask & 16) != 0) {
                platformTypes |= WindowInsets.Type.systemGestures();
            }
            if ((typeMask & 32) != 0) {
                platformTypes |= WindowInsets.Type.mandatorySystemGestures();
            }
            if ((typeMask & 64) != 0) {
                platformTypes |= WindowInsets.Type.tappableElement();
            }
            if ((typeMask & 128) != 0) {
                platformTypes |= WindowInsets.Type.displayCutout();
            }
            if ((typeMask & 512) != 0 && Build.VERSION.SDK_INT >= 34) {
                platformTypes |= WindowInsets.Type.systemOverlays();
            }
            Insets insets = this.platformInsets.getInsets(platformTypes);
            return EdgeInsets.of(insets);
        }
        // Before API 30 the system window insets hold the bars: the status bar at the top, the
        // navigation bar at the other edges.
        WindowInsets insets = this.platformInsets;
        int top = (typeMask & 1) != 0 ? insets.getSystemWindowInsetTop() : 0;
        boolean navigation = (typeMask & 2) != 0;
        return new EdgeInsets(navigation ? insets.getSystemWindowInsetLeft() : 0, top,
                navigation ? insets.getSystemWindowInsetRight() : 0, navigation ? insets.getSystemWindowInsetBottom() : 0);
    }
}
