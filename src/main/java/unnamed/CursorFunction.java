package unnamed;

/** Reads a result from a database cursor. */
public interface CursorFunction {
    Object apply(Object cursor);
}
