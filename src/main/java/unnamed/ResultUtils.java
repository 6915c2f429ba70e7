package unnamed;

/**
 * Reads results that hold either a value or a ResultFailure.
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    /**
     * The exception of a failed result, or null when the result holds a value.
     */
    public static Throwable exceptionOf(Object result) {
        return result instanceof ResultFailure ? ((ResultFailure) result).exception : null;
    }
}
