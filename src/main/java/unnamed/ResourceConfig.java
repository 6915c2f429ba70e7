package unnamed;

/** Limits of the event store that a ResourceHolder's store is opened with. */
public final class ResourceConfig {
    public final long maxStorageSizeBytes;
    public final int loadBatchSize;
    public final long eventCleanUpAgeMillis;

    public ResourceConfig(long maxStorageSizeBytes, int loadBatchSize, long eventCleanUpAgeMillis) {
        this.maxStorageSizeBytes = maxStorageSizeBytes;
        this.loadBatchSize = loadBatchSize;
        this.eventCleanUpAgeMillis = eventCleanUpAgeMillis;
    }
}
