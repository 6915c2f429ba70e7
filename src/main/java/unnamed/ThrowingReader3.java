/*
 * Shared singleton handler: handle turns its first argument into the exception that
 * Checks4.unsupported returns and throws it.
 */
package unnamed;

/** Handler that always throws. */
public final class ThrowingReader3 implements ObjectHandler {

    public static final ThrowingReader3 INSTANCE = new ThrowingReader3();

    static {
        // Runs at class load, after INSTANCE is created. It starts from ArgumentHolder(1) and
        // alternates ArgumentTag wraps with withIndex 2, 3, 4, 5 and 6, giving six wraps before
        // Checks4.finish.
        Checks4.finish(Checks4.wrap(ArgumentTag.class,
                Checks4.withIndex(Checks4.wrap(ArgumentTag.class,
                        Checks4.withIndex(Checks4.wrap(ArgumentTag.class,
                                Checks4.withIndex(Checks4.wrap(ArgumentTag.class,
                                        Checks4.withIndex(Checks4.wrap(ArgumentTag.class,
                                                Checks4.withIndex(Checks4.wrap(ArgumentTag.class, new ArgumentHolder(1)), 2)),
                                                3)), 4)), 5)), 6)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        // The second argument is never read, and any first argument, null included, goes straight
        // to Checks4.unsupported.
        throw Checks4.unsupported(obj);
    }
}
