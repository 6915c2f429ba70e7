package unnamed;

/** Supplies a Context. */
public interface ContextSupplier {
    Object get();
}
