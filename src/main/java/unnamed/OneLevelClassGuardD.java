/*
 * A singleton ErrorHandler2 whose handle always throws Checks4.unexpected(obj). On class load it
 * installs a Handles chain of two wrappers with one depth-2 nest.
 */
package unnamed;

public final class OneLevelClassGuardD implements ErrorHandler2 {
    public static final OneLevelClassGuardD INSTANCE = new OneLevelClassGuardD();

    static {
        Checks4.install(Checks4.wrapHandles(Handles.class, Checks4.nestHandles(Checks4.wrapHandles(Handles.class, new Counter(1)), 2)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw Checks4.unexpected(obj);
    }
}
