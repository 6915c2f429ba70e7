/*
 * Wraps a context; instances come only from of(), since the constructor is private.
 */
package unnamed;

import android.content.Context;

/** Package manager access for a context. */
public final class PackageHelper {
    public final Context context;

    private PackageHelper(Context context) {
        this.context = context;
    }

    public static PackageHelper of(Context context) {
        return new PackageHelper(context);
    }
}
