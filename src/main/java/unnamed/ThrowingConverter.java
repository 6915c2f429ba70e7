/*
 * An error handler whose accept throws the Throwable that Checks4.toThrowable returns for its
 * first argument and ignores the second. Loading the class registers one AnnotatedType descriptor
 * built around a Counter(1).
 */
package unnamed;

public final class ThrowingConverter implements ErrorHandler2 {

    public static final ThrowingConverter INSTANCE = new ThrowingConverter();

    static {
        Checks4.register(
            Checks4.typeOf(
                AnnotatedType.class,
                new Counter(1)
            )
        );
    }

    @Override // unnamed.ErrorHandler2
    public final void accept(Object obj, Object obj2) {
        throw Checks4.toThrowable(obj);
    }
}
