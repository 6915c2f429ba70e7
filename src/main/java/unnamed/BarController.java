package unnamed;

import android.view.Window;

/**
 * Makes the status and navigation bar icons dark (for light bars) or light.
 */
public abstract class BarController {
    public final Window window;

    public BarController(Window window) {
        this.window = window;
    }

    public abstract void setStatusBarFlag(boolean lightBars);

    public abstract void setNavigationBarFlag(boolean lightBars);
}
