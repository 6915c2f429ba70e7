/*
 * ErrorHandler2 whose handle always throws what Checks4.unsupported returns for the value. Its
 * class initializer runs one Checks4.build over a nested chain on AnnotatedType.
 */
package unnamed;

public final class ThrowingChecker implements ErrorHandler2 {
    public static final ThrowingChecker INSTANCE = new ThrowingChecker();

    @Override
    public final void handle(Object value, Object context) {
        throw Checks4.unsupported(value);
    }

    static {
        // Six attachAnnotated calls nest around ArgumentHolder(1), tagged 2 through 6 from the
        // inside out; every cls local holds the same class.
        Class<AnnotatedType> cls = AnnotatedType.class;
        Class<AnnotatedType> cls2 = AnnotatedType.class;
        Class<AnnotatedType> cls3 = AnnotatedType.class;
        Class<AnnotatedType> cls4 = AnnotatedType.class;
        Class<AnnotatedType> cls5 = AnnotatedType.class;
        Checks4.build(Checks4.attachAnnotated(AnnotatedType.class,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls5,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls4,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls3,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls2,
                Checks4.tagAnnotated(Checks4.attachAnnotated(cls, new ArgumentHolder(1)), 2)), 3)), 4)), 5)), 6)));
    }
}
