package unnamed;

/**
 * The source and target language of a translator model, as logged with model events. Built from
 * a logger whose tag holds the source and whose prefix holds the target language.
 */
public final class LanguagePair {
    public final String sourceLanguage;
    public final String targetLanguage;

    public LanguagePair(TaggedLogger builder) {
        this.sourceLanguage = builder.tag;
        this.targetLanguage = builder.prefix;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LanguagePair)) {
            return false;
        }
        LanguagePair pair = (LanguagePair) other;
        return ArrayUtils.equalsNullSafe(this.sourceLanguage, pair.sourceLanguage)
                && ArrayUtils.equalsNullSafe(this.targetLanguage, pair.targetLanguage);
    }

    @Override
    public final int hashCode() {
        return (this.sourceLanguage == null ? 0 : this.sourceLanguage.hashCode()) * 31
                + (this.targetLanguage == null ? 0 : this.targetLanguage.hashCode());
    }

    @Override
    public final String toString() {
        return "LanguagePair{sourceLanguage=" + this.sourceLanguage + ", targetLanguage=" + this.targetLanguage + "}";
    }
}
