package unnamed;

/**
 * One saved translation: when, between which languages (display names and tags), the original and
 * translated text, and whether it is a favourite.
 */
public final class HistoryEntry {
    public final String id;
    public final long timestamp;
    public final String sourceName;
    public final String targetName;
    public final String originalText;
    public final String translatedText;
    public final boolean favorite;
    public final String sourceTag;
    public final String targetTag;

    public HistoryEntry(String id, long timestamp, String sourceName, String targetName, String originalText, String translatedText, boolean favorite, String sourceTag, String targetTag) {
        this.id = id;
        this.timestamp = timestamp;
        this.sourceName = sourceName;
        this.targetName = targetName;
        this.originalText = originalText;
        this.translatedText = translatedText;
        this.favorite = favorite;
        this.sourceTag = sourceTag;
        this.targetTag = targetTag;
    }

    /**
     * A copy with a new id, timestamp and favourite flag. Each set bit of keep keeps the entry's own
     * value for that field instead: 1 the id, 2 the timestamp, 64 the favourite flag (the other
     * fields, bits 4 to 256 but 64, are always kept). E.g. 445 keeps the id and takes the new
     * timestamp and flag.
     */
    public static HistoryEntry copy(HistoryEntry entry, String id, long timestamp, boolean favorite, int keep) {
        return new HistoryEntry((keep & 1) != 0 ? entry.id : id,
                (keep & 2) != 0 ? entry.timestamp : timestamp,
                entry.sourceName, entry.targetName, entry.originalText, entry.translatedText,
                (keep & 64) != 0 ? entry.favorite : favorite,
                entry.sourceTag, entry.targetTag);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HistoryEntry)) {
            return false;
        }
        HistoryEntry entry = (HistoryEntry) other;
        return this.id.equals(entry.id) && this.timestamp == entry.timestamp && this.sourceName.equals(entry.sourceName)
                && this.targetName.equals(entry.targetName) && this.originalText.equals(entry.originalText)
                && this.translatedText.equals(entry.translatedText) && this.favorite == entry.favorite
                && this.sourceTag.equals(entry.sourceTag) && this.targetTag.equals(entry.targetTag);
    }

    @Override
    public final int hashCode() {
        int result = this.id.hashCode();
        result = result * 31 + Long.hashCode(this.timestamp);
        result = result * 31 + this.sourceName.hashCode();
        result = result * 31 + this.targetName.hashCode();
        result = result * 31 + this.originalText.hashCode();
        result = result * 31 + this.translatedText.hashCode();
        result = result * 31 + Boolean.hashCode(this.favorite);
        result = result * 31 + this.sourceTag.hashCode();
        return result * 31 + this.targetTag.hashCode();
    }

    @Override
    public final String toString() {
        return "HistoryEntry(id=" + this.id + ", timestamp=" + this.timestamp + ", sourceName=" + this.sourceName
                + ", targetName=" + this.targetName + ", originalText=" + this.originalText + ", translatedText="
                + this.translatedText + ", favorite=" + this.favorite + ", sourceTag=" + this.sourceTag
                + ", targetTag=" + this.targetTag + ")";
    }
}
