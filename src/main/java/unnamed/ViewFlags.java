package unnamed;

import android.os.Build;

/**
 * Whether the platform autosizes text itself (API 27 and later).
 */
public abstract class ViewFlags {
    public static final boolean enabled = Build.VERSION.SDK_INT >= 27;
}
