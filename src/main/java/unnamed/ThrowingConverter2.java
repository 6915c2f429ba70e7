/*
 * Shared singleton handler whose handle throws the exception that Checks4.unsupported builds from
 * flowType.
 */
package unnamed;

/** Handler that always throws. */
public final class ThrowingConverter2 implements ObjectHandler {

    public static final ThrowingConverter2 INSTANCE = new ThrowingConverter2();

    static {
        // At class load, it wraps ArgumentHolder(1) in ArgumentTag, applies withIndex 2, wraps
        // once more and passes the result to finish.
        Checks4.finish(Checks4.wrap(ArgumentTag.class,
                Checks4.withIndex(Checks4.wrap(ArgumentTag.class, new ArgumentHolder(1)), 2)));
    }

    @Override
    public final void handle(Object flowType, Object comparator) {
        throw Checks4.unsupported(flowType);
    }
}
