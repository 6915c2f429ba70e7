/*
 * Singleton error handler whose accept always throws Checks4.toThrowable of the value. Class
 * loading registers a three-level AnnotatedType chain from ArgumentHolder(1), with wrap levels 2
 * and 3.
 */
package unnamed;

public final class ThrowingInterceptor implements ErrorHandler2 {
    public static final ThrowingInterceptor INSTANCE = new ThrowingInterceptor();

    static {
        Class cls = AnnotatedType.class;
        Checks4.register(Checks4.intercept(cls, Checks4.wrap(Checks4.intercept(cls, Checks4.wrap(Checks4.intercept(cls, new ArgumentHolder(1)), 2)), 3)));
    }

    @Override // unnamed.ErrorHandler2
    public final void accept(Object value, Object extra) {
        throw Checks4.toThrowable(value);
    }
}
