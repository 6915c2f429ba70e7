/*
 * Singleton error handler whose accept always throws Checks4.toThrowable of the value. Loading it
 * registers with Checks4 a three-level Handles chain, built from Counter(1) with wrapGroup levels
 * 2 and 3.
 */
package unnamed;

public final class ThrowingGroupInterceptorAlt implements ErrorHandler2 {
    public static final ThrowingGroupInterceptorAlt INSTANCE = new ThrowingGroupInterceptorAlt();

    static {
        Class cls = Handles.class;
        Checks4.register(Checks4.interceptGroup(cls, Checks4.wrapGroup(Checks4.interceptGroup(cls, Checks4.wrapGroup(Checks4.interceptGroup(cls, new Counter(1)), 2)), 3)));
    }

    @Override // unnamed.ErrorHandler2
    public final void accept(Object value, Object extra) {
        throw Checks4.toThrowable(value);
    }
}
