package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

public abstract class BundleCompat {
    // Reads a parcelable of the expected type; before API 34 the type is checked by hand.
    public static Object getParcelable(Bundle bundle, String key) {
        if (Build.VERSION.SDK_INT >= 34) {
            return BundleApi33.getParcelable(bundle, key);
        }
        // Older levels read the value untyped. They return null when the key is absent or holds
        // another type.
        Class<SavedState> expectedClass = SavedState.class;
        Parcelable parcelable = bundle.getParcelable(key);
        if (expectedClass.isInstance(parcelable)) {
            return parcelable;
        }
        return null;
    }
}
