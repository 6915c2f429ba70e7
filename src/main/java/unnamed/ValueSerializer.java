package unnamed;

/** Writes a value of one type as a single JSON value (not wrapped in an object). */
public interface ValueSerializer extends ValueWriter {
}
