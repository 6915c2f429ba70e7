package unnamed;

public abstract class Errors {
    /** Always throws IllegalStateException with the message. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Always throws IllegalArgumentException with the message. */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
