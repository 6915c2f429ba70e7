package unnamed;

/**
 * Tells apart the AssertionErrors some Android versions throw from socket calls.
 */
public abstract class AssertionErrors {
    /**
     * True when the error comes from getsockname failing on a closed socket.
     */
    public static boolean isIgnorable(AssertionError error) {
        String message = error.getMessage();
        return error.getCause() != null && message != null && message.contains("getsockname failed");
    }
}
