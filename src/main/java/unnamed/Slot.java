package unnamed;

/** Provides a value on demand. */
public interface Slot {
    Object get();
}
