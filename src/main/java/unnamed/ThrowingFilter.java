/*
 * ErrorHandler2 whose handle always throws Checks4.unsupported(value); its static block builds one
 * attachHandles level around Counter(1).
 */
package unnamed;

public final class ThrowingFilter implements ErrorHandler2 {
    public static final ThrowingFilter INSTANCE = new ThrowingFilter();

    @Override
    public final void handle(Object value, Object context) {
        throw Checks4.unsupported(value);
    }

    static {
        Checks4.build(Checks4.attachHandles(Handles.class, new Counter(1)));
    }
}
