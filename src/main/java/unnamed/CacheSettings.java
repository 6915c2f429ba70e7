package unnamed;

import java.util.concurrent.TimeUnit;

/** How long an ExpiringCache keeps an entry after it was written. */
public final class CacheSettings {
    public static final CacheSettings DEFAULT = new CacheSettings(TimeUnit.MINUTES.toMillis(1));

    public final long expireAfterWriteMillis;

    public CacheSettings(long expireAfterWriteMillis) {
        this.expireAfterWriteMillis = expireAfterWriteMillis;
    }
}
