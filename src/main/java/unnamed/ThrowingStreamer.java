/*
 * Shared singleton handler: handle turns its first argument into the exception that
 * Checks4.unsupported returns and throws it.
 */
package unnamed;

/** Handler that always throws. */
public final class ThrowingStreamer implements ObjectHandler {

    public static final ThrowingStreamer INSTANCE = new ThrowingStreamer();

    static {
        // Unlike most of these handlers, this chain starts from ArgumentHolder(3). It alternates
        // ArgumentTag wraps with withIndex 4 and 5 before Checks4.finish at class load.
        Checks4.finish(Checks4.wrap(ArgumentTag.class,
                Checks4.withIndex(Checks4.wrap(ArgumentTag.class,
                        Checks4.withIndex(Checks4.wrap(ArgumentTag.class, new ArgumentHolder(3)), 4)), 5)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw Checks4.unsupported(obj);
    }
}
