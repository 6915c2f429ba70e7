package unnamed;

import java.util.Map;

/**
 * The scheduling policy of each priority, with the clock delays are measured by.
 */
public final class PriorityConfig {
    public final Clock clock;
    public final Map values;

    public PriorityConfig(Clock clock, Map values) {
        this.clock = clock;
        this.values = values;
    }
}
