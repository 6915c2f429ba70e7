package unnamed;

import java.util.concurrent.TimeUnit;

/** Limits of the event store: events older than retentionMillis are deleted. */
public final class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig(TimeUnit.DAYS.toMillis(7));

    public final long retentionMillis;

    public StoreConfig(long retentionMillis) {
        this.retentionMillis = retentionMillis;
    }
}
