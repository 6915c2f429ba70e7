package unnamed;

import android.content.Context;

/**
 * Pixel sizes: dp converts density-independent pixels to pixels with the display density, and
 * the rounding helpers turn computed sizes and samples into ints the way Kotlin's roundToInt does
 * (NaN is refused, values beyond the int range stop at its ends).
 */
public final class Dimens {
    private Dimens() {
    }

    public static int dp(Context context, int dp) {
        return roundToInt(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int roundToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }

    public static int roundToInt(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) Math.round(value);
    }

    public static int ceilToInt(float value) {
        return roundToInt(Math.ceil(value));
    }
}
