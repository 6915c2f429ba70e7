/*
 * Singleton error handler whose accept always throws Checks4.toThrowable of the value. Class
 * loading registers a Handles chain nested three levels deep, with Counter(1) innermost and
 * wrapGroup levels 2 and 3.
 */
package unnamed;

public final class ThrowingGroupInterceptor implements ErrorHandler2 {
    public static final ThrowingGroupInterceptor INSTANCE = new ThrowingGroupInterceptor();

    static {
        Class cls = Handles.class;
        Checks4.register(Checks4.interceptGroup(cls, Checks4.wrapGroup(Checks4.interceptGroup(cls, Checks4.wrapGroup(Checks4.interceptGroup(cls, new Counter(1)), 2)), 3)));
    }

    @Override // unnamed.ErrorHandler2
    public final void accept(Object value, Object extra) {
        throw Checks4.toThrowable(value);
    }
}
