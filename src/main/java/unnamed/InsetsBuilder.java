package unnamed;

import android.graphics.Insets;

/**
 * Builds window insets type by type.
 */
public abstract class InsetsBuilder {
    /**
     * Insets set per type, indexed by the type's bit position; applyInsets() copies them into the
     * platform builder.
     */
    public EdgeInsets[] systemInsets;
    public EdgeInsets stableInsets;

    public abstract WindowInsetsState build();

    public abstract void setStableInsets(EdgeInsets insets);

    public abstract void setSystemGestureInsets(EdgeInsets insets);

    public abstract void setSystemWindowInsets(EdgeInsets insets);

    public abstract void setMandatoryInsets(EdgeInsets insets);

    /**
     * Sets each type's insets held in systemInsets through the setters above: bit 0 status bars
     * and bit 1 navigation bars as system window insets (the larger of the two on each edge when
     * both are set), bit 4 system gestures, bit 5 mandatory gestures.
     */
    public void applyInsets() {
        EdgeInsets[] insets = this.systemInsets;
        if (insets == null) {
            return;
        }
        if (insets.length > 0 && insets[0] != null) {
            setSystemWindowInsets(insets[0]);
        }
        if (insets.length > 1 && insets[1] != null) {
            setSystemWindowInsets(insets[0] == null ? insets[1] : EdgeInsets.of(Insets.max(insets[0].toPlatformInsets(), insets[1].toPlatformInsets())));
        }
        if (insets.length > 4 && insets[4] != null) {
            setSystemGestureInsets(insets[4]);
        }
        if (insets.length > 5 && insets[5] != null) {
            setMandatoryInsets(insets[5]);
        }
    }
}
