/*
 * A singleton ErrorHandler2 whose handle always throws Checks4.unexpected(obj). Loading the class
 * installs four Handles wrappers around Counter(1), joined by nests of depth 2, 3 and 4.
 */
package unnamed;

public final class ThreeLevelClassGuard implements ErrorHandler2 {
    public static final ThreeLevelClassGuard INSTANCE = new ThreeLevelClassGuard();

    static {
        Checks4.install(Checks4.wrapHandles(Handles.class, Checks4.nestHandles(Checks4.wrapHandles(Handles.class, Checks4.nestHandles(Checks4.wrapHandles(Handles.class, Checks4.nestHandles(Checks4.wrapHandles(Handles.class, new Counter(1)), 2)), 3)), 4)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw Checks4.unexpected(obj);
    }
}
