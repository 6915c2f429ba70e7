/*
 * A singleton ErrorHandler2 whose handle always throws Checks4.unexpected(obj). Loading the class
 * installs one AnnotatedType wrapper around ArgumentHolder(1).
 */
package unnamed;

public final class OneLevelNumberGuard implements ErrorHandler2 {
    public static final OneLevelNumberGuard INSTANCE = new OneLevelNumberGuard();

    static {
        Checks4.install(Checks4.wrapAnnotated(AnnotatedType.class, new ArgumentHolder(1)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw Checks4.unexpected(obj);
    }
}
