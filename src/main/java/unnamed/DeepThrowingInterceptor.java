/*
 * Singleton error handler whose accept always throws Checks4.toThrowable of the value. Class
 * loading registers a chain for AnnotatedType built by nesting intercept and wrap six levels deep.
 */
package unnamed;

public final class DeepThrowingInterceptor implements ErrorHandler2 {
    public static final DeepThrowingInterceptor INSTANCE = new DeepThrowingInterceptor();

    static {
        Class cls = AnnotatedType.class;
        // Built inside out from ArgumentHolder(1), with the wrap levels numbered 2 to 6.
        Checks4.register(Checks4.intercept(cls, Checks4.wrap(Checks4.intercept(cls, Checks4.wrap(Checks4.intercept(cls, Checks4.wrap(Checks4.intercept(cls, Checks4.wrap(Checks4.intercept(cls, Checks4.wrap(Checks4.intercept(cls, new ArgumentHolder(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override // unnamed.ErrorHandler2
    public final void accept(Object value, Object extra) {
        throw Checks4.toThrowable(value);
    }
}
