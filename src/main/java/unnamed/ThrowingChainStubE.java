/*
 * A stateless handler whose loading registers one annotated wrapper around ArgumentHolder(1);
 * accept throws the conversion of its first argument.
 */
package unnamed;

public final class ThrowingChainStubE implements ErrorHandler2 {
    public static final ThrowingChainStubE INSTANCE = new ThrowingChainStubE();

    static {
        StringFormat.register(StringFormat.wrapAnnotated(AnnotatedType.class, new ArgumentHolder(1)));
    }

    @Override
    public final void accept(final Object param1, final Object param2) {
        throw StringFormat.toThrowable(param1);
    }
}
