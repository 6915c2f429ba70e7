package unnamed;

import android.annotation.SuppressLint;
import android.view.Window;

/**
 * API 35: the insets controller also draws the bars' contrast scrims, which edge-to-edge turns
 * off, so the light-bar appearance is all that is set.
 */
@SuppressLint("NewApi")
public final class BarControllerApi35 extends BarControllerApi30 {
    public BarControllerApi35(Window window) {
        super(window);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
