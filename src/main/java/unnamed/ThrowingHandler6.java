/*
 * handle never returns normally: it throws whatever Checks4.rethrow gives for the first argument
 * and ignores the second.
 */
package unnamed;

public final class ThrowingHandler6 implements ErrorHandler2 {
    public static final ThrowingHandler6 INSTANCE = new ThrowingHandler6();

    @Override
    public final void handle(Object throwable, Object argObj) {
        throw Checks4.rethrow(throwable);
    }

    static {
        // Registers two nested bindCounted levels on Handles around Counter(1), with atCounted
        // index 2.
        Class<Handles> type = Handles.class;
        Checks4.register(Checks4.bindCounted(type,
                Checks4.atCounted(Checks4.bindCounted(type, new Counter(1)), 2)));
    }
}
