package unnamed;

/** Creates translation clients. */
public final class TranslationClients {
    /** Open translators a default client keeps, as the app's own client does. */
    public static final int DEFAULT_MAX_TRANSLATORS = 10;

    private TranslationClients() {
    }

    public static TranslationClient createDefault() {
        return new TranslationClient(DEFAULT_MAX_TRANSLATORS);
    }
}
