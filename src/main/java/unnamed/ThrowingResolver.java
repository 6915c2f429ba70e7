/*
 * ErrorHandler2 whose handle always throws Checks4.unsupported(value). Its static block runs
 * Checks4.build over three nested attachHandles calls on Handles, innermost around Counter(1),
 * tagged 2 and then 3 on the way out.
 */
package unnamed;

public final class ThrowingResolver implements ErrorHandler2 {
    public static final ThrowingResolver INSTANCE = new ThrowingResolver();

    @Override
    public final void handle(Object value, Object context) {
        throw Checks4.unsupported(value);
    }

    static {
        Class<Handles> cls = Handles.class;
        Class<Handles> cls2 = Handles.class;
        Checks4.build(Checks4.attachHandles(Handles.class,
                Checks4.tagHandles(Checks4.attachHandles(cls2,
                Checks4.tagHandles(Checks4.attachHandles(cls, new Counter(1)), 2)), 3)));
    }
}
