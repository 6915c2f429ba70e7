package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;

/**
 * Typed bundle reads (API 33 and later).
 */
@SuppressLint("NewApi")
public abstract class f0 {
    /**
     * The parcelable under key when it is a t0, else null.
     */
    public static Object b(Bundle bundle, String key) {
        return bundle.getParcelable(key, t0.class);
    }
}
