package unnamed;

/**
 * Bounds for unpacking a voice pack: the largest single entry, the total unpacked size and the
 * number of entries. They stop a damaged or hostile archive from filling the storage.
 */
public final class ExtractionLimits {
    public final long maxEntryBytes;
    public final long maxExtractedBytes;
    public final int maxEntries;

    public ExtractionLimits(long maxEntryBytes, long maxExtractedBytes, int maxEntries) {
        this.maxEntryBytes = maxEntryBytes;
        this.maxExtractedBytes = maxExtractedBytes;
        this.maxEntries = maxEntries;
    }
}
