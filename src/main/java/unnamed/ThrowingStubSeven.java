/*
 * A handler that throws Checks4.asThrowable(e), ignoring c. When the class loads, it registers a
 * two-level Handles chain with Checks4.
 */
package unnamed;

public final class ThrowingStubSeven implements ErrorHandler2 {
    public static final ThrowingStubSeven INSTANCE = new ThrowingStubSeven();

    @Override
    public final void handle(Object e, Object c) {
        throw Checks4.asThrowable(e);
    }

    static {
        // Two Handles bindings, one nest at level 2.
        Checks4.register(Checks4.bindHandles(Handles.class, Checks4.nestHandles(Checks4.bindHandles(Handles.class, new Counter(1)), 2)));
    }
}
