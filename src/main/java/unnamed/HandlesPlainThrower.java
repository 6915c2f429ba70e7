/*
 * On class load, registers one StringFormat entry chaining Handles over Counter(1). handle throws
 * StringFormat.asThrowable(obj), ignoring errorDescription.
 */
package unnamed;

public final class HandlesPlainThrower implements ErrorHandler2 {
    public static final HandlesPlainThrower INSTANCE = new HandlesPlainThrower();

    static {
        StringFormat.register(StringFormat.chain(Handles.class, new Counter(1)));
    }

    @Override
    public final void handle(Object obj, Object errorDescription) {
        throw StringFormat.asThrowable(obj);
    }
}
