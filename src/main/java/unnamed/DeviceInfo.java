package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

/**
 * Reads the device's thermal status, battery level and charging state for ModeController. A
 * value that cannot be read counts as the harmless default (no heat, full battery, not charging).
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static RateSample collect(Context context) {
        int thermal = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (power != null) {
                    thermal = power.getCurrentThermalStatus();
                }
            } catch (Throwable ignored) {
            }
        }
        int percent = 100;
        boolean charging = false;
        try {
            // The sticky battery broadcast is read without registering a receiver.
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                if (level >= 0 && scale > 0) {
                    percent = Math.round(level * 100.0F / scale);
                }
                int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            }
        } catch (Throwable ignored) {
        }
        return new RateSample(thermal, percent, charging);
    }
}
