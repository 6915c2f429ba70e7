/*
 * Keeps the context and looks up the NotificationManager system service once, at construction.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The app's notification settings.
 */
public final class NotificationStatus {
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationStatus(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
