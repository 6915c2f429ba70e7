package unnamed;

import android.graphics.Color;

/** Edge-to-edge defaults: the light and dark navigation bar scrims and the chosen bar controller. */
public final class EdgeToEdgeDefaults {
    public static final int lightScrim = Color.argb(230, 255, 255, 255);
    public static final int darkScrim = Color.argb(128, 27, 27, 27);
    // Chosen once per process from the SDK level.
    public static EdgeToEdgeBase barController;

    private EdgeToEdgeDefaults() {
    }
}
