/*
 * Shared singleton handler whose handle throws the exception that Checks4.unsupported builds from
 * its first argument.
 */
package unnamed;

/** Handler that always throws. */
public final class ThrowingResolver2 implements ObjectHandler {

    public static final ThrowingResolver2 INSTANCE = new ThrowingResolver2();

    static {
        // At class load, it wraps OptionHolder(1) in OptionTag, applies withIndexExt 2, wraps once
        // more and passes the result to finish.
        Checks4.finish(Checks4.wrapExt(OptionTag.class,
                Checks4.withIndexExt(Checks4.wrapExt(OptionTag.class, new OptionHolder(1)), 2)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw Checks4.unsupported(obj);
    }
}
