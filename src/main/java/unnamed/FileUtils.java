package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.LinearLayout;

import java.io.File;

/**
 * Card and divider backgrounds of the main screen (the drawing is AppComponents'), and the file
 * name checks the voice model installer makes before it writes a file.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static Drawable createCardBackground(Context context, float radius, ButtonVariant variant, boolean withRipple) {
        return AppComponents.cardBackground(context, radius, variant, withRipple);
    }

    /** Cards lie flat: their look comes from the background, not from a shadow. */
    public static void applyCardStyle(LinearLayout card) {
        AppComponents.clearElevation(card);
    }

    public static GradientDrawable createDivider(Context context, Integer tint) {
        return AppComponents.dividerDrawable(context, tint);
    }

    public static RippleDrawable createPillBackground(float radius, int color, Context context) {
        return AppComponents.tintedRipple(radius, color, context);
    }

    public static GradientDrawable createRoundedBackground(int color, float radius, int strokeColor, int strokeWidth) {
        return AppComponents.roundedRect(color, radius, strokeColor, strokeWidth);
    }

    /**
     * Returns file when its canonical path lies inside dir, at any depth (a voice pack names
     * files such as "espeak-ng-data/phontab"); otherwise throws, so a crafted name cannot reach
     * outside the folder. One check for the whole app: SafeFiles.requireInside.
     */
    public static File requireRegularFile(File dir, File file) {
        return SafeFiles.requireInside(dir, file);
    }

    /** A plain file name: not blank, no path separators, not "." or ".." (SafeFiles.requireFileName). */
    public static void checkFileName(String name) {
        SafeFiles.requireFileName(name);
    }
}
