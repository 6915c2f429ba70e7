/*
 * A handler that rethrows whatever Checks4.asThrowable returns for e. Loading the class registers
 * a Checks4 chain built around Handles.
 */
package unnamed;

public final class ThrowingStubFour implements ErrorHandler2 {
    public static final ThrowingStubFour INSTANCE = new ThrowingStubFour();

    @Override
    public final void handle(Object e, Object c) {
        throw Checks4.asThrowable(e);
    }

    static {
        // Two Handles bindings, one nest at level 2.
        Checks4.register(Checks4.bindHandles(Handles.class, Checks4.nestHandles(Checks4.bindHandles(Handles.class, new Counter(1)), 2)));
    }
}
