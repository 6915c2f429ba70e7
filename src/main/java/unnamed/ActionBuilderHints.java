package unnamed;

import android.app.Notification;

public abstract class ActionBuilderHints {
    /**
     * Both methods set hint 0 on the builder; each needs the API level that added that setter.
     */
    public static void applyEmphasisHint(Notification.Action.Builder builder) {
        builder.setEmphasisHint(0);
    }

    public static void applyStyleHint(Notification.Action.Builder builder) {
        builder.setStyleHint(0);
    }
}
