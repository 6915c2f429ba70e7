package unnamed;

/**
 * Error codes of logged events.
 */
public enum ErrorCode {
    NO_ERROR,
    RAPID_RESPONSE_COULD_NOT_BE_WRITTEN
}
