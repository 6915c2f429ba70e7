package unnamed;

/** Provides an instance, possibly created on first use. */
public interface Provider {
    Object get();
}
