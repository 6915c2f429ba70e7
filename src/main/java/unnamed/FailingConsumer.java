/*
 * Singleton ErrorHandler2 whose accept always throws the throwable that Registry.toThrowable
 * derives from its first argument.
 */
package unnamed;

public final class FailingConsumer implements ErrorHandler2 {
    public static final FailingConsumer INSTANCE;

    @Override
    public final void accept(Object t1, Object t2) {
        throw Registry.toThrowable(t1);
    }

    static {
        INSTANCE = new FailingConsumer();
        Registry.register(Registry.bind(Handles.class, Registry.repeat(Registry.bind(Handles.class, new Counter(1)), 2)));
    }
}
