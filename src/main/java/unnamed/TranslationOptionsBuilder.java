package unnamed;

/** Collects the values of a TranslationOptions. */
public final class TranslationOptionsBuilder {
    public OptionKey key;
    public Boolean enabled;

    public final TranslationOptions build() {
        return new TranslationOptions(this);
    }
}
