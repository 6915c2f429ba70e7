/*
 * Builds a storage key string from one channel id, and makes key equality depend on both the
 * BaseKey state and that id.
 */
package unnamed;

/**
 * A {@link BaseKey} for base translation entries, identified by a single string.
 */
public final class BaseTranslateKey extends BaseKey {
    public static final int KEY_TYPE;
    public final String channelId;

    static {
        KEY_TYPE = 0;
    }

    public BaseTranslateKey(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Format: {@code "COM.GOOGLE.BASE_TRANSLATE:" + KeyEncoder.encode(channelId)}
     */
    @Override
    public final String toKeyString() {
        // The id goes through KeyEncoder before being appended, so the prefix and the id reach the
        // key string in encoded form.
        return "COM.GOOGLE.BASE_TRANSLATE:".concat(KeyEncoder.encode(channelId));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BaseTranslateKey)) {
            return false;
        }
        // Fields compared by BaseKey must also match, so two keys with equal ids but different
        // base state are unequal.
        if (!super.equals(o)) {
            return false;
        }
        BaseTranslateKey other = (BaseTranslateKey) o;
        // Null-aware comparison: two null ids are equal, and a null id never equals a non-null
        // one.
        return channelId == null ? other.channelId == null : channelId.equals(other.channelId);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination, with the base hash as the high part and the channel
        // id hash added.
        int result = super.hashCode() * 31;
        return channelId.hashCode() + result;
    }
}
