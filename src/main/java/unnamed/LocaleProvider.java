package unnamed;

/** Gives the device's locale from a context; kind 0 is the primary locale. */
public final class LocaleProvider {
    public final ContextHelper context;
    public final int kind;

    public LocaleProvider(ContextHelper context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
