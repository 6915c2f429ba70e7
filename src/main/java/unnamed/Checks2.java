/*
 * Static precondition helpers that throw when a check fails, some directly and some through
 * Preconditions.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class Checks2 {
    /**
     * Compares the calling thread's looper with the handler's looper by identity, so calling from
     * any other thread, or from one without a looper, throws.
     */
    public static void checkOnLooper(Handler handler) {
        Looper myLooper = Looper.myLooper();
        if (myLooper != handler.getLooper()) {
            // A thread with no looper has no thread name to report, so a fixed text is used
            // instead, giving for example "Must be called on main thread, but got null current
            // looper.".
            String name = myLooper != null ? myLooper.getThread().getName() : "null current looper";
            StringBuilder sb = new StringBuilder("Must be called on ");
            sb.append(handler.getLooper().getThread().getName());
            sb.append(" thread, but got ");
            sb.append(name);
            sb.append(".");
            throw new IllegalStateException(sb.toString());
        }
    }

    public static void checkNotEmpty(String value, String message) {
        // Both null and "" fail, because TextUtils.isEmpty is true for each.
        if (TextUtils.isEmpty(value)) {
            Preconditions.throwIllegalArgument(message);
        }
    }

    public static void checkNotNull(Object reference) {
        if (reference != null) {
            return;
        }
        Preconditions.throwNullPointer("null reference");
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    /**
     * Unlike checkState, this passes its message on and throws through
     * Preconditions.throwIllegalState.
     */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            Preconditions.throwIllegalState(message);
        }
    }

    public static void checkNotNull(Object reference, String message) {
        if (reference != null) {
            return;
        }
        Preconditions.throwNullPointer(message);
    }
}
