/*
 * A singleton ErrorHandler2 whose handle always throws Checks4.unexpected(obj). Loading the class
 * installs three AnnotatedType wrappers around ArgumentHolder(1), joined by nests of depth 2 and
 * 3.
 */
package unnamed;

public final class TwoLevelNumberGuard implements ErrorHandler2 {
    public static final TwoLevelNumberGuard INSTANCE = new TwoLevelNumberGuard();

    static {
        Checks4.install(Checks4.wrapAnnotated(AnnotatedType.class, Checks4.nestAnnotated(Checks4.wrapAnnotated(AnnotatedType.class, Checks4.nestAnnotated(Checks4.wrapAnnotated(AnnotatedType.class, new ArgumentHolder(1)), 2)), 3)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw Checks4.unexpected(obj);
    }
}
