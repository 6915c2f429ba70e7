package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.util.concurrent.Executor;

/**
 * Platform calls that differ by API level: the bubble service's foreground start (id 7102, as a
 * microphone service where the type exists), a service bind with an executor (API 29+) and the
 * edge-to-edge window set-up.
 */
public final class ConnectionUtils {
    public static final int BUBBLE_NOTIFICATION_ID = 7102;

    private ConnectionUtils() {
    }

    /** API 34+: the type must be given, and microphone is what the bubble's conversation uses. */
    public static void startForegroundApi34(Service service, Notification notification) {
        service.startForeground(BUBBLE_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
    }

    /** API 29..33: started with the types the manifest declares. */
    public static void startForegroundApi29(Service service, Notification notification) {
        service.startForeground(BUBBLE_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
    }

    /** API 30+: promotes the service as a microphone service while it listens. */
    public static void startForeground30(Service service, Notification notification) {
        service.startForeground(BUBBLE_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
    }

    /** API 29+: binds with callbacks on the given executor; flags 4225 as the platform bind uses. */
    public static boolean bindWithExecutor(Context context, Intent intent, Executor executor, ServiceConnection connection) {
        return context.bindService(intent, 4225, executor, connection);
    }

    /** Lets the window draw behind the system bars; insets are applied by the views. */
    @SuppressWarnings("deprecation")
    public static void prepareWindow(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
        } else {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
