package unnamed;

/** A cache whose entries expire as its settings say. */
public final class ExpiringCache {
    public final CacheSettings settings;

    public ExpiringCache(CacheSettings settings) {
        this.settings = settings;
    }
}
