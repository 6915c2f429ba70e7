/*
 * Returns 0 when a permission is granted to this process and -1 when it is not, the values
 * PackageManager uses.
 */
package unnamed;

import android.content.ContextWrapper;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

public abstract class PermissionChecker {
    public static int checkPermission(ContextWrapper context, String permission) {
        int permissionCheckResult;
        if (permission != null) {
            // Before API 33 the notification permission is reported from whether notifications are enabled
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                    TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                NotificationStatus notificationStatus = new NotificationStatus(context);
                // NotificationStatus wraps the context; enabled notifications map to 0 and
                // disabled ones to -1.
                permissionCheckResult = notificationStatus.notificationManager.areNotificationsEnabled() ? 0 : -1;
            } else {
                // Otherwise the context checks the permission for this process's pid and uid.
                permissionCheckResult = context.checkPermission(permission, Process.myPid(), Process.myUid());
            }
            return permissionCheckResult;
        } else {
            // A null permission is reported through NullChecks.throwNullPointer.
            NullChecks.throwNullPointer("permission must be non-null");
            return 0;
        }
    }
}
