/*
 * The one shared Available value; the private constructor keeps INSTANCE the only instance.
 */
package unnamed;

/** Recognition started. */
public final class Available extends Availability {
    public static final Available INSTANCE = new Available();

    private Available() {
    }

    @Override
    public final String toString() {
        return "Available";
    }
}
