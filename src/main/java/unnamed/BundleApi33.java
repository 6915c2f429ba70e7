package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;

/**
 * Typed bundle reads (API 33 and later).
 */
@SuppressLint("NewApi")
public abstract class BundleApi33 {
    /**
     * The parcelable under key when it is a SavedState, else null.
     */
    public static Object getParcelable(Bundle bundle, String key) {
        return bundle.getParcelable(key, SavedState.class);
    }
}
