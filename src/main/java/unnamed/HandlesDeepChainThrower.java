/*
 * On class load, registers one StringFormat entry that chains Handles over wrap four levels deep
 * around Counter(1). handle throws StringFormat.asThrowable(obj) and ignores errorDescription.
 */
package unnamed;

public final class HandlesDeepChainThrower implements ErrorHandler2 {
    public static final HandlesDeepChainThrower INSTANCE = new HandlesDeepChainThrower();

    static {
        StringFormat.register(StringFormat.chain(Handles.class, StringFormat.wrap(StringFormat.chain(Handles.class, StringFormat.wrap(StringFormat.chain(Handles.class, StringFormat.wrap(StringFormat.chain(Handles.class, new Counter(1)), 2)), 3)), 4)));
    }

    @Override
    public final void handle(Object obj, Object errorDescription) {
        throw StringFormat.asThrowable(obj);
    }
}
