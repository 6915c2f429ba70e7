/*
 * A handler that rethrows the Throwable Checks4.asThrowable makes from its first argument. At
 * class load it registers a Checks4 chain built around AnnotatedType.
 */
package unnamed;

public final class ThrowingStubFive implements ErrorHandler2 {
    public static final ThrowingStubFive INSTANCE = new ThrowingStubFive();

    @Override
    public final void handle(Object e, Object c) {
        throw Checks4.asThrowable(e);
    }

    static {
        // Two AnnotatedType bindings, one nest at level 2.
        Checks4.register(Checks4.bindAnnotated(AnnotatedType.class, Checks4.nestAnnotated(Checks4.bindAnnotated(AnnotatedType.class, new ArgumentHolder(1)), 2)));
    }
}
