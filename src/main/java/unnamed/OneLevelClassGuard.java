/*
 * A singleton ErrorHandler2 whose handle always throws Checks4.unexpected(obj). Loading the class
 * installs one Handles wrapper around Counter(1).
 */
package unnamed;

public final class OneLevelClassGuard implements ErrorHandler2 {
    public static final OneLevelClassGuard INSTANCE = new OneLevelClassGuard();

    static {
        Checks4.install(Checks4.wrapHandles(Handles.class, new Counter(1)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw Checks4.unexpected(obj);
    }
}
