package unnamed;

/**
 * What the floating bubble shows: waiting (Idle), listening, translating, a finished turn (Done,
 * a short pop) or a failure (Error, a shake). Done and Error fall back to Idle after a moment.
 */
public enum BubbleState {
    Idle,
    Listening,
    Translating,
    Done,
    Error
}
