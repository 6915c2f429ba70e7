package unnamed;

/**
 * The look of the main mic button. Declaration order matters: applyStatus switches on the ordinal.
 */
public enum MicState {
    TapToSpeak,
    Listening,
    Translating,
    Done,
    Error
}
