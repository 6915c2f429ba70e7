/*
 * Calls platform methods on AccessibilityNodeInfo and Notification.Builder by reflection, looking
 * each one up by name on the target's runtime class. Each public wrapper passes a method name and
 * its parameter types to call and casts the returned Object to the expected type. Exceptions
 * thrown inside the invoked method come back unwrapped when they are runtime exceptions, while
 * lookup and access failures surface as UnsupportedOperationException.
 */
package unnamed;

import android.app.Notification;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityNodeCompat {
    public static int isChecked(AccessibilityNodeInfo info) {
        return (Integer) call(info, "getChecked", new Class[0]);
    }

    public static void setChecked(AccessibilityNodeInfo info,
                                       int checkedState) {
        call(info, "setChecked", new Class[]{int.class}, checkedState);
    }

    public static int getExpandedState(AccessibilityNodeInfo info) {
        return (Integer) call(info, "getExpandedState", new Class[0]);
    }

    public static CharSequence getSupplementalDescription(AccessibilityNodeInfo info) {
        return (CharSequence) call(info, "getSupplementalDescription", new Class[0]);
    }

    public static boolean isFieldRequired(AccessibilityNodeInfo info) {
        return (Boolean) call(info, "isFieldRequired", new Class[0]);
    }

    public static void clearShortCriticalText(Notification.Builder builder) {
        // The (Object) cast makes null a single varargs element; a bare null would be taken as the
        // whole args array and would not match the one String parameter.
        call(builder, "setShortCriticalText", new Class[]{String.class}, (Object) null);
    }

    /**
     * Calls a platform method newer than the API level this code is compiled against. Where the
     * device lacks it, the call throws UnsupportedOperationException.
     */
    private static Object call(Object target, String name, Class<?>[] types, Object... args) {
        try {
            // getMethod finds only public methods, including inherited ones, matched by exact
            // parameter types.
            return target.getClass().getMethod(name, types).invoke(target, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Checked causes cannot be rethrown from this method, so they are wrapped in
            // IllegalStateException.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new UnsupportedOperationException(name + " needs a newer platform", e);
        }
    }
}
