package unnamed;

/** A constant with a numeric wire value. */
public interface ValueProvider {
    int getValue();
}
