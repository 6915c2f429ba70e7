/*
 * With neither flag set the filter is cleared. Otherwise a null list or mode sets no filter. Else
 * the list's colour for the state, transparent when none matches, becomes a PorterDuff filter,
 * with SRC_IN standing in when no mode is set.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Applies a TintState to a drawable as a colour filter for the view's current drawable state.
 */
public final class TintDrawables {
    private TintDrawables() {
    }

    public static void apply(Drawable drawable, TintState tint, int[] state) {
        if (!tint.hasTintList && !tint.hasTintMode) {
            drawable.clearColorFilter();
            return;
        }
        ColorStateList list = tint.hasTintList ? tint.tintList : null;
        // SRC_IN keeps the drawable's shape and paints it in the tint colour.
        PorterDuff.Mode mode = tint.hasTintMode ? tint.tintMode : PorterDuff.Mode.SRC_IN;
        if (list == null || mode == null) {
            drawable.setColorFilter(null);
            return;
        }
        int color = list.getColorForState(state, Color.TRANSPARENT);
        drawable.setColorFilter(new PorterDuffColorFilter(color, mode));
    }
}
