/*
 * ErrorHandler2 that throws Checks4.unsupported(value) from handle on every call, with a static
 * block run once when the class loads.
 */
package unnamed;

public final class ThrowingProcessor2 implements ErrorHandler2 {
    public static final ThrowingProcessor2 INSTANCE = new ThrowingProcessor2();

    @Override
    public final void handle(Object value, Object context) {
        throw Checks4.unsupported(value);
    }

    static {
        // Six attachHandles calls nest around Counter(1), each inner result tagged 2 through 6 by
        // tagHandles before the next attach; every cls local is Handles.class.
        Class<Handles> cls = Handles.class;
        Class<Handles> cls2 = Handles.class;
        Class<Handles> cls3 = Handles.class;
        Class<Handles> cls4 = Handles.class;
        Class<Handles> cls5 = Handles.class;
        Checks4.build(Checks4.attachHandles(Handles.class,
                Checks4.tagHandles(Checks4.attachHandles(cls5,
                Checks4.tagHandles(Checks4.attachHandles(cls4,
                Checks4.tagHandles(Checks4.attachHandles(cls3,
                Checks4.tagHandles(Checks4.attachHandles(cls2,
                Checks4.tagHandles(Checks4.attachHandles(cls, new Counter(1)), 2)), 3)), 4)), 5)), 6)));
    }
}
