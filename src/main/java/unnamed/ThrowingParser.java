/*
 * Shared singleton handler: handle turns its first argument into the exception that
 * Checks4.unsupported returns and throws it.
 */
package unnamed;

/** Handler that always throws. */
public final class ThrowingParser implements ObjectHandler {

    public static final ThrowingParser INSTANCE = new ThrowingParser();

    static {
        // Runs at class load, after INSTANCE is created. It starts from OptionHolder(1) and
        // alternates OptionTag wrapExt layers with withIndexExt 2, 3, 4 and 5, giving five wraps
        // before Checks4.finish.
        Checks4.finish(Checks4.wrapExt(OptionTag.class,
                Checks4.withIndexExt(Checks4.wrapExt(OptionTag.class,
                        Checks4.withIndexExt(Checks4.wrapExt(OptionTag.class,
                                Checks4.withIndexExt(Checks4.wrapExt(OptionTag.class,
                                        Checks4.withIndexExt(Checks4.wrapExt(OptionTag.class, new OptionHolder(1)), 2)),
                                        3)), 4)), 5)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        // The second argument is never read; any first argument goes straight to
        // Checks4.unsupported.
        throw Checks4.unsupported(obj);
    }
}
