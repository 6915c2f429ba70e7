/*
 * A handler that throws the result of Checks4.asThrowable(e) and ignores c. Loading the class
 * registers the deepest Handles chain of these stubs.
 */
package unnamed;

public final class ThrowingStubOne implements ErrorHandler2 {
    public static final ThrowingStubOne INSTANCE = new ThrowingStubOne();

    @Override
    public final void handle(Object e, Object c) {
        throw Checks4.asThrowable(e);
    }

    static {
        // There are seven bindHandles calls around Counter(1), with nestHandles levels 2 through 7
        // from the inside out.
        Checks4.register(Checks4.bindHandles(Handles.class, Checks4.nestHandles(Checks4.bindHandles(Handles.class, Checks4.nestHandles(Checks4.bindHandles(Handles.class, Checks4.nestHandles(Checks4.bindHandles(Handles.class, Checks4.nestHandles(Checks4.bindHandles(Handles.class, Checks4.nestHandles(Checks4.bindHandles(Handles.class, Checks4.nestHandles(Checks4.bindHandles(Handles.class, new Counter(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }
}
