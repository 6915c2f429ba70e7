/*
 * Copies a builder's key and enabled flag into final fields. Because enabled is a boxed Boolean,
 * it can be null.
 */
package unnamed;

public final class TranslationOptions {
    public final OptionKey key;
    public final Boolean enabled;

    public TranslationOptions(TranslationOptionsBuilder builder) {
        OptionKey optionKey = builder.key;
        this.key = optionKey;
        this.enabled = builder.enabled;
    }
}
