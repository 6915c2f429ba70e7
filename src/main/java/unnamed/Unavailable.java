package unnamed;

/** No recognizer is available for the request. */
public final class Unavailable extends Availability {
    public static final Unavailable INSTANCE = new Unavailable();

    private Unavailable() {
    }

    @Override
    public final String toString() {
        return "Unavailable";
    }
}
