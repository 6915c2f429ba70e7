package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * The context audio output is created with. From Android 14 it is bound to the default device,
 * so the voice plays on the phone itself and not on a virtual device; before that it is the
 * context itself.
 */
public abstract class DeviceContextApi31 {
    public static Context createDeviceContext(Context context) {
        if (Build.VERSION.SDK_INT >= 34) {
            return context.createDeviceContext(Context.DEVICE_ID_DEFAULT);
        }
        return context;
    }
}
