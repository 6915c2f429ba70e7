/*
 * handle never returns normally: it throws whatever Checks4.rethrow gives for the first argument
 * and ignores the second.
 */
package unnamed;

public final class ThrowingHandler5 implements ErrorHandler2 {
    public static final ThrowingHandler5 INSTANCE = new ThrowingHandler5();

    @Override
    public final void handle(Object throwable, Object argObj) {
        throw Checks4.rethrow(throwable);
    }

    static {
        // Registers the same three-level Handles chain as ThrowingHandler3, around Counter(1) with
        // indices 2 and 3.
        Class<Handles> type = Handles.class;
        Checks4.register(Checks4.bindCounted(type,
                Checks4.atCounted(Checks4.bindCounted(type,
                        Checks4.atCounted(Checks4.bindCounted(type, new Counter(1)), 2)), 3)));
    }
}
