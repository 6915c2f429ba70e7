/*
 * A handler that throws Checks4.asThrowable(e), ignoring c. At class load it registers a Handles
 * chain.
 */
package unnamed;

public final class ThrowingStubTwo implements ErrorHandler2 {
    public static final ThrowingStubTwo INSTANCE = new ThrowingStubTwo();

    @Override
    public final void handle(Object e, Object c) {
        throw Checks4.asThrowable(e);
    }

    static {
        // There are four bindHandles calls around Counter(1), nested at levels 2, 3 and 4.
        Checks4.register(Checks4.bindHandles(Handles.class, Checks4.nestHandles(Checks4.bindHandles(Handles.class, Checks4.nestHandles(Checks4.bindHandles(Handles.class, Checks4.nestHandles(Checks4.bindHandles(Handles.class, new Counter(1)), 2)), 3)), 4)));
    }
}
