/*
 * A stateless handler that registers a three-level Handles chain when loaded; accept never returns
 * normally, throwing the converted first argument and ignoring the second.
 */
package unnamed;

public final class ThrowingChainStubD implements ErrorHandler2 {
    public static final ThrowingChainStubD INSTANCE = new ThrowingChainStubD();

    static {
        StringFormat.register(StringFormat.wrapType(Handles.class, StringFormat.atDepth(StringFormat.wrapType(Handles.class, StringFormat.atDepth(StringFormat.wrapType(Handles.class, new Counter(1)), 2)), 3)));
    }

    @Override
    public final void accept(final Object param1, final Object param2) {
        throw StringFormat.toThrowable(param1);
    }
}
