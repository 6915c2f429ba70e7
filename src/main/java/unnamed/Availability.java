package unnamed;

/**
 * The outcome of starting speech recognition: Available, Unavailable or a Failure with its error.
 */
public abstract class Availability {
    public Availability() {
    }
}
