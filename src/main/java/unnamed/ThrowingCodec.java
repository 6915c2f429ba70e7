/*
 * Shared singleton handler: handle turns its first argument into the exception that
 * Checks4.unsupported returns and throws it.
 */
package unnamed;

/** Handler that always throws. */
public final class ThrowingCodec implements ObjectHandler {

    public static final ThrowingCodec INSTANCE = new ThrowingCodec();

    static {
        // Runs at class load, after INSTANCE is created. It starts from ArgumentHolder(1),
        // alternates ArgumentTag wraps with withIndex 2, 3 and 4, and passes the outermost wrap to
        // Checks4.finish.
        Checks4.finish(Checks4.wrap(ArgumentTag.class,
                Checks4.withIndex(Checks4.wrap(ArgumentTag.class,
                        Checks4.withIndex(Checks4.wrap(ArgumentTag.class,
                                Checks4.withIndex(Checks4.wrap(ArgumentTag.class, new ArgumentHolder(1)), 2)), 3)), 4)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw Checks4.unsupported(obj);
    }
}
