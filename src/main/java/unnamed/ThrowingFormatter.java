/*
 * Shared singleton handler: handle turns its first argument into the exception that
 * Checks4.unsupported returns and throws it.
 */
package unnamed;

/** Handler that always throws. */
public final class ThrowingFormatter implements ObjectHandler {

    public static final ThrowingFormatter INSTANCE = new ThrowingFormatter();

    static {
        // Runs at class load, after INSTANCE is created. It starts from OptionHolder(1) and
        // alternates OptionTag wrapExt layers with withIndexExt 2, 3, 4, 5 and 6, giving six wraps
        // before Checks4.finish.
        Checks4.finish(Checks4.wrapExt(OptionTag.class,
                Checks4.withIndexExt(Checks4.wrapExt(OptionTag.class,
                        Checks4.withIndexExt(Checks4.wrapExt(OptionTag.class,
                                Checks4.withIndexExt(Checks4.wrapExt(OptionTag.class,
                                        Checks4.withIndexExt(Checks4.wrapExt(OptionTag.class,
                                                Checks4.withIndexExt(Checks4.wrapExt(OptionTag.class, new OptionHolder(1)), 2)),
                                                3)), 4)), 5)), 6)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        // The second argument is never read, and any first argument, null included, goes straight
        // to Checks4.unsupported.
        throw Checks4.unsupported(obj);
    }
}
