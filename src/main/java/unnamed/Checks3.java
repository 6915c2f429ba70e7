/*
 * Static null check: a null value sends message to Preconditions.throwNullPointer.
 */
package unnamed;

public abstract class Checks3 {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            Preconditions.throwNullPointer(message);
        }
    }
}
