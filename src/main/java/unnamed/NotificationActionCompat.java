/*
 * Turns off the authentication requirement on a notification action builder.
 */
package unnamed;

import android.app.Notification;

public abstract class NotificationActionCompat {
    public static void clearAuthenticationRequired(Notification.Action.Builder builder) {
        builder.setAuthenticationRequired(false);
    }
}
