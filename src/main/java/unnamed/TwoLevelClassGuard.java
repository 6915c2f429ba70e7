/*
 * A singleton ErrorHandler2 whose handle always throws Checks4.unexpected(obj). Loading the class
 * installs three Handles wrappers around Counter(1), joined by nests of depth 2 and 3.
 */
package unnamed;

public final class TwoLevelClassGuard implements ErrorHandler2 {
    public static final TwoLevelClassGuard INSTANCE = new TwoLevelClassGuard();

    static {
        Checks4.install(Checks4.wrapHandles(Handles.class, Checks4.nestHandles(Checks4.wrapHandles(Handles.class, Checks4.nestHandles(Checks4.wrapHandles(Handles.class, new Counter(1)), 2)), 3)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw Checks4.unexpected(obj);
    }
}
