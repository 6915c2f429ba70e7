package unnamed;

import android.app.PendingIntent;

/**
 * One button of a notification built by NotificationBuilder: icon (0 for none), title and the
 * intent it sends.
 */
public final class NotificationAction {
    public final int icon;
    public final CharSequence title;
    public final PendingIntent intent;

    public NotificationAction(int icon, CharSequence title, PendingIntent intent) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
    }
}
