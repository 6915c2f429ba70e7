/*
 * Shared singleton handler: handle turns its first argument into the exception that
 * Checks4.unsupported returns and throws it.
 */
package unnamed;

/** Handler that always throws. */
public final class ThrowingEncoder2 implements ObjectHandler {

    public static final ThrowingEncoder2 INSTANCE = new ThrowingEncoder2();

    static {
        // Runs at class load, after INSTANCE is created. It uses the Ext variants: it starts from
        // OptionHolder(1), alternates OptionTag wraps with withIndexExt 2, 3 and 4, and passes the
        // outermost wrap to Checks4.finish.
        Checks4.finish(Checks4.wrapExt(OptionTag.class,
                Checks4.withIndexExt(Checks4.wrapExt(OptionTag.class,
                        Checks4.withIndexExt(Checks4.wrapExt(OptionTag.class,
                                Checks4.withIndexExt(Checks4.wrapExt(OptionTag.class, new OptionHolder(1)), 2)), 3)), 4)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw Checks4.unsupported(obj);
    }
}
