package unnamed;

/**
 * Null checks that throw NullPointerException (Preconditions holds the throw).
 */
public abstract class NullChecks {
    public static void throwNullPointer(String message) {
        Preconditions.throwNullPointer(message);
    }
}
