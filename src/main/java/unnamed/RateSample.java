package unnamed;

/**
 * The device conditions ModeController picks a power mode from: thermal status (PowerManager
 * THERMAL_STATUS_*, 0 none .. 6 shutdown), battery level in percent, and whether it charges.
 */
public final class RateSample {
    public final int thermalStatus;
    public final int batteryPercent;
    public final boolean charging;

    public RateSample(int thermalStatus, int batteryPercent, boolean charging) {
        this.thermalStatus = thermalStatus;
        this.batteryPercent = batteryPercent;
        this.charging = charging;
    }
}
