package unnamed;

/**
 * Argument checks that throw NullPointerException or IllegalArgumentException (Checks2 and
 * Preconditions hold the throws).
 */
public abstract class ArgumentChecks {
    /**
     * The value, which must not be null.
     */
    public static Object checkNotNull(Object value, String message) {
        Checks2.checkNotNull(value, message);
        return value;
    }

    public static void throwIllegalArgument(String message) {
        Preconditions.throwIllegalArgument(message);
    }
}
