package unnamed;

/**
 * An emoji metadata entry read from the flat buffer, reused per thread; also a key and value pair
 * of event metadata.
 */
public final class MetadataEntry extends EmojiMetadataItem {
    public final String key;
    public final String value;

    public MetadataEntry() {
        this.key = null;
        this.value = null;
    }

    public MetadataEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
