/*
 * Singleton error handler whose accept always throws the Throwable that Checks4.toThrowable builds
 * from the value. Loading the class registers with Checks4 a chain for Handles built by nesting
 * interceptGroup and wrapGroup six levels deep.
 */
package unnamed;

public final class DeepThrowingGroupInterceptor implements ErrorHandler2 {
    public static final DeepThrowingGroupInterceptor INSTANCE = new DeepThrowingGroupInterceptor();

    static {
        Class cls = Handles.class;
        // Built inside out: Counter(1) is the innermost argument, and the wrapGroup levels take 2
        // to 6.
        Checks4.register(Checks4.interceptGroup(cls, Checks4.wrapGroup(Checks4.interceptGroup(cls, Checks4.wrapGroup(Checks4.interceptGroup(cls, Checks4.wrapGroup(Checks4.interceptGroup(cls, Checks4.wrapGroup(Checks4.interceptGroup(cls, Checks4.wrapGroup(Checks4.interceptGroup(cls, new Counter(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override // unnamed.ErrorHandler2
    public final void accept(Object value, Object extra) {
        throw Checks4.toThrowable(value);
    }
}
