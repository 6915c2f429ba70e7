package unnamed;

/**
 * How the offline recognizer runs in a power mode: whether partial results stream while the
 * speaker talks (first partial after firstPartialMs, then every partialIntervalMs), whether live
 * translation previews run, and whether doubtful results may be retried (relaxedRetry) or
 * re-verified (relaxedFilter) more readily.
 */
public final class RecognizerSettings {
    public final PowerMode mode;
    public final boolean streaming;
    public final long firstPartialMs;
    public final long partialIntervalMs;
    public final boolean livePreview;
    public final boolean relaxedRetry;
    public final boolean relaxedFilter;

    public RecognizerSettings(PowerMode mode, boolean streaming, long firstPartialMs, long partialIntervalMs, boolean livePreview, boolean relaxedRetry, boolean relaxedFilter) {
        this.mode = mode;
        this.streaming = streaming;
        this.firstPartialMs = firstPartialMs;
        this.partialIntervalMs = partialIntervalMs;
        this.livePreview = livePreview;
        this.relaxedRetry = relaxedRetry;
        this.relaxedFilter = relaxedFilter;
    }
}
