/*
 * A stateless error handler. Loading the class registers a Handles chain, and accept throws
 * whatever StringFormat.toThrowable makes of its first argument.
 */
package unnamed;

public final class ThrowingChainStubA implements ErrorHandler2 {
    public static final ThrowingChainStubA INSTANCE = new ThrowingChainStubA();

    static {
        // Built inside out from Counter(1), with each wrapType and atDepth pair adding a level up
        // to depth 6; it runs once, after INSTANCE is created.
        StringFormat.register(StringFormat.wrapType(Handles.class, StringFormat.atDepth(StringFormat.wrapType(Handles.class, StringFormat.atDepth(StringFormat.wrapType(Handles.class, StringFormat.atDepth(StringFormat.wrapType(Handles.class, StringFormat.atDepth(StringFormat.wrapType(Handles.class, StringFormat.atDepth(StringFormat.wrapType(Handles.class, new Counter(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(final Object param1, final Object param2) {
        throw StringFormat.toThrowable(param1);
    }
}
