package unnamed;

/** Encoder entry point: writes value to context. */
public interface xo {
    void a(Object value, Object context);
}
