package unnamed;

import android.os.Parcelable;

/**
 * The saved state BundleCompat reads back from a bundle.
 */
public interface SavedState extends Parcelable {
}
