package unnamed;

/** Registers that models of type can be created. */
public final class InitializerEntry {
    public final Class type;

    public InitializerEntry(Class type) {
        this.type = type;
    }
}
