/*
 * Callers fill the fields and then call build, which copies them into a Notification.Builder on
 * channelId. The notification field only carries the icon, the timestamp and the collected flags.
 * When silent is set, sound, vibration and repeat alerts are switched off, and each
 * NotificationAction becomes one button.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;

import java.util.ArrayList;

/**
 * Collects a notification's parts in fields and builds it on a channel: notification holds the
 * small icon and the flags, priority and visibility use the Notification constants (-1 is
 * PRIORITY_LOW and VISIBILITY_SECRET), silent keeps updates from alerting again.
 */
public final class NotificationBuilder {
    /** Longest title or text kept; longer ones are cut, as the platform would. */
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public android.app.PendingIntent contentIntent;
    public boolean silent;
    public int priority;
    public int visibility;
    public final ArrayList<NotificationAction> actions = new ArrayList<>();

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // The timestamp is taken when the builder is created, not when build runs.
        this.notification.when = System.currentTimeMillis();
    }

    public static CharSequence limitLength(CharSequence text) {
        // For example, 6000 characters become the first 5120, while null or shorter text is
        // returned as is.
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public final void setFlag(int flag) {
        // Flags are ORed in, so they only accumulate; nothing here clears one.
        notification.flags |= flag;
    }

    @SuppressWarnings("deprecation")
    public final Notification build() {
        // The ongoing state comes from FLAG_ONGOING_EVENT among the collected flags.
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setWhen(notification.when)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setPriority(priority)
                .setVisibility(visibility)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce(silent);
        if (silent) {
            builder.setSound(null).setVibrate(null);
            // setSilent exists only from API 31 (S). Older versions rely on the null sound and
            // vibration above, together with setOnlyAlertOnce.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setSilent(true);
            }
        }
        for (NotificationAction action : actions) {
            // An icon of 0 adds the button without an icon.
            Icon icon = action.icon != 0 ? Icon.createWithResource(context, action.icon) : null;
            builder.addAction(new Notification.Action.Builder(icon, action.title, action.intent).build());
        }
        Notification built = builder.build();
        // The builder sets only the flags it has setters for, so the rest of the collected flags
        // are ORed back. For example, FLAG_NO_CLEAR set through setFlag survives this way.
        built.flags |= notification.flags;
        return built;
    }
}
