/*
 * Shared ErrorHandler2 whose reject always throws whatever Checks4.failure builds from the value,
 * and ignores the throwable argument.
 */
package unnamed;

public final class NoOpHandler implements ErrorHandler2 {
    public static final NoOpHandler INSTANCE = new NoOpHandler();

    static {
        Class<Handles> cls = Handles.class;
        Checks4.install(Checks4.wrap(cls, Checks4.nest(Checks4.wrap(cls, Checks4.nest(Checks4.wrap(cls, new Counter(1)), 2)), 3)));
    }

    @Override
    public final void reject(Object value, Object throwable) {
        throw Checks4.failure(value);
    }
}
