package unnamed;

/**
 * Enum defining the possible processing states of a translation task.
 */
public enum TranslationState {
    /**
     * Declaration order fixes ordinal(), so reordering these changes ordinal values.
     */
    TapToSpeak,
    Listening,
    Translating,
    Done,
    Error
}
