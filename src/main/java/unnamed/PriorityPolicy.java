package unnamed;

import java.util.Set;

/**
 * When events of one priority are sent: the base delay, the longest delay allowed and the
 * conditions the device must meet.
 */
public final class PriorityPolicy {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public PriorityPolicy(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
