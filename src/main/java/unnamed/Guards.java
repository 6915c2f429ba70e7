/*
 * A static null check that returns its argument, so it can be used inline.
 */
package unnamed;

/** Argument checks. */
public final class Guards {

    private Guards() {
    }

    public static Object requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
