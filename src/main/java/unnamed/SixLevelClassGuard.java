/*
 * A singleton ErrorHandler2 whose handle always throws Checks4.unexpected(obj). Loading the class
 * installs seven nested Handles wrappers around Counter(1), joined by nests of depth 2 through 7
 * from the inside out.
 */
package unnamed;

public final class SixLevelClassGuard implements ErrorHandler2 {
    public static final SixLevelClassGuard INSTANCE = new SixLevelClassGuard();

    static {
        Checks4.install(Checks4.wrapHandles(Handles.class, Checks4.nestHandles(Checks4.wrapHandles(Handles.class, Checks4.nestHandles(Checks4.wrapHandles(Handles.class, Checks4.nestHandles(Checks4.wrapHandles(Handles.class, Checks4.nestHandles(Checks4.wrapHandles(Handles.class, Checks4.nestHandles(Checks4.wrapHandles(Handles.class, Checks4.nestHandles(Checks4.wrapHandles(Handles.class, new Counter(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw Checks4.unexpected(obj);
    }
}
