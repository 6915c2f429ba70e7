/*
 * A stateless handler. Loading registers an annotated chain nested to depth 3 around
 * ArgumentHolder(1), and accept throws the conversion of its first argument.
 */
package unnamed;

public final class ThrowingChainStubF implements ErrorHandler2 {
    public static final ThrowingChainStubF INSTANCE = new ThrowingChainStubF();

    static {
        StringFormat.register(StringFormat.wrapAnnotated(AnnotatedType.class, StringFormat.atAnnotatedDepth(StringFormat.wrapAnnotated(AnnotatedType.class, StringFormat.atAnnotatedDepth(StringFormat.wrapAnnotated(AnnotatedType.class, new ArgumentHolder(1)), 2)), 3)));
    }

    /**
     * The second argument is ignored.
     */
    @Override
    public final void accept(final Object param1, final Object param2) {
        throw StringFormat.toThrowable(param1);
    }
}
