/*
 * Three work constraint kinds; their ordinals follow declaration order.
 */
package unnamed;

public enum WorkConstraint {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
