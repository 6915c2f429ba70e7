/*
 * Sets or clears the light status and navigation bar appearance bits through the window's insets
 * controller, changing only the bit each call names.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.Window;
import android.view.WindowInsetsController;

/**
 * Sets the bar appearance through the window's insets controller (API 30 and later).
 */
@SuppressLint("NewApi")
public class BarControllerApi30 extends BarController {
    public BarControllerApi30(Window window) {
        super(window);
    }

    @Override
    public void setStatusBarFlag(boolean lightBars) {
        // The mask limits the change to this bit: the mask as value sets it, 0 clears it, and
        // other appearance bits stay as they are.
        int mask = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        this.window.getInsetsController().setSystemBarsAppearance(lightBars ? mask : 0, mask);
    }

    @Override
    public void setNavigationBarFlag(boolean lightBars) {
        int mask = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        this.window.getInsetsController().setSystemBarsAppearance(lightBars ? mask : 0, mask);
    }
}
