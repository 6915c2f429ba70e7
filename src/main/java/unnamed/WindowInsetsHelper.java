/*
 * Thin static wrappers that forward to WindowInsets.Builder setters and
 * Typeface.CustomFallbackBuilder.addCustomFallback. Callers create a builder with
 * newInsetsBuilder, then pass it to the setters.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.fonts.FontFamily;
import android.view.WindowInsets;

/** Shims for {@link WindowInsets.Builder} and custom-fallback font APIs. */
public abstract class WindowInsetsHelper {
    public static WindowInsets.Builder newInsetsBuilder() {
        // The new builder starts without any insets set. Each apply method sets one inset type on
        // it.
        return new WindowInsets.Builder();
    }

    public static void addCustomFallbackFamily(Typeface.CustomFallbackBuilder builder, FontFamily fontFamily) {
        // Adds the family as the builder's next custom fallback.
        builder.addCustomFallback(fontFamily);
    }

    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        // Each apply method mutates the given builder in place and returns nothing, so callers
        // keep their own reference to build from.
        builder.setSystemWindowInsets(insets);
    }

    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void applyMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void applyTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }
}
