package unnamed;

/** Encoder entry point that fails for the values it is given. */
public interface FailureHandler {
    void fail(Object value, Object context);
}
