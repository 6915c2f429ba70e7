/*
 * On class load, registers one StringFormat entry chaining Handles twice around Counter(1) with
 * one wrap level. handle throws StringFormat.asThrowable(obj), ignoring errorDescription.
 */
package unnamed;

public final class HandlesSingleThrower implements ErrorHandler2 {
    public static final HandlesSingleThrower INSTANCE = new HandlesSingleThrower();

    static {
        StringFormat.register(StringFormat.chain(Handles.class, StringFormat.wrap(StringFormat.chain(Handles.class, new Counter(1)), 2)));
    }

    @Override
    public final void handle(Object obj, Object errorDescription) {
        throw StringFormat.asThrowable(obj);
    }
}
