/*
 * Static helpers that each build a message and throw, mostly IllegalArgumentException or
 * IllegalStateException. They are declared void but never return normally, so a caller that needs
 * its branch to end adds its own throw after the call, as ModelManager does with throw null.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class Preconditions {
    public static void throwAssertionError() {
        throw new UnknownModelTypeException();
    }

    /**
     * These messages append the value right after the text with no separator, so value 5 with
     * "size: " gives "size: 5".
     */
    public static void throwIllegalArgumentLong(long value, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    /**
     * A null value throws NullPointerException from toString instead.
     */
    public static void throwIllegalArgumentObject(Object value) {
        throw new IllegalArgumentException(value.toString());
    }

    public static void throwIllegalArgumentMessage(Object value, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalStateInt(String message, int value) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }

    /**
     * The pieces are joined in order with nothing between them, so ("range ", 2, "..", 9) gives
     * "range 2..9".
     */
    public static void throwIllegalArgumentFormat(String message, int first, Object middle, int last) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(middle).append(last).toString());
    }

    public static void throwIllegalStateFormat(String message, Object first, Object second) {
        throw new IllegalStateException(new StringBuilder(message).append(first).append(second).toString());
    }

    public static void throwIllegalArgumentQuoted(Object value, String message) {
        // A closing quote follows the value, so a message ending in an opening quote, such as bad
        // name " with value x, reads bad name "x".
        throw new IllegalArgumentException(new StringBuilder(message).append(value).append('\"').toString());
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwAssertionFormat(String message, Object first, Object second) {
        throw new UnknownModelTypeException(new StringBuilder(message).append(first).append(second).toString());
    }

    public static void throwIllegalStateMessage(Object value, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }

    /**
     * IOException is checked and this method declares none, so it is passed through sneakyThrow
     * and reaches callers unchecked.
     */
    public static void throwIoException(String message) {
        try {
            throw new IOException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalStateObject(Object value, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwFileNotFound(Object value, String message) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(message).append(value).toString());
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is, and
        // the RuntimeException return type is never produced.
        throw (T) thrown;
    }

    /**
     * For a branch that cannot be reached, e.g. a when over all values of an enum (EnumBranches
     * holds it).
     */
    public static void unreachable() {
        EnumBranches.unreachable();
    }
}
