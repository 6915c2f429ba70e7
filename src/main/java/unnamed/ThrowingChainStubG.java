/*
 * A stateless handler. Loading registers a Handles chain nested to depth 5 around Counter(1), and
 * accept throws what StringFormat.toThrowable returns for its first argument.
 */
package unnamed;

public final class ThrowingChainStubG implements ErrorHandler2 {
    public static final ThrowingChainStubG INSTANCE = new ThrowingChainStubG();

    static {
        StringFormat.register(StringFormat.wrapType(Handles.class, StringFormat.atDepth(StringFormat.wrapType(Handles.class, StringFormat.atDepth(StringFormat.wrapType(Handles.class, StringFormat.atDepth(StringFormat.wrapType(Handles.class, StringFormat.atDepth(StringFormat.wrapType(Handles.class, new Counter(1)), 2)), 3)), 4)), 5)));
    }

    /**
     * The second argument is never read; the method cannot return normally.
     */
    @Override
    public final void accept(final Object param1, final Object param2) {
        throw StringFormat.toThrowable(param1);
    }
}
