package unnamed;

/** Encoder entry point: writes value to context. */
public interface ObjectHandler {
    void handle(Object value, Object context);
}
