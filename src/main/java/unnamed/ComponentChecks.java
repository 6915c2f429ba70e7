package unnamed;

import android.os.Looper;

/** Checks made before components are created. */
public final class ComponentChecks {

    private ComponentChecks() {
    }

    /** Components that block on disk or network must not be created on the main thread. */
    public static void verify() {
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main application thread");
        }
    }
}
